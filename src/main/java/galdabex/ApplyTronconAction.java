/*
 * Swing action whose handler passes the troncon node's section to the Project's updateEntry; the
 * section is read from the node each time the action fires, not at construction.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ApplyTronconAction extends AbstractAction {

	private Project controller;
	private TronconNode node;

	public ApplyTronconAction(TronconNode paramTronconNode,
			Project paramProject) {
		super(ButtonLabels.getDeleteLabel());
		this.node = paramTronconNode;
		this.controller = paramProject;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		this.controller.updateEntry(this.node.getTroncon());
	}
}
