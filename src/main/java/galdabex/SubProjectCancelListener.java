/*
 * Cancel-button handler for the sub-project dialog: clears its confirmed flag and disposes it, so
 * isConfirmed then returns false.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubProjectCancelListener implements ActionListener {
	private SubProjectDialog owner;

	SubProjectCancelListener(SubProjectDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SubProjectDialog dialog = owner;
		dialog.confirmed = false;
		dialog.dispose();
	}
}
