/*
 * Popup-menu action that edits a prevision context in a modal DiscretisationEditDialog through
 * editKindF and sends notifyCleared to the project only when the dialog is validated.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action d'edition d'une prevision.
 */
final class EditPrevisionAction extends AbstractAction {

  private Project project;
  private Frame parentFrame;
  private PrevisionNode node;

  /**
   * Creates a new instance of EditPrevisionAction
   */
  public EditPrevisionAction(PrevisionNode node, Project project, Frame parent) {
    super(ButtonLabels.getModifyLabel());
    this.node = node;
    this.project = project;
    this.parentFrame = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    DiscretisationEditDialog dialog = new DiscretisationEditDialog(parentFrame);
    LayoutUtil.centerOn(dialog, parentFrame, false);
    // Modality makes setVisible block until the dialog closes; a dialog that is not validated
    // sends no notification.
    dialog.setModal(true);
    dialog.editKindF(node.item);
    dialog.setVisible(true);
    if (dialog.isValidated()) {
      project.notifyCleared(node.item);
    }
  }
}
