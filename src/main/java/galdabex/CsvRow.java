/*
 * One data record and its physical file line; the constructor keeps the given array, not a copy.
 */
package galdabex;

public final class CsvRow {
	private int lineNumber;
	private String[] values;
	
	public CsvRow(int lineNumber, String[] attributes) {
		this.lineNumber = lineNumber;
		this.values = attributes;
	}
	
	public final String[] getValues() { return values; }
	
	public final int getLineNumber() { return lineNumber; }
}
