/*
 * JTable that keeps its owning panel in a package field and installs ValidationTableHeader, which
 * reads the panel's labelsA for column tooltips.
 */
package galdabex;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

final class ValidationTable extends JTable {

	ValidationListPanel owner;

	ValidationTable(ValidationListPanel paramValidationListPanel,
			TableModel paramTableModel) {
		super(paramTableModel);
		this.owner = paramValidationListPanel;
	}

	protected final JTableHeader createDefaultTableHeader() {
		return new ValidationTableHeader(this, this.columnModel);
	}
}
