package galdabex;

/**
 * une nappe de cellules, accessibles par ligne colonne.
 */
public interface TableData {

	String getName();

	/**
	 * The column index comes first, then the line index.
	 */
	String getCellValue(int iColumn, int iLin);

	int getColumnCount();

	int getLineCount();

	String getCellText(int iColumn, int iLin);

	int getHeaderCount();

}
