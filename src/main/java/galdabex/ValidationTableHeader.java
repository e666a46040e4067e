/*
 * Table header whose tooltip is the owner panel's labelsA entry for the column under the mouse.
 */
package galdabex;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

final class ValidationTableHeader extends JTableHeader {

	private ValidationTable table;

	ValidationTableHeader(ValidationTable paramValidationTable,
			TableColumnModel paramTableColumnModel) {
		super(paramTableColumnModel);
		this.table = paramValidationTable;
	}

	public final String getToolTipText(MouseEvent paramMouseEvent) {
		Point localPoint = paramMouseEvent.getPoint();
		int i = this.columnModel.getColumnIndexAtX(localPoint.x);
		// Mapping to the model index keeps each tooltip with its column after reordering. labelsA
		// needs an entry for every model column.
		int j = this.columnModel.getColumn(i).getModelIndex();
		return this.table.owner.labelsA[j];
	}
}
