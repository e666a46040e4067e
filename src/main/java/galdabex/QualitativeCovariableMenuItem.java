/*
 * Tree entry for one qualitative covariable, labelled with the name of its ResultGroup's key. That
 * key is the quantity the inherited Delete and Modify actions work on. Export shows a panel over a
 * new registry that holds only this ResultGroup.
 */
package galdabex;

import java.awt.Frame;

import javax.swing.AbstractAction;

public final class QualitativeCovariableMenuItem
  extends CovariableMenuItemBase
{
  private ResultGroup covariable;
  
  public QualitativeCovariableMenuItem(ResultGroup covariable)
  {
    super(covariable.getKey().getName());
    this.covariable = covariable;
  }
  
  @Override
  protected final AbstractAction createAction(Frame frame, Project node)
  {
    return new EditQualitativeCovariableAction(this, node, frame);
  }
  
  @Override
  public final void exportTo(PanelAdder adder)
  {
    ValuesPanel panel = new ValuesPanel(true);
    VariableRegistry registry = new VariableRegistry();
    registry.add(this.covariable);
    panel.showData(AppHelpers.withColon(NavigationMessages.getMessage("CovariableQualitativeNode.0")), registry);
    adder.addPanel(panel);
  }
  
  @Override
  protected final Magnitude getParentNode() {
    return this.covariable.getKey();
  }
}
