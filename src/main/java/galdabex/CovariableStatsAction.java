package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action pour afficher le dialogue de manipulation des variables ou expressions statistiques.
 */
public final class CovariableStatsAction extends AbstractAction {
    /** Dossier source. */
    private ProjectInfo node;

    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Construction.
	@param workspace le contexte de travail, indispensable au dialogue.
	@param node racine des covariables.
     */
    public CovariableStatsAction(Project workspace, ProjectInfo node) {
	super(NavigationMessages.getMessage("CovariablesNode.3"));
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
	// node cannot be null here, because a null node disabled the action in the constructor. The
	// registry is read anew each time.
	VariableRegistry vr = node.getValues();

	FormulaDialog dialog;
	LayoutUtil.centerOn(dialog = new FormulaDialog(vr, workspace, frame), frame, false);
	// setVisible blocks until closing because the dialog is made modal first.
	dialog.setModal(true);
	dialog.setVisible(true);
    }
}
