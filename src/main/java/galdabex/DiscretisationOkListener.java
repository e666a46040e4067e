/*
 * Handles OK in DiscretisationEditDialog: it writes the typed name and comment back through the
 * dialog's target and closes the dialog only when the name was accepted.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Bouton ok
 */
final class DiscretisationOkListener implements ActionListener
{
	
	private DiscretisationEditDialog owner;
	
	DiscretisationOkListener(DiscretisationEditDialog p_discretisationeditdialog)
	{
		this.owner = p_discretisationeditdialog;
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent p_actionevent)
	{
		// Kept so the name field can show the stored name again when setName throws.
		String name = this.owner.target.getName();
		try {
			this.owner.target
				.setName(this.owner
					 .getNameField()
					 .getText());
			this.owner.validated 
				= true;
		} catch (Exception e) {
			this.owner.validated 
				= false;
			JOptionPane
				.showMessageDialog
				(this.owner,
				 Messages.getMessage("JDialogEdition.9"),
				 Messages.getMessage("JDialogEdition.10"),
				 JOptionPane.ERROR_MESSAGE);
			this.owner.getNameField()
				.setText(name);
		}
		// The comment is written even after a rejected name, so a failed OK still saves the
		// comment while the dialog stays open.
		this.owner.target
			.setComment(this.owner
				    .getCommentArea()
				    .getText());
		if (this.owner.validated) {
			this.owner.dispose();
		}
	}
}
