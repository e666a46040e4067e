/*
 * Builds a table of observed sections grouped by the rows of a column set, with a total row
 * appended. The constructor asks the column set to split the items into one collection per row and
 * wraps each in a TronconRow; the whole collection becomes the total row. getValueAt serves the
 * column set's columns first and eight figures after them. Those figures are a count, length,
 * duration and period, each paired with its share of the total row's value in percent.
 */
package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Modèle de données du tableau des cumuls de tronçons observés.
 */
public final class CumulsTronconsObsTableModel extends BaseTableModel2 {

	private static final String[] HEADERS = new String[] {
		ExploMessages.getMessage("CumulsTronconsObsTableModel.0"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsObsTableModel.1"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsObsTableModel.2") //$NON-NLS-1$
		+ " (km)", //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsObsTableModel.3"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsObsTableModel.4"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsObsTableModel.5"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsObsTableModel.6"), //$NON-NLS-1$
		ExploMessages.getMessage("CumulsTronconsObsTableModel.7") //$NON-NLS-1$
	};
	private TableModelInterface columns;
	/**
	 * Grouped rows sit at indices 0 to columns.getRowCount()-1 and the total at the last index, so
	 * the array length is the table's row count.
	 */
	private TronconRow[] rows;
	private TronconRow totalRow;
	
	public CumulsTronconsObsTableModel(TableModelInterface columns, //NO_UCD
			Collection allObservations) {
		this.columns = columns;
		rows = new TronconRow[this.columns.getRowCount() + 1];
		List itemsByDates = columns.getItemsOfType(allObservations,
				Element2.class);
		for (int r = 0; r < columns.getRowCount(); r++) {
			rows[r] = new TronconRow((Collection) itemsByDates.get(r));
		}
		totalRow = new TronconRow(allObservations);
		rows[columns.getRowCount()] = totalRow;
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex < columns.getColumnCount()) {
			// Past the column set's rows the only row left is the total, which is labelled in the
			// first column.
			if (rowIndex < columns.getRowCount()) {
				return columns.getValueAt(rowIndex, columnIndex);
			} else {
				if (columnIndex == 0) {
					return ExploMessages.getMessage("CumulsTronconsObsTableModel.8"); //$NON-NLS-1$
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
					// Each share column divides by the total row's matching figure and multiplies
					// by 100, giving a percentage. On the total row, the total is compared with
					// itself.
					return rows[rowIndex].countShare(
							totalRow.getCount()) * 100;
				case 2: // longueur en km
					// The stored length is divided by 1000 for the km column, so 2500 shows as
					// 2.5.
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
				case 6: // période
					return rows[rowIndex].getPeriod();
				case 7: // part de temps
					return rows[rowIndex].periodShare(
							totalRow.getPeriod()
							) * 100;
				default:
					return "N/A"; //$NON-NLS-1$
			}
		}
	}

	@Override
	public final int getColumnCount() {
		// The column-set columns plus the eight HEADERS, which match cases 0 to 7 in getValueAt
		// and getColumnClass.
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
			// Indices past the column set map straight into HEADERS, using the same offset that
			// getValueAt subtracts.
			return HEADERS[columnIndex - columns.getColumnCount()];
		}
	}

	@Override
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex < columns.getColumnCount()) {
			return columns.getColumnClass();
		} else {
			columnIndex -= columns.getColumnCount();
			// Figures report ComparableValue or ComparableSeries, and each share column reports
			// ComparableRow.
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
				case 6: // période
					return ComparableSeries.class;
				case 7: // part de temps
					return ComparableRow.class;
				default:
					return String.class;
			}
		}
	}

	@Override
	public final int getFixedRowCount() {
		// One, for the single total row.
		return 1;
	}
}
