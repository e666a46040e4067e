/*
 * Stores one column's values for a fixed count of definition rows; getFirstValue needs that count
 * to be at least one.
 */
package galdabex;

public final class CsvColumn {

	private int index;
	private String[] values;
	
	public CsvColumn(int index, int dataRowCount) {
		this.index = index;
		values = new String[dataRowCount];
	}
	
	public final String getFirstValue() {
		return values[0];
	}

	public final void setValue(int rowIndex, String rowValue) {
		values[rowIndex] = rowValue;
	}
	
	public final String getValue(int rowIndex) {
		return values[rowIndex];
	}

	public final int getIndex() { return index; }
}
