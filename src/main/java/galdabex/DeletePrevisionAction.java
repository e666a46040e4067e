/*
 * Popup-menu action for a prevision node, labelled with the shared delete label, that on
 * activation hands the node's context to Project.reparentItem on the project given at
 * construction.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeletePrevisionAction extends AbstractAction {

  private Project project;
  private PrevisionNode node;

  /**
   * Creates a new instance of DeletePrevisionAction
   */
  public DeletePrevisionAction(PrevisionNode node, Project project) {
    super(ButtonLabels.getDeleteLabel());
    this.node = node;
    this.project = project;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.project.reparentItem(node.item);
  }
}
