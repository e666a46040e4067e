/*
 * Disposes the owning VersionDialog when the OK button fires, releasing its window instead of only
 * hiding it.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseAction implements ActionListener {
    private VersionDialog dialog;

    CloseAction(VersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        dialog.dispose();
    }
}
