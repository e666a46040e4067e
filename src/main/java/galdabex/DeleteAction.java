/*
 * Popup-menu action, labelled with the shared delete label, that passes the context of its
 * RouteNode to the project's reorderItem when triggered.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DeleteAction extends AbstractAction {
    private Project project;
    private RouteNode node;

    public DeleteAction(RouteNode node, Project project) {
        super(ButtonLabels.getDeleteLabel());
        this.node = node;
        this.project = project;
    }

    @Override
    public final void actionPerformed(final ActionEvent event) {
        project.reorderItem(node.context);
    }
}
