/*
 * Popup-menu action that edits a validation context in a modal DiscretisationEditDialog through
 * editKindG and sends notifyCleared to the project only when the dialog is validated.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action d'edition d'une validation.
 */
final class EditValidationAction extends AbstractAction {

  private Project project;
  private Frame parentFrame;
  private ValidationNode node;

  /**
   * Creates a new instance of EditValidationAction
   */
  public EditValidationAction(ValidationNode node, Project project, Frame parent) {
    super(ButtonLabels.getModifyLabel());
    this.node = node;
    this.project = project;
    this.parentFrame = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    DiscretisationEditDialog dialog = new DiscretisationEditDialog(parentFrame);
    LayoutUtil.centerOn(dialog, parentFrame, false);
    // Setting modality before setVisible makes the call block, so the validation check below sees
    // the final state of the dialog.
    dialog.setModal(true);
    dialog.editKindG(node.item);
    dialog.setVisible(true);
    if (dialog.isValidated()) {
      project.notifyCleared(node.item);
    }
  }
}
