/*
 * Action that runs a CSV import. It first asks for confirmation when the project has unsaved
 * changes, then shows a CsvImportDialog seeded with the last import directory. If the dialog is
 * confirmed, it records the new import directory and hands the chosen files to an ExportAction,
 * which it performs with the same event.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

public final class ImportCsvAction extends AbstractAction {

	private final Project owner;

	public ImportCsvAction(Project filterCalcul) {

		super(ActionMessages2.getMessage("ActionImporterCSV.0") + "...");
		this.owner = filterCalcul;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		// The frame comes from walking up from the event source and may be null, in which case
		// centerOn uses the screen.
		final Frame frame = LayoutUtil.getFrameFromEvent(evt);

		if (Project.getInstance().isDirty()) {
			// Returning here leaves the project untouched when the user declines to discard
			// changes.
			if (!AppHelpers.confirmExit(frame)) return;
		}

		final CsvImportDialog dialog = new CsvImportDialog(frame, owner
				.isAvailable());

		final File file = FormatConfig.getLastImportDir();
		if (file != null)  dialog.setFile(file);

		LayoutUtil.centerOn(dialog, frame, false);
		dialog.setVisible(true);

		if (!dialog.isConfirmed()) return;

		File fActeur1 = dialog.getFirstFile();
		File fActeur2 = dialog.getSecondFile();
		File fCoulee;
		// The third file is passed on only when the dialog's header option is set; otherwise null
		// is passed.
		if (dialog.isWithHeader()) {
			fCoulee = dialog.getThirdFile();
		} else {
			fCoulee = null;
		}
		
		// Remembered before the import runs, so the next dialog opens in this directory.
		FormatConfig.setLastImportDir(fActeur1.getParentFile());

		final ExportAction operation = new ExportAction (
			fActeur1, 
			fActeur2, 
			fCoulee, 
			null, 
			owner
		);
		
		operation.perform(evt);
	}
}
