/*
 * Popup-menu action that opens a modal VariableEditDialog on the node's network and reports the
 * network to the project through notifyFinished only when the user validates the dialog.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action d'edition d'un reseau.
 */
final class EditNetworkAction extends AbstractAction {

  private Project project;
  private Frame parentFrame;
  private NetworkNode node;

  /**
   * Creates a new instance of EditNetworkAction
   */
  public EditNetworkAction(NetworkNode node, Project project, Frame parent) {
    super(ButtonLabels.getModifyLabel());
    this.node = node;
    this.project = project;
    this.parentFrame = parent;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    VariableEditDialog dialog = new VariableEditDialog(parentFrame);
    LayoutUtil.centerOn(dialog, parentFrame, false);
    // Modality is set before setVisible so that the call below blocks until the dialog closes and
    // isValidated then reflects the user's choice.
    dialog.setModal(true);
    dialog.viewGrandeur(node.getNetwork());
    dialog.setVisible(true);
    if (dialog.isValidated()) {
      project.notifyFinished(node.getNetwork());
    }
  }
  
}
