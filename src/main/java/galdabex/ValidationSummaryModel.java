/*
 * Non-editable table model with one row and five columns, showing the panel's mean, weighted mean,
 * total cost, total value and ratio, read from the panel's fields on each call.
 */
package galdabex;

import javax.swing.table.AbstractTableModel;

public final class ValidationSummaryModel extends AbstractTableModel {

	private String[] headers = {

			MetierMessages.getMessage("Validation.10"),

			MetierMessages.getMessage("Validation.11"),

			MetierMessages.getMessage("Validation.12"),

			MetierMessages.getMessage("Validation.13"),

			MetierMessages.getMessage("Validation.14") };

	private ValidationListPanel panel;

	public ValidationSummaryModel(ValidationListPanel paramValidationListPanel) {
		this.panel = paramValidationListPanel;
	}

	public final int getColumnCount() {
		return 5;
	}

	public final int getRowCount() {
		return 1;
	}

	public final Object getValueAt(int paramInt1, int paramInt2) {
		// Only row 0 carries data; any other row gives 0.0. In row 0, a column past 4 gives the
		// string N/A.
		if (paramInt1 == 0) {
			switch (paramInt2) {
			case 0:
				return new Double(this.panel.meanValue);

			case 1:
				return new Double(this.panel.weightedMean);

			case 2:
				return new Double(this.panel.totalCost);

			case 3:
				return new Double(this.panel.totalValue);

			case 4:
				return new Double(this.panel.ratio);
			}
			return "N/A";
		}
		return new Double(0.0D);
	}

	public final Class getColumnClass(int paramInt) {
		// Every column reports ComparableSeries, so each cell goes through the renderer registered
		// for that class.
		return ComparableSeries.class;
	}

	public final String getColumnName(int paramInt) {
		return this.headers[paramInt];
	}

	public final boolean isCellEditable(int paramInt1, int paramInt2) {
		return false;
	}
}
