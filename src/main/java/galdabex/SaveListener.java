/*
 * Saves the quantity when Save is pressed. It first ends any cell edit in the table through
 * LayoutUtil.stopTableEditing, then reads the combo's selected item. It passes the group's key,
 * the table model's values, the three field texts and the two-decimal format from FormatConfig to
 * addMappedItem. A thrown exception shows its message and keeps the dialog open; success shows a
 * confirmation and disposes the dialog.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Save listener.
 *
 */
final class SaveListener implements ActionListener {

    private QuantityDialog dialog;

    SaveListener(QuantityDialog quantityDialog) {
        this.dialog = quantityDialog;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // If editing cannot be ended, nothing is saved and the click has no further effect.
        if (LayoutUtil.stopTableEditing(dialog.getTable())) {
            SelectionComboModel model = (SelectionComboModel) dialog.getComboBox().getModel();
            ModalityItem selected = model.getSelected();
            // With no selection the click does nothing; QuantityDialog also disables this button
            // when no group is selected.
            if (selected != null) {
                // The cast holds because QuantityDialog.actionPerformed always installs a
                // QuantificationTableModel.
                QuantificationTableModel tableModel = (QuantificationTableModel) dialog.getTable().getModel();
                boolean ok = true;
                try {
                    dialog.formulaService.addMappedItem(selected.source.getKey(),
                            tableModel.getValues(), dialog.getShortNameField().getText(),
                            dialog.getLongNameField().getText(), dialog.getUnitField().getText(),
                            FormatConfig.getDecimal2().getFormat());
                } catch (Exception ex) {
                    ok = false;
                    JOptionPane.showMessageDialog(dialog, ex.getMessage(),
                            BundleMessages.getMessage("JDialogQuantification.9"),
                            JOptionPane.ERROR_MESSAGE);
                }
                // Only a save without an exception confirms and closes; after an error the user
                // can correct the input and press Save again.
                if (ok) {
                    JOptionPane.showMessageDialog(dialog, BundleMessages.getMessage("JDialogQuantification.10"),
                            BundleMessages.getMessage("JDialogQuantification.11"),
                            JOptionPane.INFORMATION_MESSAGE);
                    dialog.dispose();
                }
            }
        }
    }

}
