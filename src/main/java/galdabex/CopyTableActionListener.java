/*
 * Button listener for CheminementPanel. Each click fetches the current model of the panel's table
 * and passes it to TableTransferHandler.install, so the model set by the latest display call is
 * used.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Copies the table of the panel. */
final class CopyTableActionListener implements ActionListener {

    private CheminementPanel panel;

    /**
     * Constructor.
     */
	CopyTableActionListener(CheminementPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    @SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
    public final void actionPerformed(ActionEvent e) {
        TableTransferHandler.install(panel.getTable().getModel());
    }

}
