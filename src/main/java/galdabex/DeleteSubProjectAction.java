/*
 * Popup-menu action for a sub-project node, labelled with the shared delete label, that on
 * activation passes the node's context to Project.moveItem.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeleteSubProjectAction extends AbstractAction {

  private Project project;
  private SubProjectNode node;

  public DeleteSubProjectAction(SubProjectNode node, Project project) {
    super(ButtonLabels.getDeleteLabel());
    this.node = node;
    this.project = project;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.project.moveItem(node.item);
  }
}
