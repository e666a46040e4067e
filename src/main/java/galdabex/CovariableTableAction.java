package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action pour afficher la liste des valeurs des variables quantitatives.
 */
public final class CovariableTableAction extends AbstractAction {
    /** Dossier source. */
    private ProjectInfo node;

    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Construction.
	@param workspace le contexte de travail, indispensable au dialogue.
	@param node racine des covariables.
     */
    public CovariableTableAction(Project workspace, ProjectInfo node) {
	super(NavigationMessages.getMessage("CovariablesNode.2"));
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
	// The constructor disabled the action for a null node, so node is used directly. Values are
	// fetched at each activation.
	VariableRegistry vr = node.getValues();

	QuantityDialog dialog;
	LayoutUtil.centerOn(dialog = new QuantityDialog(vr, workspace, frame), frame, false);
	// The modal flag is set before display, so the call returns only after the dialog closes.
	dialog.setModal(true);
	dialog.setVisible(true);
    }
}
