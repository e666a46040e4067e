/*
 * Reacts to node insertions by redrawing both tabs of a ParamTabsPanel. It acts only when the
 * inserted node's calage list is the same object, compared by reference, as that of the panel's
 * study. The description is rebuilt from the study, not from the inserted node.
 */
package galdabex;

final class ParamChangeListener extends EmptyListener
{
  private ParamTabsPanel panel;

  ParamChangeListener(ParamTabsPanel panel_)
  {
    this.panel = panel_;
  }

  @Override
  public final void onNodeInserted(final Context node)
  {
    if (this.panel.study.getCalageList()!= node.getCalageList())
    {
      return;
    }
    final String nodeDescription = AppHelpers.describeNode(this.panel.study, FormatConfig.getProjectFormat());
    this.panel.getParamPanel().setDescription(nodeDescription);
    this.panel.getModelPanel().refresh(nodeDescription,this.panel.study);
  }


}
