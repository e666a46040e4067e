/*
 * JTable that keeps its owning panel in a package field and installs SecondValidationTableHeader,
 * which reads the panel's labelsB for column tooltips.
 */
package galdabex;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

final class SecondValidationTable extends JTable {

	ValidationListPanel owner;

	SecondValidationTable(ValidationListPanel paramValidationListPanel,
			TableModel paramTableModel) {
		super(paramTableModel);
		this.owner = paramValidationListPanel;
	}

	protected final JTableHeader createDefaultTableHeader() {
		return new SecondValidationTableHeader(this, this.columnModel);
	}
}
