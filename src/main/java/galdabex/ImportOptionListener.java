/*
 * Forwards each click on the CSV import dialog's header check box to updateHeaderOption, which
 * re-reads the box and enables or disables the third file panel.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportOptionListener implements ActionListener {

  private CsvImportDialog dialog;

  ImportOptionListener(CsvImportDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    this.dialog.updateHeaderOption();
  }
}
