/*
 * Modify action for a quantitative covariable entry: it opens a modal VariableEditDialog centred
 * on the frame, hands it the entry's quantity together with the covariable node label, and on a
 * validated close passes that quantity to the project's notifyRemoved.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditQuantitativeCovariableAction extends AbstractAction
{
  private Project node;
  private Frame parentFrame;
  private QuantitativeCovariableMenuItem owner;
  
  public EditQuantitativeCovariableAction(QuantitativeCovariableMenuItem owner, Project node, Frame parentFrame)
  {
    super(ButtonLabels.getModifyLabel());
    this.owner = owner;
    this.node = node;
    this.parentFrame = parentFrame;
  }
  
  @Override
  public final void actionPerformed(ActionEvent sourceEvent) {
    VariableEditDialog dialog = new VariableEditDialog(this.parentFrame);
    LayoutUtil.centerOn(dialog, this.parentFrame, false);
    dialog.setModal(true);
    dialog.editGrandeur(this.owner.getParentNode(), NavigationMessages.getCovariableNodeLabel());
    dialog.setVisible(true);
    // A cancelled dialog triggers no notification.
    if (dialog.isValidated()) {
      this.node.notifyRemoved(this.owner.getParentNode());
    }
  }
}
