/*
 * Validate-button handler for the sub-project dialog: reads the range panel's start and end and,
 * when the sub-range box is selected, the sub-range panel's dates as a second interval. It then
 * has the project add a linked node under the dialog's context. Each failure shows an error box
 * and returns with the dialog open. A non-null result confirms the dialog and disposes it.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;

final class SubProjectOkListener implements ActionListener {
	private SubProjectDialog owner;
	SubProjectOkListener(SubProjectDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		SubProjectDialog dialog = owner;
		final Date rangeBegin;
		try {
			rangeBegin = dialog.getJPanelRange().getStartDate();
		} catch (final ParseException t) {
			JOptionPane.showMessageDialog(dialog,
					ReglesMessages.getMessage("SousProjet.2"),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		final Date rangeEnd;
		try {
			rangeEnd = dialog.getJPanelRange().getEndDate();
		} catch (final ParseException t) {
			JOptionPane.showMessageDialog(dialog,
					ReglesMessages.getMessage("SousProjet.3"),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Stays null when the box is unchecked, and addLinkedNode then receives null for the
		// second interval.
		DateInterval liaison = null;
		try {
			if (dialog.getJCheckSubRange().isSelected()) {
				final Date liaisonBegin = dialog.getJPanelSubRange()
						.getStartDate();
				final Date liaisonEnd = dialog.getJPanelSubRange()
						.getEndDate();
				liaison = new DateInterval(liaisonBegin, liaisonEnd);
			}
		} catch (final Exception t) {
			JOptionPane.showMessageDialog(dialog, t.getMessage(),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			dialog.result = dialog.factory.addLinkedNode(dialog.parent,
					dialog.getJTextName().getText(),
					dialog.getJTextDescription().getText(),
					new DateInterval(rangeBegin, rangeEnd), liaison);
		} catch (final Exception t) {
			JOptionPane.showMessageDialog(dialog, t.getMessage(),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A null result leaves the dialog open and unconfirmed, with no message.
		if (null != dialog.result) {
			dialog.confirmed = true;
			dialog.dispose();
		}
	}
}
