package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * implementation of the {@link BaseTableModel} used when date ranges are defined.
 * The intervals are computed by the counter {@link DateIntervalCounter}.
 */

public final class DateTableModel2 extends BaseTableModel {

    private DateIntervalCounter count;
    
    /**
     * Constructor
     * @param dates ranges of dates to process
     */
    public DateTableModel2(DateRangeDescriptor dates) {
        // The counter is built once here; rows, cells and item lists all come from it.
        count = new DateIntervalCounter(dates, 10);
    }
    
    /**
     * return the values in the table in the index given
     * @param rowIndex index of row
     * @param columnIndex  : index of the column
     * @return value
     */
    public final Object getValueAt(int rowIndex, int columnIndex) {
    	// Column 0 is the interval's min and column 1 its max; any other column gives "N/A".
    	// rowIndex must be below getRowCount.
    	if(columnIndex==0) return ((DateRange) count.getIntervals().get(rowIndex)).min;
    	if(columnIndex==1) return ((DateRange) count.getIntervals().get(rowIndex)).max;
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
        // Date for every column, since both columns hold interval bounds.
        return Date.class;
    }
}
