/*
 * Handles the Validate button of FinalisationDialog. It first ends any cell edit in progress, and
 * if that fails, nothing happens. Every row is then checked: a faulty name or variables text is
 * cleared, its message is collected, and any error shows one dialog and leaves the window open.
 * Only when all rows pass and all convert through toCalage are the grouped covariables added to
 * the context and applied to its sites, after which the dialog is disposed.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

final class ValidateActionListener implements ActionListener {

	private FinalisationDialog	dialog;

	ValidateActionListener(final FinalisationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(final ActionEvent actionEvent) {
		boolean stopped = false;
		if ((stopped = LayoutUtil.stopTableEditing(this.dialog.getTable()))) {
			CovariableTableModel model = ((CovariableTableModel) this.dialog.getTable().getModel());

			boolean valid = true;
			MagnitudeRegistry settings = dialog.context.getMergedSettings();
			final CovariableRow[] rows = model.getRows();
			
			final StringBuilder errorMsg = new StringBuilder();
			String errorMsgRow;
			
			for (int index = 0; index < rows.length; index++) {

				errorMsgRow = null;
				
				CovariableRow row = rows[index];
				try {
					// A name must pass Magnitude.validateName and must not already exist in the
					// merged settings.
					Magnitude.validateName(row.getName());
					if (settings.find(row.getName()) != null) {
						throw new Exception(String.format(TaskMessages.translate("JDialogCovariablesFinalisation.15"),row.getName()));
					} // end if

				} catch (Exception e) {
					errorMsgRow = e.getMessage();
					// Clearing the stored name leaves it empty, so the user has to enter it again.
					row.setName("");
				} // end catch

				try {
					FinalisationDialog.validateName(row.getVariables(), row.getCalage().getAlternativeVariables());
					
				} catch (Exception e) {
					// A row's two messages are appended directly after each other, the name
					// message first.
					errorMsgRow = (errorMsgRow == null) ? e.getMessage() : errorMsgRow + e.getMessage();
					row.setVariables("");
					
				}
				
				if (errorMsgRow != null){
					valid = false;
					errorMsg.append(errorMsgRow);
				}

			}
			
			if (!valid) {
				JOptionPane.showMessageDialog(this.dialog, errorMsg.toString(),
						TaskMessages.translate("JDialogCovariablesFinalisation.13"), JOptionPane.ERROR_MESSAGE);
				return;
			} // end if

			final Collection calages = new LinkedList();
			boolean success = true;
			final StringBuilder buffer = new StringBuilder();

			final CovariableRow[] tab;
			CovariableRow row;
			for (int i = 0, l = (tab = rows).length; i < l; i++) {
				row = tab[i];
				try {
					calages.add(FinalisationDialog.toCalage(row));

				} catch (Exception e) {
					success = false;
					buffer.append(e.getMessage());
				}

			}
			
			if (!success) {
				JOptionPane.showMessageDialog(this.dialog, buffer.toString(),
						TaskMessages.translate("JDialogCovariablesFinalisation.13"), JOptionPane.ERROR_MESSAGE);
				return;
			} // end if

			final List sites = this.dialog.context.getSites();
			{
				GroupingCreator mergedCovariable;
				QualitativeQuantity magnitude;
				final Iterator iterator;
				for (iterator = calages.iterator(); iterator.hasNext();) {
					mergedCovariable = (GroupingCreator) iterator.next();
					
					magnitude = mergedCovariable.getGroupedCovariable();
					
					// Failures in these two steps are printed and skipped; the remaining
					// covariables are still processed and the dialog still closes.
					try {
						dialog.context.addSetting(magnitude);
					} catch (Exception e) {

						e.printStackTrace();
					} // end try catch

					// notification aux sites
					try {
						mergedCovariable.apply(sites);
					} catch (Exception e) {
						e.printStackTrace();
					} // end try catch

				}

			} 

			// closing of the window
			dialog.dispose();
			return;
		} // end if

		return;
	}

}
