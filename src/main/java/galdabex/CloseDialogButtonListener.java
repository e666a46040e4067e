package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener de fermeture de la boîte de dialogue d'édition du filtre sur une
 * grandeur quantitative.
 */
final class CloseDialogButtonListener
		implements ActionListener {

	private QuantitativeFilterDialog dialog;

	CloseDialogButtonListener(QuantitativeFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The dialog closes only when the pending cell edit could be stopped. Otherwise it stays
		// open.
		if (LayoutUtil.stopTableEditing(dialog.getTable())) {
			dialog.dispose();
		}
	}

}
