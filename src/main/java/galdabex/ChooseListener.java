/*
 * Opens a modal constraints picker over the pathway dialog, seeded with the dialog's current
 * constraints and selected items. When the picker closes, its constraints replace the dialog's and
 * the message area is rebuilt.
 */
package galdabex;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseListener implements ActionListener
{
	ChooseListener(CreationCheminementDialog owner)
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
		CreationCheminementDialog dialog = owner;
		PathConstraintsDialog picker = null;
		// This local owner is the containing window and shadows the field of the same name; dialog
		// holds the field's value.
		Container owner = LayoutUtil.getContainingDialog(dialog);
		if(owner instanceof Dialog)
		{
			picker = new PathConstraintsDialog((Dialog)owner);
		}
		else if(owner instanceof Frame)
		{
			picker = new PathConstraintsDialog((Frame)owner);
			LayoutUtil.centerOn(picker, owner, false);
		}
		// picker stays null when the containing window is neither a Dialog nor a Frame, and the
		// click then does nothing.
		if(picker != null)
		{
			picker.setData(dialog.validation, dialog.getSelectedItems());
			picker.setModal(true);
			// Runs after the Frame-branch centering, so in both branches the picker ends up
			// centered on the pathway dialog.
			LayoutUtil.centerOn(picker, dialog, false);
			// With the picker modal, this call blocks until the picker closes, so buildConstraints
			// reads its final state.
			picker.setVisible(true);
			dialog.validation = picker.buildConstraints();
			dialog.refreshMessages();
			dialog.pack();
		}
	}
}
