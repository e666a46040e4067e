/*
 * Forwards a press of the >> button to the owning dialog's addSelectedRow, which moves the left
 * table's selected row into the right table.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddSelectedListener implements ActionListener
{
	AddSelectedListener(CreationCheminementDialog owner)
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
		owner.addSelectedRow();
	}
}
