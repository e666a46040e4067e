/*
 * Handles the Cancel button by marking the owning dialog as not confirmed and then disposing it.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
	CancelListener(CreationCheminementDialog owner)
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
		// Cleared before dispose so that isConfirmed reads false once the dialog has closed.
		owner.confirmed = false;
        owner.dispose();
	}

}
