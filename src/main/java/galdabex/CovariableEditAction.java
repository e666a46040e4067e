package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action pour afficher le dialogue d'édition des valeurs de discrétisations.
 */
public final class CovariableEditAction extends AbstractAction {
    /** Dossier source. */
    private ProjectInfo node;

    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Construction.
	@param workspace le contexte de travail, indispensable au dialogue.
	@param node racine des covariables.
     */
    public CovariableEditAction(Project workspace, ProjectInfo node) {
	super(NavigationMessages.getMessage("CovariablesNode.1"));
	this.node = node;
	this.workspace = workspace;
	if (this.node == null) {
	    /* Sans dossier, l'action est inactive. */
	    this.setEnabled(false);
	}
    }

    /** Affiche le dialogue adéquat.
	@param ae source de l'événement.
     */
    @Override
    public final void actionPerformed(ActionEvent ae) {
	Frame frame = LayoutUtil.getFrameFromEvent(ae);
	// No null check here, since a null node leaves the action disabled. The registry is read fresh
	// on each activation.
	VariableRegistry vr = node.getValues();

	DiscretisationDialog dialog;
	LayoutUtil.centerOn(dialog = new DiscretisationDialog(vr, workspace, frame), frame, false);
	// Being modal, the dialog holds the call until it is closed.
	dialog.setModal(true);
	dialog.setVisible(true);
    }
}
