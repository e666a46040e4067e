/*
 * Validates the discretisation dialog. It commits any pending cell edit, exports the table under
 * the names typed in the dialog and reports success or the error. The dialog is disposed only
 * after a successful export.
 */
package galdabex;

import javax.swing.JOptionPane;

final class OkButtonListener implements java.awt.event.ActionListener {
    private DiscretisationDialog dialog;

    OkButtonListener(DiscretisationDialog dialog) {
        this.dialog = dialog;
    }

    public final void actionPerformed(java.awt.event.ActionEvent e) {
        DiscretisationDialog dialog = this.dialog;
        // If the running cell edit cannot be stopped, nothing further happens and the dialog stays
        // open.
        if (LayoutUtil.stopTableEditing(dialog.getTable())) {
            DiscretisationTableModel model = (DiscretisationTableModel) dialog.getTable().getModel();
            // Models without editable bounds are not exported, so the click then has no visible
            // effect.
            if (model.hasEditableBounds()) {
                boolean valide = true;
                try {
                    model.exportTable(dialog.getLongNameField().getText(), dialog.getShortNameField().getText());
                } catch (Exception ex) {
                    // The exception's message is shown as an error and the dialog stays open, so
                    // the user can correct the names or bounds and retry.
                    valide = false;
                    JOptionPane.showMessageDialog(dialog, ex.getMessage(),
                            BundleMessages.getMessage("JDialogDiscretisation.21"),
                            JOptionPane.ERROR_MESSAGE);
                }
                if (valide) {
                    JOptionPane.showMessageDialog(dialog,
                            BundleMessages.getMessage("JDialogDiscretisation.22"),
                            BundleMessages.getMessage("JDialogDiscretisation.23"),
                            JOptionPane.INFORMATION_MESSAGE);
                    dialog.dispose();

               }

            }
        }


    }

}
