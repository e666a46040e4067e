/*
 * Change listener on the sub-range checkbox: clears the sub-range panel's alternative text while
 * the box is enabled, and otherwise shows the looked-up text. It then sets that panel's
 * alternative mode from the selection alone.
 */
package galdabex;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SubProjectCheckListener implements ChangeListener {
	private SubProjectDialog owner;

	SubProjectCheckListener(SubProjectDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void stateChanged(ChangeEvent e) {
		SubProjectDialog dialog = owner;
		if (dialog.getJCheckSubRange().isEnabled()) {
			dialog.getJPanelSubRange().setAlternativeText(""); //$NON-NLS-1$
		} else {
			dialog.getJPanelSubRange().setAlternativeText(
					CreationsBundle.lookup("JDialogCreationSousProjet.6")); //$NON-NLS-1$
		}
		dialog.getJPanelSubRange().setAlternativeMode(dialog.jCheckSubRange.isSelected());
	}
}
