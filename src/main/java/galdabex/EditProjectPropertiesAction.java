/*
 * Swing action that edits the project's model in a modal dialog. Only if the dialog reports a save
 * does it tell the project that its model was replaced, passing a fresh Context.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**  Invoked when the user wants to edit the properties of the project. */
public final class EditProjectPropertiesAction extends AbstractAction {

    private Project project;
    
    public EditProjectPropertiesAction(@SuppressWarnings("hiding") Project project) {
        super(ActionMessages2.getMessage("ActionEditerProprietesProjet.0") + "...");
        this.project = project;
    }

    /** {@inheritDoc} */
    @Override
    public final void actionPerformed(ActionEvent e) {
        ProjectEditDialog dialog = new ProjectEditDialog();
        dialog.setProject(project.getModel());
        // Because the dialog is modal, setVisible blocks until it closes, so isSaved is read after
        // the user is done.
        dialog.setModal(true);
        LayoutUtil.centerOn(dialog, LayoutUtil.getFrameFromEvent(e), false);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            project.notifyReplaced(new Context(project.getModel()));
        } 
    }
}
