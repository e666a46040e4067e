/*
 * Closes the owning qualitative covariable dialog on any action by calling dispose on the dialog
 * given to the constructor.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener3 implements ActionListener {

    private QualitativeCovariableDialog owner;

    CloseListener3(QualitativeCovariableDialog dialog) {
        owner = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.dispose();
    }

}
