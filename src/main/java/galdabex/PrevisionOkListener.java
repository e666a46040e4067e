/*
 * Validate-button handler for the prevision dialog: parses begin and end with the shared date
 * format, then has the dialog's project add a typed node under its context from name, description
 * and that interval. Any parse or creation failure shows an error box and returns, keeping the
 * dialog open.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;

final class PrevisionOkListener implements ActionListener {
	private PrevisionDialog owner;
	PrevisionOkListener(PrevisionDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		PrevisionDialog dialog = owner;
		final DateFormatter formatter = FormatConfig.getDateFormat();
		final Date beginDate;
		try {
			beginDate = formatter.parseDate(dialog.getJTextBegin().getText());
		} catch (final ParseException t) {
			JOptionPane.showMessageDialog(dialog,
					ReglesMessages.getMessage("Prevision.3"),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		final Date endDate;
		try {
			endDate = formatter.parseDate(dialog.getJTextEnd().getText());
		} catch (final ParseException t) {
			JOptionPane.showMessageDialog(dialog,
					ReglesMessages.getMessage("Prevision.4"),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Exceptions from building the interval or creating the node both land here and show their
		// own message.
		try {
			dialog.result = dialog.factory.addTypedNode(dialog.parent,
					dialog.getJTextName().getText(),
					dialog.getJTextDescription().getText(),
					new DateInterval(beginDate, endDate));
		} catch (final Exception t) {
			JOptionPane.showMessageDialog(dialog, t.getMessage(),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (null != dialog.result) {
			dialog.confirmed = true;
			dialog.dispose();
		}
	}
}
