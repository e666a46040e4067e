package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * implementation of the {@link BaseTableModel} used when quantitative ranges are defined.
 * The intervals are computed by the counter {@link NumericIntervalCounter}.
 */
public final class ValueTableModel2 extends BaseTableModel {
	private NumericIntervalCounter count;
	 /**
     * Constructor
     * @param criteria ranges of quantitative data to process
     */
	public ValueTableModel2(ValueRangeCriterion criteria) {
		// The counter is built once here; rows, cells and item lists all come from it.
		count = new NumericIntervalCounter(criteria, 10);
	}

	/**
     * return the values in the table in the index given
     * @param rowIndex index of row
     * @param columnIndex  : index of the column
     * @return value
     */
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// Column 0 gives the lower bound and column 1 the upper; other indexes fall through to
		// "N/A" rather than throwing.
		if (columnIndex == 0) {
			return ((DoubleRange) count.getIntervals().get(rowIndex)).min;
	    }
		if (columnIndex == 1) {
			return ((DoubleRange) count.getIntervals().get(rowIndex)).max;
	    }
		return "N/A";
	}

	/**
	 * give the number or row count
	 * @return the number of row in the table
	 */
	public final int getRowCount() {
		// One row per interval of the counter.
		return count.getIntervals().size();
	}

	/**
     * give the listof item of the given type
     * @param items list of items i the source
     * @param valueType item type to process
     * @return list of item
     */
	public final List getItemsOfType(Collection items, Class valueType) {
		return count.countItemsOfType(items, valueType);
	}

	/**
     * give the type of the data in the column
     * @return type of data in the column
     */
	public final Class getColumnClass() {
		// Every column is reported as ComparableSeries, whatever the index.
		return ComparableSeries.class;
	}

}
