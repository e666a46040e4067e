package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action pour ouvrir le dialogue de manipulation des variables de regroupement.
 */
public final class CovariableListAction extends AbstractAction {
    /** Dossier source. */
    private ProjectInfo node;

    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Construction.
	@param workspace le contexte de travail, indispensable au dialogue.
	@param node racine des covariables.
     */
    public CovariableListAction(Project workspace, ProjectInfo node) {
	super(NavigationMessages.getMessage("CovariablesNode.0"));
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
	// node is dereferenced directly, since the action stays disabled when it is null. The registry
	// is taken at each activation.
	VariableRegistry vr = node.getValues();

	RegroupementDialog dialog;
	LayoutUtil.centerOn(dialog = new RegroupementDialog(vr, workspace, frame), frame, false);
	// With modal set first, setVisible waits for the dialog to close.
	dialog.setModal(true);
	dialog.setVisible(true);
    }
}
