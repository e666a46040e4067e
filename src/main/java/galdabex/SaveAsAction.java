/*
 * Save-as action: shows a file chooser limited to the Ksp filter and starting in the last project
 * directory. It then hands the chosen file and the Project to AppHelpers.saveProject, which also
 * receives the event.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public final class SaveAsAction extends AbstractAction {

	private Project parent;

	public SaveAsAction(Project paramProject) {
		super(ActionMessages.getMessage("ENREGISTRER_SOUS") + "...");
		this.parent = paramProject;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		JFileChooser localJFileChooser = new JFileChooser();
		localJFileChooser.setApproveButtonToolTipText(ActionMessages2.getMessage("ActionEnregistrerSous.0"));
		// A directory can also be picked as the target.
		localJFileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		localJFileChooser.setControlButtonsAreShown(true);
		localJFileChooser.setDialogTitle(ActionMessages2.getMessage("ActionEnregistrerSous.1"));
		// With the accept-all filter turned off, the Ksp filter is the only file type offered.
		localJFileChooser.setAcceptAllFileFilterUsed(false);
		localJFileChooser.addChoosableFileFilter(new KspFileFilter());
		localJFileChooser.setApproveButtonText(ActionMessages.getMessage("ENREGISTRER"));
		File localFile1;
		// When no directory is remembered, the chooser keeps its default starting directory.
		if ((localFile1 = FormatConfig.getLastProjectDir()) != null)
			localJFileChooser.setCurrentDirectory(localFile1);
		int i;
		// Any result other than 0, which is JFileChooser.APPROVE_OPTION, returns without saving;
		// this covers both cancel and error.
		if ((i = localJFileChooser.showOpenDialog(
				LayoutUtil.getFrameFromEvent(paramActionEvent))) != 0) {
			return;
		}
		// The selection may be a directory, since both files and directories can be chosen.
		File localFile2 = localJFileChooser.getSelectedFile();
		AppHelpers localAppHelpers;
		(localAppHelpers = new AppHelpers(localFile2, this.parent))
				.saveProject(paramActionEvent);
	}
}
