/*
 * Listener for TableSplitPanel's first button. Each click passes the top table's current model, as
 * last set by showDetails, to TableTransferHandler.install.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Copies the top table of the panel. */
final class MoveUpActionListener implements ActionListener {

    private TableSplitPanel panel;

    /**
     * Constructor.
     */
	MoveUpActionListener(TableSplitPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    @SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
    public final void actionPerformed(ActionEvent e) {
        TableTransferHandler.install(panel.getTopTable().getModel());
    }

}
