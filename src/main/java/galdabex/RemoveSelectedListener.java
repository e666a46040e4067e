/*
 * Forwards a press of the << button to the owning dialog's removeSelectedRow, which moves the
 * right table's selected row back out.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveSelectedListener implements ActionListener
{
	RemoveSelectedListener(CreationCheminementDialog owner)
	{
		this.owner = owner;
	}

	private CreationCheminementDialog owner;

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		owner.removeSelectedRow();
	}

}
