package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Affiche le dialogue exposant un TaskRealisation de calage, en lecture.
*/
public final class NodeDialogAction extends AbstractAction {
    /** Espace de travail collectant les résultats. */
    private Project workspace;
    /** Tâche à rendre dans un dialogue. */
    private Context item;

    /** Répond à la demande de consultation d'un calage.
	@param ae source de l'événement.
    */
    @Override
    public final void actionPerformed(ActionEvent ae) {
	Frame frame = LayoutUtil.getFrameFromEvent(ae);

	TaskRealisationDialog realisationDialog = new TaskRealisationDialog(frame, workspace);
	// Modal is set before setVisible so that the call blocks until the dialog is closed.
	realisationDialog.setModal(true);
	realisationDialog.addCalage(item);
	LayoutUtil.centerOn(realisationDialog, frame, true);
	realisationDialog.setVisible(true);
    }

    /** Définition de l'action associée à la consultation d'un calage.
	@param workspace le contexte de travail, sera transféré si on active l'item.
	@param item TaskRealisation à rendre en lecture.
	@param texte libellé affiché dans le menu.
    */
    public NodeDialogAction(Project workspace, Context item, String texte) {
	super(texte);
	this.workspace = workspace;
	this.item = item;

	// With a null item the action is disabled, so menu entries cannot trigger actionPerformed with
	// nothing to show.
	this.setEnabled(this.item != null);
    }
}
