/*
 * Swing action whose handler passes the lot node's batch to the Project's updateGroup; the batch
 * is read from the node each time the action fires.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ApplyLotAction extends AbstractAction {

	private Project controller;
	private LotNode node;

	public ApplyLotAction(LotNode paramLotNode, Project paramProject) {
		super(ButtonLabels.getDeleteLabel());
		this.node = paramLotNode;
		this.controller = paramProject;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		this.controller.updateGroup(this.node.getBatch());
	}
}
