/*
 * Stop button handler that marks the report dialog as rejected and disposes it, so isAccepted then
 * returns false.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RejectListener implements ActionListener {
	
	private ImportReportDialog dialog;
	
	RejectListener(ImportReportDialog m) {
		dialog = m;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		dialog.accepted = false;
		dialog.dispose();
	}
}
