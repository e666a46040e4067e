/*
 * Updates the left table's tooltip as the mouse moves, showing the symbol of the row item under
 * the pointer.
 */
package galdabex;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LeftTableMotionAdapter extends MouseAdapter
{
	LeftTableMotionAdapter(CreationCheminementDialog owner)
	{
		super();
		this.owner = owner;
	}

	private CreationCheminementDialog owner;
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseMoved(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseMoved(MouseEvent event)
	{
		RowItem row;
		Point point = event.getPoint();
		int index = owner.getLeftTable().rowAtPoint(point);
		// rowAtPoint returns -1 when the pointer is not over a row, such as below the last one.
		// Setting the tooltip to null then hides it instead of leaving a stale symbol.
		if (index < 0)
		{
			owner.leftTable.setToolTipText(null);
			return;
		}
		row = ((GrandeursTableModel) owner.getLeftTable().getModel()).getRowItem(index);
		owner.leftTable.setToolTipText(row.item.getSymbol());
	}
}
