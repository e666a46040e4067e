/*
 * Opens a modal edit dialog over the node's context, centred on the frame, and tells the Project
 * that the context changed only when the user validates the dialog.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditLotAction extends AbstractAction {

	private Project controller;
	private Frame frame;
	private TronconNode node;

	public EditLotAction(TronconNode paramTronconNode, Project paramProject,
			Frame paramFrame) {
		super(ButtonLabels.getModifyLabel());
		this.node = paramTronconNode;
		this.controller = paramProject;
		this.frame = paramFrame;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		DiscretisationEditDialog localDiscretisationEditDialog;
		LayoutUtil.centerOn(
				localDiscretisationEditDialog = new DiscretisationEditDialog(
						this.frame), this.frame, false);
		// Modality is set before setVisible so that setVisible blocks until the dialog closes, and
		// isValidated can then be read.
		localDiscretisationEditDialog.setModal(true);
		localDiscretisationEditDialog.editKindA(this.node.item);
		localDiscretisationEditDialog.setVisible(true);
		// When the dialog is cancelled, the Project is not notified.
		if (localDiscretisationEditDialog.isValidated()) {
			this.controller.notifyChanged(this.node.item);
			return;
		}
	}
}
