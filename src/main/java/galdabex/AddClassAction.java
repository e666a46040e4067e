/*
 * Asks for a class count in a modal dialog and has the table model rebuild its classes with it.
 * The table and the action states are refreshed only when the rebuild succeeds.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Rebuilds the discretization with a chosen number of classes.
 */
public final class AddClassAction extends AbstractAction {

   private DiscretisationTableModel table;
   
   public AddClassAction(DiscretisationTableModel table) {
      super(BundleMessages.getMessage("JDialogDiscretisation.0")); //$NON-NLS-1$
      this.table = table;
   }

   public final void actionPerformed(ActionEvent e) {
      ClassCountDialog dialog = new ClassCountDialog(table.dialog);
      dialog.setModal(true);
      LayoutUtil.centerOn(dialog, table.dialog, false);
      // The dialog is modal, so this call blocks until it closes and the confirmation read below
      // is final.
      dialog.setVisible(true);
      if (!dialog.isConfirmed()) return;
      
      boolean success = table.autoDiscretize(dialog.getCount());
      if (success) {
         table.fireTableDataChanged();
         table.updateActions();
      }
   }
   
}
