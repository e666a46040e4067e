/*
 * Handles the cancel button of the CSV import dialog by disposing the dialog. It leaves the
 * confirmed flag untouched, so that flag keeps its default false.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener5 implements ActionListener {

  private CsvImportDialog dialog;

  CancelListener5(CsvImportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.dialog.dispose();
  }
}
