/*
 * Builds the same table as its parent break-count model, with an extra forecast row after the
 * total and its own column titles. The constructor reads the summed second values and the average
 * rate of the forecast rows. Each value getter answers for the extra row and passes other rows to
 * the parent. getColumnName swaps in the VAL titles over the same column layout.
 */
package galdabex;

import java.util.Collection;

/**
 * Modèle de données du tableau des cumuls de casses, avec ses propres en-têtes
 * et une ligne de prévision.
 */
public final class CumulsCassesValTableModel extends
		CumulsCassesObsTableModel {
	
	/**
	 * Two titles, as many as the parent's observation headers, so the split at index 2 here
	 * matches the one in the parent's getValueAt.
	 */
	private static final String[] VAL_HEADERS = new String[] {
		
		ExploMessages.getMessage("CumulsCassesValTableModel.0"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsCassesValTableModel.1") //$NON-NLS-1$
	};
	/**
	 * Reached only when the parent shows its forecast columns, since the inherited getColumnCount
	 * stops before these otherwise.
	 */
	private static final String[] VAL_SUB_HEADERS = new String[] {
		
		ExploMessages.getMessage("CumulsCassesValTableModel.2"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsCassesValTableModel.3") //$NON-NLS-1$
	};

	private double currentTotal;
	private double baseTotal;

	public CumulsCassesValTableModel(TableModelInterface columns, //NO_UCD
			Collection allObservations,
			Collection forecast) {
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
	public final String getColumnName(int columnIndex) {
		// Reads the parent's protected columns field directly for the leading column-set titles.
		if (columnIndex < columns.getColumnCount()) { 
			return columns.getColumnName(columnIndex);
		} else {
			columnIndex -= columns.getColumnCount();
			if (columnIndex < VAL_HEADERS.length) { 
				return VAL_HEADERS[columnIndex];
			} else {
				return VAL_SUB_HEADERS[columnIndex - VAL_HEADERS.length];
			}
		}
	}
	
	@Override
	public final Object getColumnsValueAt(int rowIndex, int columnIndex) {
		// An index equal to the parent's row count is the extra row added by getRowCount here.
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
		// The extra row shows baseTotal under the observation count and leaves the share column
		// blank.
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
				// Percent change of currentTotal from the forecast total; for example, 90 against
				// 100 gives -10.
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
