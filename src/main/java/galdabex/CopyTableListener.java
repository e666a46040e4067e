/*
 * Handles the copy button of a table panel by passing that panel's current table model to
 * TableTransferHandler.install on each click.
 */
package galdabex;

import java.awt.event.ActionEvent;


final class CopyTableListener implements java.awt.event.ActionListener {

    private TableCopyPanel panel;

    CopyTableListener(TableCopyPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TableTransferHandler.install(panel.getTable().getModel());
    }

}
