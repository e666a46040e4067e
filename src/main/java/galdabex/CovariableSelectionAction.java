package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action pour ouvrir le dialogue de sélection des variables de calcul.
 */
public final class CovariableSelectionAction extends AbstractAction {
    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Dossier source. */
    private ProjectInfo node;

    /** Construction.
	@param workspace le contexte de travail, indispensable au dialogue.
	@param node racine des covariables.
     */
    public CovariableSelectionAction(Project workspace, ProjectInfo node) {
	super(NavigationMessages.getMessage("CovariablesNode.4"));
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
	// node is used without a check. A null node is excluded because the constructor disables the
	// action.
	VariableRegistry vr = node.getValues();

	CombinationDialog dialog;
	LayoutUtil.centerOn(dialog = new CombinationDialog(vr, workspace, frame), frame, false);
	// Modal before visible: setVisible blocks until the dialog is closed.
	dialog.setModal(true);
	dialog.setVisible(true);
    }
}
