/*
 * Forwards each selection change in the right table to the dialog, which then sets up the value
 * editor for the newly selected row.
 */
package galdabex;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RightSelectionListener implements ListSelectionListener
{
	RightSelectionListener(CreationCheminementDialog owner)
	{
		this.owner = owner;
	}

	private CreationCheminementDialog owner;
	
	@Override
	public final void valueChanged(ListSelectionEvent event)
	{
		owner.onRightSelectionChanged(event);
	}
	
}
