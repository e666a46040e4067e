package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action pour ouvrir le dialogue de création de lots de tronçons.
 */
public final class SectionLotsAction extends AbstractAction {
    /** Dossier source. */
    private ProjectInfo node;

    /** Espace de travail collectant les résultats. */
    private Project workspace;

    /** Construction.
	@param workspace le contexte de travail, indispensable au dialogue.
	@param node racine des lots de tronçons.
     */
    public SectionLotsAction(Project workspace, ProjectInfo node) {
	super(NavigationMessages.getMessage("LotsTronconsNode.0"));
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
	SectionsCreationDialog dialog = new SectionsCreationDialog(frame);
	// The dialog is loaded before it is shown. node is non-null here because a null node disabled
	// the action.
	dialog.load(node, workspace);
	LayoutUtil.centerOn(dialog, frame, false);
	// Modal is set first, so setVisible returns only after the dialog is closed.
	dialog.setModal(true);
	dialog.setVisible(true);
    }
}
