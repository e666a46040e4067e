package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 
 * base definition of a table having in the given order
 * <ol>
 * <li> a first column labelling each row</li>
 * <li> one column per {@link Marker} given at construction, evaluated for each row</li>
 * </ol>
 */
public abstract class ColumnTableBase {
	/**
	 * Column markers in display order; entry i backs table column i + 1. Never null.
	 */
	private List values;

	/**
	 * Label of the first column
	 */
	abstract String getLabel();
	
	
	/**
	 * Determines the number of rows displayed by this table.
	 */	
	public abstract int getRowCount();
	/**
	 * returns the identifier of the entity which is defined en the row with given index.
	 * @param rowIndex row index 
	 * @return identifier of entity
	 */
	protected abstract Registry getKeyAt(int rowIndex);
	/**
	 * returns the label to display for the entity of the row with given index
	 * @param rowIndex row index
	 * @return entity label
	 */
	protected abstract String getCellText(int rowIndex);


	public ColumnTableBase(Collection columnValues) {
		super();
		if (columnValues != null) {
			// Copied, so later changes to the caller's collection leave the columns unchanged.
			this.values = new ArrayList(columnValues.size());
			this.values.addAll(columnValues);
		} else {
			// Null input gives a table with only the label column.
			this.values = new ArrayList(0); // empty list rather than null
		}
	}

	/**
	 * Method getColumnClass.
	 * @param columnIndex int
	 * @return Class
	 */
	public final Class getColumnClass(int columnIndex) {
		if (columnIndex == 0) { return String.class; }
		// Column 0 is text; column n uses marker n - 1, so column 3 reads values[2].
		return ((Magnitude) values.get(columnIndex - 1)).getValueType();
	}

	/**
	 * Method getValueAt.
	 * @param rowIndex int
	 * @param columnIndex int
	 * @return Object
	 */
	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return getCellText(rowIndex);
		}
		Registry key = getKeyAt(rowIndex);
		// Evaluated on every call; nothing is cached.
		return ((Magnitude) values.get(columnIndex - 1)).evaluate(key);
	}



	/**
	 * Method getColumnCount.
	 * @return int
	 */
	public final int getColumnCount() {
		return 1 + values.size();
	}

	/**
	 * Method getColumnName.
	 * @param column int
	 * @return String
	 */
	public final String getColumnName(int column) {
		if (column == 0) { return getLabel(); }
		return ((Magnitude) values.get(column - 1)).getName();
	}

}
