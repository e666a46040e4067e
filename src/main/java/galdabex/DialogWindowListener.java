/*
 * On a close request this only shows a translated warning over the dialog's parent. Because the
 * dialog does nothing on close, it stays open until Validate or Cancel is used.
 */
package galdabex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

final class DialogWindowListener extends WindowAdapter {

	private FinalisationDialog	dialog;

	/**
	 * @param dialog
	 */
	DialogWindowListener(final FinalisationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(final WindowEvent e) {
		JOptionPane.showMessageDialog(this.dialog.getParent(),TaskMessages.translate("JDialogCovariablesFinalisation.20"),ButtonLabels.getWarningLabel(),JOptionPane.WARNING_MESSAGE);
	}

}
