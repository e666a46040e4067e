/*
 * Handles the OK button of the CSV import dialog. It sets the confirmed flag before disposing the
 * dialog, so code that reads isConfirmed after the modal dialog returns sees true.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmListener implements ActionListener {

  private CsvImportDialog dialog;

  ConfirmListener(CsvImportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.dialog.confirmed = true;
    this.dialog.dispose();
  }
}
