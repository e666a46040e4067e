/*
 * Merges the selected span of rows, from the first to the last selected index, through the table's
 * removeRange. The table is refreshed and the action states are updated only when the merge
 * succeeds.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Removes the selected classes from the discretization.
 */
public final class RemoveClassAction extends AbstractAction {

   private DiscretisationTableModel table;
   
   public RemoveClassAction(DiscretisationTableModel table) {
      super(BundleMessages.getMessage("JDialogDiscretisation.1")); //$NON-NLS-1$
      this.table = table;
   }

   public final void actionPerformed(ActionEvent e) {
      int sel = table.selectionModel.getMinSelectionIndex();
      int max = table.selectionModel.getMaxSelectionIndex();
      if (table.removeRange(sel, max)) {
         table.fireTableDataChanged();
         table.updateActions();
      }
   }
   
}
