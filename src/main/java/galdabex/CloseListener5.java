/*
 * Action listener that disposes the dialog it was built with, for example when the button is
 * clicked.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener5 implements ActionListener {

	private TextDialog dialog;

	CloseListener5(TextDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		dialog.dispose();
	}

}
