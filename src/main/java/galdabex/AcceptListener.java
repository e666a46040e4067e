/*
 * Button handler that marks the report dialog as accepted and disposes it, so isAccepted then
 * returns true.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AcceptListener implements ActionListener{

	private ImportReportDialog dialog;
	
	AcceptListener(ImportReportDialog m) {
		dialog = m;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		dialog.accepted = true;
		dialog.dispose();
	}

}
