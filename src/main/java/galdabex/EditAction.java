/*
 * Popup-menu action that opens a DiscretisationEditDialog on the node's context, centred on the
 * given frame.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EditAction extends AbstractAction {
    private Project project;
    private Frame frame;
    private RouteNode node;

    public EditAction(RouteNode node, Project project,
            Frame frame) {
        super(ButtonLabels.getModifyLabel());
        this.node = node;
        this.project = project;
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        DiscretisationEditDialog dialog = new DiscretisationEditDialog(frame);
        LayoutUtil.centerOn(dialog, frame, false);
        // Modality must be set before setVisible so that setVisible blocks until the dialog closes
        // and isValidated can be read afterwards. The project is notified only when the dialog was
        // validated.
        dialog.setModal(true);
        dialog.editKindE(node.context);
        dialog.setVisible(true);
        if (dialog.isValidated()) {
            project.notifyInserted(node.context);
        }
    }
}
