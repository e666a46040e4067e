/*
 * Saves the composed formula when OK is pressed by passing the formula text, the dialog's variable
 * list, the short name, the long name and the unit to addKeyedItem. If any exception is thrown,
 * its message is shown as an error and the dialog stays open for correction. On success a
 * confirmation is shown and then the dialog is disposed.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Action listener that launches the save of the formula.
 *
 */
final class OkListener implements ActionListener {

    private FormulaDialog dialog;

    OkListener(FormulaDialog formulaDialog) {
        this.dialog = formulaDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // The flag keeps the confirmation and the dispose off the failure path, and the caught
        // exception's message is shown.
        boolean ok = true;
        try {
            dialog.formulaService.addKeyedItem(dialog.getFormulaArea().getText(), dialog.variables,
                    dialog.getShortNameField().getText(), dialog.getLongNameField().getText(),
                    dialog.getUnitField().getText());
        }
        catch (Exception ex) {
            ok = false;
            JOptionPane.showMessageDialog(dialog, ex.getMessage(),
                    BundleMessages.getMessage("JDialogFormule.6"),
                            JOptionPane.ERROR_MESSAGE);
        }
        if (ok) {
            JOptionPane.showMessageDialog(dialog, BundleMessages.getMessage("JDialogFormule.7"),
                    BundleMessages.getMessage("JDialogFormule.8"), JOptionPane.INFORMATION_MESSAGE);
            dialog.dispose();
        }
    }

}
