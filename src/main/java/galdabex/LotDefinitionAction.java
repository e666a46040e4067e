package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action pour afficher le dialogue de création de lots de casses.
 */
public final class LotDefinitionAction extends AbstractAction {
    /** Dossier source. */
    private ProjectInfo node;

    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Construction.
	@param workspace le contexte de travail, indispensable au dialogue.
	@param node racine des lots.
     */
    public LotDefinitionAction(Project workspace, ProjectInfo node) {
	super(NavigationMessages.getMessage("LotsCassesNode.0"));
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
	CasesCreationDialog dialog = new CasesCreationDialog(frame);
	// Loading happens before display, with the node read at activation. A null node never gets
	// here because the action is disabled.
	dialog.load(node, workspace);
	LayoutUtil.centerOn(dialog, frame, false);
	// Modal before visible: the call blocks until the dialog closes.
	dialog.setModal(true);
	dialog.setVisible(true);
    }
}
