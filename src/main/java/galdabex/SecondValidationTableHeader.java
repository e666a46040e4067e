/*
 * Table header whose tooltip is the owner panel's labelsB entry for the column under the mouse.
 */
package galdabex;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

final class SecondValidationTableHeader extends JTableHeader {

	private SecondValidationTable table;

	SecondValidationTableHeader(SecondValidationTable paramSecondValidationTable,
			TableColumnModel paramTableColumnModel) {
		super(paramTableColumnModel);
		this.table = paramSecondValidationTable;
	}

	public final String getToolTipText(MouseEvent paramMouseEvent) {
		Point localPoint = paramMouseEvent.getPoint();
		int i = this.columnModel.getColumnIndexAtX(localPoint.x);
		// The view column is mapped to its model index, so a tooltip stays with its column after
		// the user reorders columns. labelsB needs an entry for every model column.
		int j = this.columnModel.getColumn(i).getModelIndex();
		return this.table.owner.labelsB[j];
	}
}
