/*
 * Popup-menu action that edits a sub-project context in a modal DiscretisationEditDialog through
 * editKindD and sends notifyReordered to the project only when the dialog is validated.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action d'edition d'un sous-projet.
 */
final class EditSubProjectAction extends AbstractAction {

  private Project project;
  private Frame parentFrame;
  private SubProjectNode node;

  /**
   * Creates a new instance of EditSubProjectAction
   */
  public EditSubProjectAction(SubProjectNode node, Project project, Frame parent) {
    super(ButtonLabels.getModifyLabel());
    this.node = node;
    this.project = project;
    this.parentFrame = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    DiscretisationEditDialog dialog = new DiscretisationEditDialog(parentFrame);
    LayoutUtil.centerOn(dialog, parentFrame, false);
    // Modality is set before showing so setVisible blocks and isValidated is read only after the
    // user has closed the dialog.
    dialog.setModal(true);
    dialog.editKindD(node.item);
    dialog.setVisible(true);
    if (dialog.isValidated()) {
      project.notifyReordered(node.item);
    }
  }
}
