package galdabex;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/** Une action du menu Fichier, permet d'ouvrir un nouveau projet.

L'ouverture de projet nécessite un fichier. Les messages produits lors de
l'ouverture sont affichés dans un dialogue.

Le fichier sera éventuellement spécifié par un dialogue, dont le résultat sera
transmis à cet objet.
*/
public final class OpenProjectAction extends AbstractAction {
    /** Espace de travail collectant les résultats. */
    private Project workspace;
    /** Fichier contenant le projet supposé. */
    private File file;
    /** Résultat de la dernière ouverture. */
    private boolean success;

    /** Répond à la demande d'ouverture d'un projet.
	@param ae source de l'événement.
    */
    @Override
    public final void actionPerformed(ActionEvent ae) {
	Frame frame = LayoutUtil.getFrameFromEvent(ae);
	LineBuffer lb = new LineBuffer();
	// This reset makes isSuccess report only the latest run.
	success = false;

        // Only the first opening records its parent directory; later openings leave the stored
        // directory as it is.
        if (FormatConfig.getLastProjectDir() == null) {
            FormatConfig.setLastProjectDir(file.getParentFile());
        }
        try {
            // The finally block restores the cursor even when loading throws.
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            success = workspace.loadFile(file, lb);
        } catch (Exception ex) {
            ex.printStackTrace();
            success = false;
        } finally {
            frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        if (!success) {
            lb.add(String.format(ActionMessages2.getMessage("ActionOuvrirProjet.2"), file.getAbsoluteFile()));
        }
        // The dialog appears on failure, and also on success if loading left messages in the
        // buffer.
        if (! lb.isEmpty()) {
            TextDialog td = new TextDialog(frame);
            td.setTitle(ActionMessages2.getMessage("ActionOuvrirProjet.3"));
            td.appendLines(lb);
	    LayoutUtil.centerOn(td, frame, true);
            // Because it is modal, actionPerformed returns only once the dialog is closed.
            td.setModal(true);
            td.setVisible(true);
        }
    }

    /** Définition de l'action associée à l'ouverture.

        @param workspace le contexte de travail, qui charge le projet
        @param syle le fichier à ouvrir.
    */
    public OpenProjectAction(Project workspace, File syle) {
        super(ActionMessages2.getMessage("ActionOuvrirProjet.4"));
        this.workspace = workspace;
        this.file = syle;
    }

    /** Détermine si l'action a abouti.
	@return le statut lié à l'ouverture.
     */
    public final boolean isSuccess() {
	return success;
    }
}
