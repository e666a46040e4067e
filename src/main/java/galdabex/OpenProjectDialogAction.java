package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/** Une action du menu Fichier, permet d'ouvrir un nouveau projet.

Cette version appelle un dialogue pour que l'utilisateur indique le projet à
ouvrir, le projet n'étant donc pas indiqué à la construction de l'action.
*/
public final class OpenProjectDialogAction extends AbstractAction {
    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Répond à la demande d'ouverture d'un projet.
	@param ae source de l'événement.
    */
    @Override
    public final void actionPerformed(ActionEvent ae) {
	Frame frame = LayoutUtil.getFrameFromEvent(ae);

        /* Si le projet courant a été modifié, on demande confirmation ;
           en cas de refus, on quitte directement l'action en cours. */
	if (Project.getInstance().isDirty()) {
	    // Declining the confirmation leaves the current project open and shows no chooser.
	    if (!AppHelpers.confirmExit(frame)) {
		return;
	    }
	}
	JFileChooser fileChooser = new JFileChooser();
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	fileChooser.setDialogTitle(ActionMessages2.getMessage("ActionOuvrirProjet.0"));
	// Only files accepted by KspFileFilter can be picked, because the all-files choice is removed.
	fileChooser.setAcceptAllFileFilterUsed(false);
	fileChooser.addChoosableFileFilter(new KspFileFilter());
        // The chooser starts in the last project directory when one is known; otherwise it uses
        // its default.
        File lpd = FormatConfig.getLastProjectDir();
        if (lpd != null) {
            fileChooser.setCurrentDirectory(lpd);
        }
	int returnVal = fileChooser.showOpenDialog(frame);
	// Cancel or error ends the action with nothing opened.
	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    File file = fileChooser.getSelectedFile();
	    /* L'ouverture proprement dite est déléguée. */
	    OpenProjectAction open = new OpenProjectAction(workspace, file);
	    // The same event is passed on so that the opening finds the same frame. Its success status
	    // is not read here.
	    open.actionPerformed(ae);
	}
    }

    /** Définition de l'action associée à l'ouverture.

	@param workspace le contexte de travail, sera transféré à l'ouverture
    */
    public OpenProjectDialogAction(Project workspace) {
        super(ActionMessages2.getMessage("ActionOuvrirProjet.4") + "...");
        this.workspace = workspace;
    }
}
