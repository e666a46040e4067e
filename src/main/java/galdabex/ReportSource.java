/*
 * Source of an import report: a validity flag, label and value rows, a default save directory, and
 * table data that it binds to a JTable.
 */
package galdabex;

import java.io.File;

import javax.swing.JTable;

public interface ReportSource {

	boolean isValid();

	int getRowCount();

	String getLabel(int row);

	String getValue(int row);

	File getDefaultDirectory();

	void bindTable(JTable table);

	TableData getTableData();

}
