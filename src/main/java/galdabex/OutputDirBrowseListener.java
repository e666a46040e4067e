/*
 * Opens a directory-only chooser for the output directory field of the preferences dialog,
 * starting at the field's current text, and puts the approved directory back into the field. It
 * differs from DataDirBrowseListener only in the dialog title key and in the field it reads and
 * writes. Nothing is stored until SavePreferencesListener runs.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

final class OutputDirBrowseListener
  implements ActionListener
{
  private UserPreferencesDialog dialog;
  
  OutputDirBrowseListener(UserPreferencesDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent sourceEvent) {
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setApproveButtonToolTipText(Messages.getMessage("JDialogPreferencesUtilisateur.11"));
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    fileChooser.setDialogTitle(Messages.getMessage("JDialogPreferencesUtilisateur.14"));
    fileChooser.setApproveButtonText(Messages.getMessage("JDialogPreferencesUtilisateur.13"));
    String st = this.dialog.getOutputDirField().getText();
    fileChooser.setCurrentDirectory(new File(st));
    // showOpenDialog blocks until the chooser is approved or cancelled.
    int returnVal = fileChooser.showOpenDialog(this.dialog);
    // Cancelling leaves the field unchanged.
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      String fileName = "";
      try {
        fileName = fileChooser.getSelectedFile().getCanonicalPath();
      }
      catch (IOException localIOException) {
        fileName = fileChooser.getSelectedFile().getAbsolutePath();
      }
      // If canonicalisation fails, the absolute path of the selection is used.
      this.dialog.getOutputDirField().setText(fileName);
    }
  }
}
