/*
 * Cancel button handler: it hides and disposes the FinalisationDialog, and no row is validated or
 * applied to the context.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener2 implements ActionListener {

	private FinalisationDialog	dialog;

	/**
	 * @param dialog
	 */
	CancelActionListener2(final FinalisationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		dialog.setVisible(false);
		dialog.dispose();
		return;
	}

}
