/*
 * Save button handler for the import report dialog. It asks for a target file with a chooser
 * limited to the CSV filter and starting in the report's default directory. It then writes the
 * report's table data to that file with semicolons as separators, and shows an error dialog when
 * writing fails.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

final class SaveReportListener implements ActionListener {
	
	private ImportReportDialog dialog;
	
	SaveReportListener(ImportReportDialog m) {
		dialog = m;
	}
	
    @Override
    public final void actionPerformed(ActionEvent actionevent) {
        String s = ImportMessages.getMessage("JDialogRapportImport.4");
        String s1 = ActionMessages.getMessage("ENREGISTRER");
        String s2 = ImportMessages.getMessage("JDialogRapportImport.3");
        JFileChooser filechooser = new JFileChooser();
        filechooser.setApproveButtonToolTipText(s2);
        filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        filechooser.setDialogTitle(s);
        // Turning off the accept-all filter leaves the CSV filter as the only choice.
        filechooser.setAcceptAllFileFilterUsed(false);
        filechooser.addChoosableFileFilter(new CsvFileFilter());
        filechooser.setApproveButtonText(s1);
		filechooser.setCurrentDirectory(dialog.model.getDefaultDirectory());
        // An open dialog is reused for saving; the approve button text and tooltip set above make
        // it read as a save action.
        int i = filechooser.showOpenDialog(dialog);
        File file;
        // Any other result means nothing is written.
        if (i == JFileChooser.APPROVE_OPTION) {
        	file = filechooser.getSelectedFile();
        	// The chosen file is passed through withExtension with "csv" before it is written.
        	file = AppHelpers.withExtension(file, "csv");
        } else {
            file = null;
        }
        if (file != null) {
			// Declared outside the try so the finally block can close it.
			FileWriter w = null;
			try {
				w=new FileWriter(file);
				CsvWriter writer = new CsvWriter(w, ";", dialog.model.getTableData(), false, false);
				writer.write();
			} catch (IOException e) {
				// a failed write is reported to the user
				JOptionPane.showMessageDialog(dialog, String.format(ActionMessages2.getMessage("ActionExporterCSV.2"), file.getAbsolutePath()), s, JOptionPane.ERROR_MESSAGE);
			} finally {
				// Closing runs whether or not the write succeeded; a failure to close is only
				// printed.
				if(w!=null) {
					try {
						w.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
        }
    }

}
