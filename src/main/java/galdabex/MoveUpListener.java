/*
 * Passes the action event and the step code -1 to the owning dialog's moveRow on each click.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveUpListener implements ActionListener {

    private QualitativeCovariableDialog owner;

    MoveUpListener(QualitativeCovariableDialog dialog) {
        owner = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        owner.moveRow(e, -1);
    }

}
