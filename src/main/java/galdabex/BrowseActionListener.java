/*
 * Browse button handler for a FileSelectionPanel. It opens a files-only chooser titled with the
 * panel's dialogTitle and starting from the panel's current path. On approval it stores the chosen
 * file and lets the panel pre-fill its linked panels.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class BrowseActionListener implements ActionListener {

	private FileSelectionPanel panel;

	BrowseActionListener(FileSelectionPanel m) {
		panel = m;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		final JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setDialogTitle(panel.dialogTitle);
		// When the current path names a file rather than a directory, JFileChooser opens in that
		// file's parent directory.
		fc.setCurrentDirectory(panel.getFile());

		int returnVal = fc.showOpenDialog(panel);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			panel.setFile(fc.getSelectedFile());
			/*
			 remplir automatiquement si vide, dir parent de dialogue.
			 */
			panel.propagateParentDir();
		}
	}
}
