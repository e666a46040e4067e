/*
 * Closes the owning CombinationDialog by disposing it when its action fires, so nothing entered in
 * the dialog is saved.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CombinationCancelListener implements ActionListener {

    private CombinationDialog owner;

    CombinationCancelListener(CombinationDialog dialog) {
        owner = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
}
