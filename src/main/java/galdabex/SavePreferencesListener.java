/*
 * Validate handler of the preferences dialog: it compares each control with the stored
 * FormatConfig setting and writes only the ones that differ, then disposes the dialog. Settings
 * are handled in this order: language, date pattern, decimal separator, data directory, output
 * directory. A directory that does not exist is created; if creation fails, an error is shown and
 * the field is refilled from the stored setting. A language change ends with a restart notice
 * before the dialog closes.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

final class SavePreferencesListener
  implements ActionListener
{
  private UserPreferencesDialog dialog;
  
  SavePreferencesListener(UserPreferencesDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public final void actionPerformed(ActionEvent sourceEvent) {
    boolean rebootNeeded = false;
    String language = (String)this.dialog.getLanguageCombo().getSelectedItem();
    // The default-language entry maps to a null locale name, so choosing it counts as a change
    // only when a name was stored. Any other language counts as a change whenever it differs from
    // the stored name, including when none was stored.
    if (UserPreferencesDialog.defaultLanguageItem.equals(language)) {
      if (FormatConfig.getLocaleName() != null) {
        FormatConfig.setLocaleName((String)null);
        rebootNeeded = true;
      }
    } else if (!language.equals(FormatConfig.getLocaleName())) {
      FormatConfig.setLocaleName(language);
      rebootNeeded = true;
    }
    String format = (String)this.dialog.getDateFormatCombo().getSelectedItem();
    if (!format.equals(FormatConfig.getInstance().getExportDatePattern())) {
      FormatConfig.getInstance();FormatConfig.setExportDatePattern(format);
    }
    Character separator = (Character)this.dialog.getDecimalSeparatorCombo().getSelectedItem();
    if (!separator.equals(FormatConfig.getInstance().getExportSeparator())) {
      FormatConfig.getInstance();FormatConfig.setExportSeparator(separator);
    }
    // When trimToNull yields null the stored data directory is cleared; the output directory below
    // follows the same rule.
    String dataDirPath = AppHelpers.trimToNull(this.dialog.getDataDirField().getText());
    if (dataDirPath != null) {
      File dataDir = new File(dataDirPath);
      if (!dataDir.exists()) {
        // mkdir creates only the last path element, so a path whose parent does not exist fails
        // here and takes the error branch.
        boolean created = dataDir.mkdir();
        if (!created) {
          JOptionPane.showMessageDialog(this.dialog, 
            String.format(Messages.getMessage("JDialogPreferencesUtilisateur.15"), new Object[] { dataDirPath }), 
            
            ButtonLabels.getErrorLabel(), 0);
          try
          {
            File lastProjectDir = FormatConfig.getLastProjectDir();
            this.dialog.getDataDirField().setText(lastProjectDir != null ? lastProjectDir.getCanonicalPath() : "");
          } catch (IOException e) {
            // If the stored directory cannot be canonicalised, the field is emptied and the stored
            // setting is cleared as well.
            this.dialog.getDataDirField().setText("");
            FormatConfig.setLastProjectDir((File)null);
          }
        } else {
          FormatConfig.setLastProjectDir(dataDir);
        }
      }
      else if (!dataDir.equals(FormatConfig.getLastProjectDir())) {
        FormatConfig.setLastProjectDir(dataDir);
      }
    } else if (FormatConfig.getLastProjectDir() != null) {
      FormatConfig.setLastProjectDir((File)null);
    }
    String outputDirPath = AppHelpers.trimToNull(this.dialog.getOutputDirField().getText());
    if (outputDirPath != null) {
      File outputDir = new File(outputDirPath);
      if (!outputDir.exists()) {
        boolean created = outputDir.mkdir();
        if (!created) {
          JOptionPane.showMessageDialog(this.dialog, 
            String.format(Messages.getMessage("JDialogPreferencesUtilisateur.16"), new Object[] { outputDirPath }), 
            
            ButtonLabels.getErrorLabel(), 0);
          try
          {
            File tempDir = FormatConfig.getTempDir();
            this.dialog.getOutputDirField().setText(tempDir != null ? tempDir.getCanonicalPath() : "");
          } catch (IOException e) {
            // Unlike the data directory branch, a canonicalisation failure here empties the field
            // but keeps the stored output directory.
            this.dialog.getOutputDirField().setText("");
          }
        }
        else
        {
          FormatConfig.setTempDir(outputDir);
        }
        
      }
      else if (!outputDir.equals(FormatConfig.getTempDir())) {
        FormatConfig.setTempDir(outputDir);
      }
    } else if (FormatConfig.getTempDir() != null) {
      FormatConfig.setTempDir(null);
    }
    // rebootNeeded is set only by the language branch, so format and directory changes close
    // without this notice.
    if (rebootNeeded) {
      JOptionPane.showMessageDialog(this.dialog, 
        AppHelpers.wrapHtml(ButtonLabels.lookup("REBOOT"), 50), ButtonLabels.lookup("ATTENTION"), 1);
    }
    this.dialog.dispose();
  }
}
