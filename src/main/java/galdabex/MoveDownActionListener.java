/*
 * Listener for TableSplitPanel's second button. Each click passes the bottom table's current model
 * to TableTransferHandler.install. The button starts disabled and is enabled only while a top row
 * is selected.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Copies the bottom table of the panel. */
final class MoveDownActionListener implements ActionListener {

    private TableSplitPanel panel;

    /** Constructor. */
	MoveDownActionListener(TableSplitPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    @SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
    public final void actionPerformed(ActionEvent e) {
        TableTransferHandler.install(panel.getBottomTable().getModel());
    }

}
