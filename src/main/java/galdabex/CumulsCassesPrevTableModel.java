/*
 * Extends the break-count table with one extra row after the total, holding figures computed from
 * the forecast. The constructor converts the forecast to ForecastRow entries and keeps their
 * summed second values and their average rate. Each value getter answers for the extra row itself
 * and hands every other row to the parent.
 */
package galdabex;

import java.util.Collection;

/**
 * Modèle de données du tableau des cumuls de casses, avec une ligne de prévision.
 */
public final class CumulsCassesPrevTableModel extends
		CumulsCassesTableModel {
	
	private double currentTotal;
	private double baseTotal;

	public CumulsCassesPrevTableModel(TableModelInterface columns, //NO_UCD
			Collection allObservations,
			Collection forecast
		) {
		super(columns, allObservations, forecast);
		Collection forecastRows = ForecastRow.rowsOf(forecast);
		baseTotal = AppHelpers.sumSecondValues(forecastRows);
		currentTotal = AppHelpers.averageRate(forecastRows);
	}

	@Override
	public final int getFixedRowCount() {
		return 2;
	}

	@Override
	public final Object getColumnsValueAt(int rowIndex, int columnIndex) {
		// super.getRowCount() is the parent's row count, so this index is the row added here, one
		// past the parent's total row.
		if (rowIndex == super.getRowCount()) {
			switch (columnIndex) {
			case 0:
				return ExploMessages.getMessage("CumulsCassesPrevTableModel.0"); //$NON-NLS-1$
			default:
				return "";
			}
		}
		return super.getColumnsValueAt(rowIndex, columnIndex);
	}

	@Override
	public final Object getRowValueAt(int rowIndex, int columnIndex) {
		if (rowIndex == super.getRowCount()) {
			switch (columnIndex) {
			case 0:
				return baseTotal;
			default:
				return "";
			}
		}
		return super.getRowValueAt(rowIndex, columnIndex);
	}

	@Override
	public final Object getPrevValueAt(int rowIndex, int columnIndex) {
		if (rowIndex == super.getRowCount()) {
			if (getPrevTotal() != null) {
			switch (columnIndex) {
			case 0:
				return currentTotal;
			case 1:
				// Relative change from the forecast total, in percent. For example, a current
				// total of 120 against a forecast total of 100 gives (120 - 100) / 100 * 100 = 20.
				return (currentTotal - getPrevTotal().getTotal()) / getPrevTotal().getTotal() * 100;
			default:
				return "";
			}} else {
				return "N/A";
			}
		}
		return super.getPrevValueAt(rowIndex, columnIndex);
	}

	@Override
	public final int getRowCount() {
		return super.getRowCount() + 1;
	}
}
