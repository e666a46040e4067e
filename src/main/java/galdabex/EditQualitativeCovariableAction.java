/*
 * Modify action for a qualitative covariable entry: it opens a modal QualitativeCovariableDialog
 * centred on the frame, loads the entry's quantity cast to QualitativeQuantity, and after a
 * validated close passes that quantity to the project's notifyRemoved.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditQualitativeCovariableAction
  extends AbstractAction
{
  private Project node;
  private Frame parentFrame;
  private QualitativeCovariableMenuItem owner;
  
  public EditQualitativeCovariableAction(QualitativeCovariableMenuItem owner, Project node, Frame parentFrame)
  {
    super(ButtonLabels.getModifyLabel());
    this.owner = owner;
    this.node = node;
    this.parentFrame = parentFrame;
  }
  
  @Override
  public final void actionPerformed(ActionEvent sourceEvent) {
    QualitativeCovariableDialog dialog = new QualitativeCovariableDialog(this.parentFrame);
    LayoutUtil.centerOn(dialog, this.parentFrame, false);
    // Modality is set before setVisible so that setVisible blocks until the dialog closes, and
    // isValidated is read only after the user has finished.
    dialog.setModal(true);
    dialog.setCovariable((QualitativeQuantity)this.owner.getParentNode());
    dialog.setVisible(true);
    if (dialog.isValidated()) {
      this.node.notifyRemoved(this.owner.getParentNode());
    }
  }
}
