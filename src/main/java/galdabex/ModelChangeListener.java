/*
 * Keeps a SubProjectPanel in step with changes to the selection context, working in levels from
 * zone to environment to subproject. Each handler returns at once when its level of the incoming
 * context is the same object as in the panel's selection. Otherwise it first runs the coarser
 * handler, so a subproject change can cascade into an environment refresh and a zone refresh. A
 * refresh rebuilds the table from the environment's subprojects, fills the read-only fields, and
 * enables the action button only when an environment is present.
 */
package galdabex;

import java.util.Collection;

final class ModelChangeListener extends EventAdapter
{
  private SubProjectPanel owner;
  
  ModelChangeListener(SubProjectPanel owner)
  {
    this.owner = owner;
  }
  
  /**
   * Length changes and mark changes are both handled as a subproject change.
   */
  @Override
  public final void onLengthChanged(Context selection)
  {
    onEndChanged(selection.withSubProject());
  }
  
  @Override
  public final void onMarkChanged(Context selection)
  {
    onEndChanged(selection.withSubProject());
  }

  @Override
  public final void onStartChanged(Context selection)
  {
    Collection leaves;
    Environment je;
    
    // This is an identity comparison, so the panel's selection and the incoming one must both be
    // non-null here.
    if (selection.getEnvironment() == this.owner.selection.getEnvironment()) return;
    
    onChanged(selection);
    this.owner.selection = selection.withProject();
    leaves = this.owner.selection == null ? null : this.owner.selection.getEnvironment() == null ? null : this.owner.selection.getEnvironment().getSubProjects();
    if (leaves != null) this.owner.getTable().setDataModel(new SubProjectTableModel(leaves));
    else this.owner.getTable().setDataModel(new SubProjectTableModel(null));
    AppHelpers.setColumnRenderers(this.owner.getTable());
    this.owner.owner.endUpdate();
    // Setting the row fires the panel's valueChanged, which calls owner.setState, so endUpdate
    // runs first. With three subprojects, row 2 is selected, the last in the model's sorted order.
    if ((leaves != null) && (leaves.size() > 0)) this.owner.getTable().setRowSelectionInterval(leaves.size() - 1, leaves.size() - 1);
    else this.owner.getTable().clearSelection();
    je = this.owner.selection == null ? null : this.owner.selection.getEnvironment();
    if (je != null)
    {
      this.owner.getEnvironmentField().setText(je.getName());
      this.owner.getLotTroncesField().setText(je.getSection().getLabel());
      this.owner.getLotCassesField().setText(je.getBatch().getLabel());
      this.owner.getActionButton().setEnabled(true);
    }
    else
    {
      this.owner.getEnvironmentField().setText("");
      this.owner.getLotTroncesField().setText("");
      this.owner.getLotCassesField().setText("");
      this.owner.getActionButton().setEnabled(false);
    }
  }
  
  @Override
  public final void onChanged(Context selection)
  {
    Environment je;
    Collection leaves;
    
    if (selection.getZone() == this.owner.selection.getZone()) return;
    
    this.owner.selection = selection.withZone();
    leaves = this.owner.selection == null ? null : this.owner.selection.getEnvironment() == null ? null : this.owner.selection.getEnvironment().getSubProjects();
    if (leaves != null) this.owner.getTable().setDataModel(new SubProjectTableModel(leaves));
    else this.owner.getTable().setDataModel(new SubProjectTableModel(null));
    AppHelpers.setColumnRenderers(this.owner.getTable());
    this.owner.owner.endUpdate();
    if ((leaves != null) && (leaves.size() > 0)) this.owner.getTable().setRowSelectionInterval(leaves.size() - 1, leaves.size() - 1);
    else this.owner.getTable().clearSelection();
    je = this.owner.selection == null ? null : this.owner.selection.getEnvironment();
    if (je != null)
    {
      this.owner.getEnvironmentField().setText(je.getName());
      this.owner.getLotTroncesField().setText(je.getSection().getLabel());
      this.owner.getLotCassesField().setText(je.getBatch().getLabel());
      this.owner.getActionButton().setEnabled(true);
    }
    else
    {
      this.owner.getEnvironmentField().setText("");
      this.owner.getLotTroncesField().setText("");
      this.owner.getLotCassesField().setText("");
      this.owner.getActionButton().setEnabled(false);
    }
  }
  
  @Override
  public final void onEndChanged(Context selection)
  {
    if (selection.getSubProject() == this.owner.selection.getSubProject()) return;

    // The coarser levels are refreshed before the subproject is stored, so the selection written
    // on the next line is the final one.
    onStartChanged(selection);
    this.owner.selection = selection.withSubProject();
    
    CalibrationContext se = selection.getSubProject();
    CalibrationContext se0 = this.owner.getSelectedSubProject();
    if (se0 != se)
    {
      CalibrationContext leaf = se;

      int row;
      SubProjectTableModel model = (SubProjectTableModel)this.owner.getTable().getUnderlyingModel();
      // The row is found with equals in the sorted model; a subproject that is not listed clears
      // the selection instead.
      if ((row = model.indexOf(leaf)) != -1) this.owner.getTable().setRowSelectionInterval(row, row);
      else
      {
        this.owner.getTable().clearSelection();
      }
    }
  }
}
