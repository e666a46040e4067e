/*
 * Builds a table of observed break counts grouped by the rows of a column set, with a total row at
 * the end. For a non-empty DateColumnSet it also adds forecast columns per year. The constructor
 * asks the column set for one observation collection per row and wraps each in an ObservationRow.
 * For dates, it also filters the forecast into one PrevRow per one-year interval and one PrevRow
 * over the whole span. getValueAt then serves the column set's columns, two observation columns
 * and, when present, two forecast columns, in that order.
 */
package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Modèle de données du tableau des cumuls de casses.
 */
public class CumulsCassesTableModel extends BaseTableModel2 {

	private static final String[] OBS_HEADERS = new String[] {
		ExploMessages.getMessage("CumulsCassesObsTableModel.0"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsCassesObsTableModel.1") //$NON-NLS-1$
	};
	private static final String[] OBS_SUB_HEADERS = new String[] {
		ExploMessages.getMessage("CumulsCassesObsTableModel.2"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsCassesObsTableModel.3") //$NON-NLS-1$
	};

	private TableModelInterface columns;
	/**
	 * Sized columns.getRowCount() + 1, with the groups first and the total last; getRowCount
	 * returns this length.
	 */
	private ObservationRow[] rows;
	private ObservationRow totalRow;
	/**
	 * Stays null when the column set is not a DateColumnSet or has no dates; getColumnCount then
	 * leaves out the two forecast columns.
	 */
	private PrevRow [] prevRows;
	private PrevRow prevTotal;
	
	public CumulsCassesTableModel(TableModelInterface columns, //NO_UCD
			Collection allObservations,
			Collection unfilteredUnmatchedForecast) {
		this.columns = columns;
		rows = new ObservationRow[this.columns.getRowCount() + 1];
		// The list must hold one collection per row, in the same order as the column set's rows,
		// because entry r is cast and read for row r.
		List itemsByDates = columns.getItemsOfType(allObservations,
				Observation.class);
		for (int r = 0; r < columns.getRowCount(); r++) {
			rows[r] = new ObservationRow((Collection) itemsByDates.get(r));
		}
		totalRow = new ObservationRow(allObservations);
		rows[columns.getRowCount()] = totalRow;
		if (columns instanceof DateColumnSet
				&& !((DateColumnSet) columns).getData().getDates().isEmpty()) {
			DateColumnSet dates = (DateColumnSet) columns;
			List colDates = dates.getData().getDates();
			// Same length as rows: one entry per date, since a DateColumnSet has one row per date,
			// plus the total.
			prevRows = new PrevRow[dates.getRowCount() + 1];
			for (int i = 0; i < colDates.size(); ++i) {
				// A one-year interval starting at the row's year, which the list holds as an
				// Integer.
				DateInterval range = DateInterval.ofYears(
						((Integer)colDates.get(i)).intValue(),
						1 //1 an
						);
				prevRows[i] = new PrevRow(
						AppHelpers.filterMatching(
								unfilteredUnmatchedForecast, 
								range), 
								range);
			}
			// This range starts at the first date and spans as many years as there are dates; for
			// example, 2010, 2011 and 2012 give ofYears(2010, 3). The date list is not empty
			// here.
			DateInterval rangeAll = DateInterval.ofYears(
					((Integer)colDates.get(0)).intValue(), 
					colDates.size()
					);
			prevTotal = new PrevRow(
					AppHelpers.filterMatching(
							unfilteredUnmatchedForecast, 
							rangeAll),
					rangeAll);
			prevRows[columns.getRowCount()] = prevTotal;
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex < columns.getColumnCount()) {
			return getColumnsValueAt(rowIndex, columnIndex);
		} else {
			columnIndex -= columns.getColumnCount();
			// Example with a DateColumnSet, which has one column: column 3 becomes 3 - 1 = 2,
			// which is past the two observation columns. It therefore reaches getPrevValueAt as
			// forecast column 0, the total.
			if (columnIndex < OBS_HEADERS.length) { // ou nb Obs totales
				return getRowValueAt(rowIndex, columnIndex);
			} else {
				return getPrevValueAt(rowIndex, columnIndex - OBS_HEADERS.length);
			}
		}
	}

	@Override
	public int getColumnCount() {
		// With a DateColumnSet this gives 1 + 2 = 3 columns when no forecast rows exist, and 5
		// when they do.
		int count = columns.getColumnCount() + OBS_HEADERS.length;
		if (prevRows != null) {
			count += OBS_SUB_HEADERS.length;
		}

		return count;
	}

	@Override
	public int getRowCount() {
		return rows.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		if (columnIndex < columns.getColumnCount()) { 
			return columns.getColumnName(columnIndex);
		} else {
			columnIndex -= columns.getColumnCount();
			if (columnIndex < OBS_HEADERS.length) { 
				return OBS_HEADERS[columnIndex];
			} else {
				return OBS_SUB_HEADERS[columnIndex - OBS_HEADERS.length];
			}
		}
	}

	public Object getPrevValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0: // total
			return prevRows[rowIndex].getTotal();
		case 1: // part du total
			// The share divides by the forecast total row, which is built over the whole span, and
			// multiplies by 100.
			return prevRows[rowIndex].ratioTo(prevTotal.getTotal()) * 100.;
		default:
			return "N/A";
		}
	}
	
	public Object getColumnsValueAt(int rowIndex, int columnIndex) {
		// A row index past the column set's rows means the total row, which is labelled in column
		// 0 only.
		if (rowIndex < columns.getRowCount()) {
			return columns.getValueAt(rowIndex, columnIndex);
		} else {
			if (columnIndex == 0) {
				return ExploMessages.getMessage("CumulsCassesObsTableModel.4"); //$NON-NLS-1$
			} else {
				return "";
			}
		}
	}

	public Object getRowValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
		case 0: // nobs
			return rows[rowIndex].getTotal();
		case 1: // part du total
			// Share of the total row's count, in percent. On the total row, the total is compared
			// with itself.
			return rows[rowIndex].ratioTo(totalRow.getTotal()) * 100.;
		default:
			return "N/A";
		}
	}

	/**
	 * Null unless forecast rows were built; the forecast subclass checks this before using it.
	 */
	protected final PrevRow getPrevTotal() {
		return prevTotal;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		if (columnIndex < columns.getColumnCount()) {
			// All column-set columns share the single class that the column set reports.
			return columns.getColumnClass();
		}
		columnIndex -= columns.getColumnCount();
		if (columnIndex < OBS_HEADERS.length) { // ou nb Obs totales
			switch (columnIndex) {
			case 0: // nobs
				return ComparableValue.class;
			case 1: // part du total
				return ComparableRow.class;
			default:
				return String.class;
			}
		}
		columnIndex -= OBS_HEADERS.length;
		// Forecast band: the total is a ComparableSeries and its share is a ComparableRow.
		switch (columnIndex) {
		case 0: // total
			return ComparableSeries.class;
		case 1: // part du total
			return ComparableRow.class;
		default:
			return String.class;
		}
	}

	@Override
	public int getFixedRowCount() {
		// One, matching the total row; the forecast subclass returns two.
		return 1;
	}
}
