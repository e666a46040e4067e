/*
 * Turns a multi-click on the right table into the same remove action as the << button.
 */
package galdabex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class RightTableClickAdapter extends MouseAdapter
{
	RightTableClickAdapter(CreationCheminementDialog owner)
	{
		super();
		this.owner = owner;
	}

	private CreationCheminementDialog owner;
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public final void mouseClicked(MouseEvent event)
	{
		// A click count above 1 covers double-clicks, and single clicks only select a row and
		// trigger the editor setup.
		if(event.getClickCount() > 1)
		{
			owner.removeSelectedRow();
		}
	}
}
