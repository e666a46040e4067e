/*
 * Closes the formula dialog by disposing it when the Cancel button fires, so nothing entered is
 * passed on for saving.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancels the creation of the formula.
 *
 */
final class CancelListener2 implements ActionListener {

    private FormulaDialog dialog;

    CancelListener2(FormulaDialog formulaDialog) {
        this.dialog = formulaDialog;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
