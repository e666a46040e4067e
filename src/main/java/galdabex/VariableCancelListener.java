/*
 * Cancel button handler for VariableEditDialog: it disposes the dialog without writing anything to
 * the target and without touching the validated flag.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bouton cancel
 *
 */
final class VariableCancelListener implements ActionListener
{
	private VariableEditDialog owner;
	
	VariableCancelListener(VariableEditDialog p_variableeditdialog)
	{
		this.owner = p_variableeditdialog;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent p_actionevent)
	{
		owner.dispose();
	}
}
