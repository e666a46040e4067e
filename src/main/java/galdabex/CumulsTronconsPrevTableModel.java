/*
 * Builds a table of forecast sections grouped by the rows of a column set, with a total row
 * appended. The constructor asks the column set to split the forecast into ForecastRow
 * collections, one per row, and wraps each in a PrevTronconRow; the whole forecast becomes the
 * total. After the column set's columns come twelve columns in six pairs: count, length, duration,
 * rate, period and span. Each is followed by its share of the total row's figure, in percent.
 */
package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Modèle de données du tableau des cumuls de tronçons prévus.
 */
public final class CumulsTronconsPrevTableModel extends BaseTableModel2 {

	private static final String[] HEADERS = new String[] {
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.0"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.1"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.2") //$NON-NLS-1$
		+ " (km)", //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.3"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.4"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.5"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.6"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.7"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.8"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.9"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.10"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsPrevTableModel.11") //$NON-NLS-1$
	};

	private TableModelInterface columns;
	/**
	 * Groups sit at indices 0 to columns.getRowCount()-1 and the total at the last index; the
	 * array length is the table's row count.
	 */
	private PrevTronconRow[] rows;
	private PrevTronconRow totalRow;
	
	public CumulsTronconsPrevTableModel(TableModelInterface columns, //NO_UCD
			Collection allForecast) {
		this.columns = columns;
		rows = new PrevTronconRow[this.columns.getRowCount() + 1];
		// The list must hold at least one collection per row, in row order, because entry r is
		// cast for row r.
		List itemsByDates = columns.getItemsOfType(allForecast,
				ForecastRow.class);
		for (int r = 0; r < columns.getRowCount(); r++) {
			rows[r] = new PrevTronconRow((Collection) itemsByDates.get(r));
		}
		totalRow = new PrevTronconRow(allForecast);
		rows[columns.getRowCount()] = totalRow;
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex < columns.getColumnCount()) {
			// One class serves every column-set column. After them, figures report ComparableValue
			// or ComparableSeries and shares report ComparableRow.
			return columns.getColumnClass();
		} else {
			columnIndex -= columns.getColumnCount();
			switch (columnIndex) {
				case 0: // nombre
					return ComparableValue.class;
				case 1: // part du nombre
					return ComparableRow.class;
				case 2: // longueur en km
					return ComparableSeries.class;
				case 3: // part de longueur
					return ComparableRow.class;
				case 4: // durée
					return ComparableValue.class;
				case 5: // part de durée
					return ComparableRow.class;
				case 6: // taux
					return ComparableSeries.class;
				case 7: // part du taux
					return ComparableRow.class;
				case 8: // période
					return ComparableSeries.class;
				case 9: // part de période
					return ComparableRow.class;
				case 10: // étendue
					return ComparableSeries.class;
				case 11: // part d'étendue
					return ComparableRow.class;
				default:
					return String.class;
			}
		}
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex < columns.getColumnCount()) {
			// Past the column set's rows only the total row is left; it gets a label in the first
			// column and blanks in the others.
			if (rowIndex < columns.getRowCount()) {
				return columns.getValueAt(rowIndex, columnIndex);
			} else {
				if (columnIndex == 0) {
					return ExploMessages.getMessage("CumulsTronconsPrevTableModel.12"); //$NON-NLS-1$
				} else {
					return "";
				}
			}
		} else {
			columnIndex -= columns.getColumnCount();
			switch (columnIndex) {
				case 0: // nombre
					return rows[rowIndex].getCount();
				case 1: // part du nombre
					return rows[rowIndex].countShare(
							totalRow.getCount()) * 100;
				case 2: // longueur en km
					// Divided by 1000 for the km header, so a length of 1500 shows as 1.5.
					double length = rows[rowIndex].getLength();
					return length / 1000.;
				case 3: // part de longueur
					return rows[rowIndex].lengthShare(
							totalRow.getLength()) * 100;
				case 4: // durée
					return rows[rowIndex].getDuration();
				case 5: // part de durée
					return rows[rowIndex].durationShare(
							totalRow.getDuration()
							) * 100;
				case 6: // taux
					return rows[rowIndex].getRate();
				case 7: // part du taux
					// Every share column divides by the matching figure of the total row and
					// scales by 100. On the total row, each share therefore compares the total
					// with itself.
					return rows[rowIndex].rateShare(
							totalRow.getRate()
							) * 100;
				case 8: // période
					return rows[rowIndex].getPeriod();
				case 9: // part de période
					return rows[rowIndex].periodShare(
							totalRow.getPeriod()
							) * 100;
				case 10: // étendue
					return rows[rowIndex].getSpan();
				case 11: // part d'étendue
					return rows[rowIndex].spanShare(
							totalRow.getSpan()
							) * 100;
				default:
					return "N/A"; //$NON-NLS-1$
			}
		}
	}

	@Override
	public final int getColumnCount() {
		// The twelve HEADERS line up with cases 0 to 11 of getValueAt and getColumnClass, so
		// adding a header needs a matching case in both.
		return columns.getColumnCount() + HEADERS.length;
	}

	@Override
	public final int getRowCount() {
		return rows.length;
	}

	@SuppressWarnings("boxing")
	@Override
	public final String getColumnName(int columnIndex) {
		if (columnIndex < columns.getColumnCount()) { 
			return columns.getColumnName(columnIndex);
		} else {
			// Subtracts the same offset as getValueAt, so header i names value column i.
			return HEADERS[columnIndex - columns.getColumnCount()];
		}
	}

	@Override
	public final int getFixedRowCount() {
		// One, for the single total row.
		return 1;
	}
}
