/*
 * Applies the dialog's edited name and comment text to its project when OK is pressed. If setName
 * throws, it shows an error, puts the old name back in the field and leaves the dialog open with
 * saved still false. Otherwise it marks the dialog saved and closes it.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class SaveListener2 implements ActionListener
{
  private ProjectEditDialog dialog;

  SaveListener2(ProjectEditDialog dialog_)
  {
    this.dialog = dialog_;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    boolean revert = false;
    final String oldName = dialog.project.getName();
    try
    {
      dialog.project.setName(dialog.getNameField().getText());
    }
    catch (Exception ex)
    {
      JOptionPane.showMessageDialog(dialog,Messages.getMessage("JDialogEditionProjet.5"),Messages.getMessage("JDialogEditionProjet.6"),JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
      dialog.getNameField().setText(oldName);
      revert = true;
    }
    final String oldLocation = dialog.project.getLocation();
    
    dialog.project.setLocation(dialog.getCommentArea().getText());

    // On a rejected name, both the old name and the old location go back into the project, so a
    // failed OK leaves the project unchanged.
    if (revert)
    {
      try
      {
        dialog.project.setName(oldName);
      }
      catch (Exception ex)
      {
        // n'arrive pas.
      }
      dialog.project.setLocation(oldLocation);
      return;
    }
    dialog.saved = true;
    dialog.dispose();
  }
}
