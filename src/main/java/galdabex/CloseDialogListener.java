package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener de fermeture du dialogue de filtre qualitatif par taille.
 */
final class CloseDialogListener implements ActionListener {

	private QualitativeSizeFilterDialog dialog;

	CloseDialogListener(QualitativeSizeFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// Only disposes the dialog. Nothing in it is validated or saved.
		dialog.dispose();
	}

}
