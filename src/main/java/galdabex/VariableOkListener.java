/*
 * Handles OK in VariableEditDialog by writing value, unit and comment back through the dialog's
 * target, then closing the dialog only if every write succeeded.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Bouton ok
 */
final class VariableOkListener implements ActionListener
{
	private VariableEditDialog owner;
	
	VariableOkListener(VariableEditDialog p_variableeditdialog)
	{
		this.owner = p_variableeditdialog;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent p_actionevent)
	{
		// Kept so the field can be reset to the stored value when setValue throws.
		String previous_symbol = owner.target.getValue();
		try {
			owner.target
				.setValue(owner.
					  getValueField()
					  .getText());
			owner.validated
				= true;
		} catch (Exception e) {
			owner.validated = false;
			// A rejected value leaves the dialog open, with an error message and the old value
			// back in the field; the unit and comment below are still attempted.
			JOptionPane
				.showMessageDialog
				(owner, 
				 Messages.getMessage("JDialogEdition2.1"), 
				 Messages.getMessage("JDialogEdition.10"), 
				 JOptionPane.ERROR_MESSAGE);
			owner.getValueField()
				.setText(previous_symbol);
		}
		// A rejected unit clears validated without any message. Example: value accepted and unit
		// rejected gives validated true then false, so the value is already written but the dialog
		// stays open.
		if (owner.target.isUnitEditable()) {
			String previous_string = 
				owner.target
				.getUnit();
			try {
				owner.target.
					setUnit(owner.getUnitField().getText());
			} catch (Exception e) {
				owner.validated = false;
				owner.getUnitField().setText(previous_string);
			}
		}
		if (owner.target.hasComment()) {
			owner.target.setComment(owner.getCommentArea().getText());
		}
		if (owner.validated){
			owner.dispose();
		}
	}
}
