/*
 * A column set whose rows are the dates held by a DateData built from a date range, shown in one
 * column. The Cumuls models read its row count and values and ask it to split items by date. They
 * also read getData to build yearly forecast intervals.
 */
package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Modèle définissant les valeurs des colonnes d'un tableau par des dates.
 */
public final class DateColumnSet implements 
	TableModelInterface {

	private static final String[] HEADERS = new String[] {
		ExploMessages.getMessage("EnTeteDate.0") //$NON-NLS-1$
	};
	private DateData data;
	
	/**
	 * Constructeur
	 *
	 */
	public DateColumnSet(DateRangeDescriptor range) {
		data = new DateData(range);
	}

	@Override
	public final int getColumnCount() {
		return HEADERS.length;
	}

	@Override
	public final String getColumnName(int columnIndex) {
		return HEADERS[columnIndex];
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// The column index is ignored, since the single column holds the date.
		return data.getDates().get(rowIndex);
	}

	@Override
	public final int getRowCount() {
		return data.getDates().size();
	}

	@Override
	public final List getItemsOfType(Collection allObservations, Class clazz) {
		// The class argument is ignored; the split comes from DateData.datesIn alone.
		return data.datesIn(allObservations);
	}

	/**
	 * @return the data
	 */
	public final DateData getData() {
		return data;
	}

	@Override
	public final Class getColumnClass() {
		return ComparableValue.class;
	}
}
