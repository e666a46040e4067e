/*
 * Cancel-button handler for the prevision dialog: clears its confirmed flag and disposes it, so
 * isConfirmed then returns false.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevisionCancelListener implements ActionListener {
	private PrevisionDialog owner;
	PrevisionCancelListener(PrevisionDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		PrevisionDialog dialog = owner;
		dialog.confirmed = false;
		dialog.dispose();
	}
}
