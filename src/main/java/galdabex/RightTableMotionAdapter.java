/*
 * Updates the right table's tooltip as the mouse moves, showing the symbol of the row item under
 * the pointer.
 */
package galdabex;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RightTableMotionAdapter extends MouseAdapter
{
	RightTableMotionAdapter(CreationCheminementDialog owner)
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
		Point point = event.getPoint();
		int index = owner.getRightTable().rowAtPoint(point);
		// rowAtPoint returns -1 when the pointer is not over a row. Setting the tooltip to null
		// then hides it instead of leaving a stale symbol.
		if (index < 0)
		{
			owner.rightTable.setToolTipText(null);
			return;
		}
		RowItem row = ((ModaliteTableModel) owner.getRightTable().getModel()).getRowItem(index);
		owner.rightTable.setToolTipText(row.item.getSymbol());
	}

}
