/*
 * Opens a modal SubProjectDialog for the panel's selection and project, parented on and centred
 * over the dialog or frame that contains the panel.
 */
package galdabex;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenDialogAction implements ActionListener
{
  private SubProjectPanel owner;
  
  OpenDialogAction(SubProjectPanel owner)
  {
    this.owner = owner;
  }
  
  @Override
  public final void actionPerformed(ActionEvent evt)
  {
    SubProjectPanel owner = this.owner;

    Container dialog = LayoutUtil.getContainingDialog(owner);
    SubProjectDialog subProjectDialog = null;
    // When the container is neither a Dialog nor a Frame, no dialog is built and the click does
    // nothing. setVisible blocks until the modal dialog closes.
    if (dialog instanceof Dialog)
    {
      subProjectDialog = new SubProjectDialog((Dialog)dialog);
    }
    else if (dialog instanceof Frame)
    {
      subProjectDialog = new SubProjectDialog((Frame)dialog);
    }

    if (subProjectDialog != null)
    {
      LayoutUtil.centerOn(subProjectDialog, dialog, false);
      subProjectDialog.initialize(owner.selection, owner.context);
      subProjectDialog.setModal(true);
      subProjectDialog.setVisible(true);
      if (!subProjectDialog.isConfirmed()) return;
    }
  }
}
