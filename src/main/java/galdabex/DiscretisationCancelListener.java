/*
 * Cancel button handler for DiscretisationEditDialog: it only disposes the dialog, writes nothing
 * to the edit target and leaves the validated flag as it was.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cancel button
 */
final class DiscretisationCancelListener
	implements ActionListener
{
	private DiscretisationEditDialog owner;
	
	DiscretisationCancelListener(DiscretisationEditDialog p_dialog)
	{
		this.owner = p_dialog;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent p_actionevent)
	{
		this.owner.dispose();
	}
};
