/*
 * Copy button handler for the detail forecast panel; each click passes the table's current model
 * to TableTransferHandler.install.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevisionCopyListener implements ActionListener {
	private DetailPrevisionPanel panel;

	PrevisionCopyListener(final DetailPrevisionPanel p) {
		super();
		this.panel = p;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		TableTransferHandler.install(this.panel.getTable().getModel());
	}
}
