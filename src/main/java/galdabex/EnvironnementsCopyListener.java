/*
 * Copy button handler for the environments panel; each click passes the table's own model, not the
 * unwrapped one, to TableTransferHandler.install.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnvironnementsCopyListener implements ActionListener {
    private EnvironnementsPanel panel;

    EnvironnementsCopyListener(final EnvironnementsPanel p) {
        super();
        this.panel = p;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        TableTransferHandler.install(this.panel.getTable().getModel());
    }
}
