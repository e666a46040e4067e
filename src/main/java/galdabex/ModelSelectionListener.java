/*
 * When a linked item is added, rebuilds a SubProjectPanel's table and selects the last row, or
 * clears the selection when there are no subprojects.
 */
package galdabex;

import java.util.Collection;

final class ModelSelectionListener extends EmptyListener
{
  private SubProjectPanel owner;
  
  ModelSelectionListener(SubProjectPanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onLinkedAdded(Context selection)
  {
    Collection leaves;
    // Nothing happens when the context is the panel's own selection object or when its environment
    // differs from the one shown; two null environments count as the same.
    if (this.owner.selection == selection) return;
    
    Environment je = selection == null ? null : selection.getEnvironment();
    Environment je0 = this.owner.selection == null ? null : this.owner.selection.getEnvironment();
    if (je0 != je) return;
    
    leaves = this.owner.selection == null ? null : this.owner.selection.getEnvironment() == null ? null : this.owner.selection.getEnvironment().getSubProjects();
    if (leaves != null) this.owner.getTable().setDataModel(new SubProjectTableModel(leaves));
    else this.owner.getTable().setDataModel(new SubProjectTableModel(null));
    AppHelpers.setColumnRenderers(this.owner.getTable());
    this.owner.owner.endUpdate();
    if ((leaves != null) && (leaves.size() > 0)) this.owner.getTable().setRowSelectionInterval(leaves.size() - 1, leaves.size() - 1);
    else this.owner.getTable().clearSelection();
  }
}
