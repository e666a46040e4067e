/*
 * Tree node for one pathway of the project, labelled with the pathway name, with one child per
 * validation and one per prevision of that pathway. Its context is shared with the popup actions
 * it creates and with the panel it exports, and the icon, description and label lookups read the
 * pathway from it each time they run.
 */
package galdabex;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

public final class RouteNode extends ProjectNode {
    Context context;

    @Override
    public final void populateMenu(JPopupMenu popupmenu, Frame frame,
            Project project) {
        // Adds the delete, edit and node-dialog items first, then the parent class's items below
        // them.
        popupmenu.add(new JMenuItem(new DeleteAction(this, project)));
        popupmenu.add(new JMenuItem(new EditAction(this, project, frame)));
        popupmenu.add(new JMenuItem(new NodeDialogAction(project,
                context, NavigationMessages.getMessage("NavigationNode.0"))));
        super.populateMenu(popupmenu, frame, project);
    }

    public RouteNode(Context context) {
        super(context.getPathway().getName());
        this.context = context;
        CalageList chemin = this.context.getPathway();
        // Children are added only for a started pathway, and all validation children come before
        // all prevision children.
        if (chemin.isStarted()) {
            for (final Validation section : (Collection<Validation>) chemin.getForecasts()) {
                add(new ValidationNode(this.context.validationFor(section)));
            }
            for (final Prevision previsions : (Collection<Prevision>) chemin.getPrevisions()) {
                add(new PrevisionNode(this.context.previsionFor(previsions)));
            }
        }
    }


    public final Icon getIcon() {
        // Returns null unless the calibration has a completion range and the pathway is started
        // with a non-null, non-empty forecast collection.
        if (!context.getCalibration().hasCompletionRange()) {
            return null;
        }
        CalageList calageList = context.getPathway();
        Icon icon = null;
        if (calageList.isStarted()) {
            if (calageList.getForecasts() != null && !calageList
                    .getForecasts().isEmpty()) {
                icon = SharedIcons.loadIcon("IconTreeFolderValidation.gif");
            }
        }
        return icon;
    }

    @Override
    public final void exportTo(final PanelAdder frame) {
        ParamTabsPanel panel = new ParamTabsPanel(context);
        frame.addPanel(panel);
    }

    @Override
    public final String getDescription() {
        StringBuilder buf = new StringBuilder();
        CalageList chemin = context.getPathway();
        buf.append(AppHelpers.labelValue(MetierMessages
                .getMessage("CHEMINEMENT"), chemin.getName()));
        // The comment line is added only when a title exists; the text is then wrapped as HTML
        // with a width argument of 100.
        if (chemin.getTitle() != null) {
            buf.append("\n");
            buf.append(AppHelpers.labelValue(MetierMessages.
                    getMessage("COMMENTAIRE"), chemin.getTitle()));
        }
        buf = new StringBuilder(AppHelpers.wrapHtml(buf.toString(), 100));
        return buf.toString();
    }

    public final CalageList getCheminement() {
        return context.getPathway();
    }

    public final PrevisionNode findChildNode(Prevision forecast) {
        // Scans the direct children in order, skipping non-prevision nodes, and returns the first
        // child whose prevision equals the argument, or null if none does.
        for (int i = 0; i < getChildCount(); i++) {
            TreeNode treenode = getChildAt(i);
            if (treenode instanceof PrevisionNode) {
                PrevisionNode forecastNode = (PrevisionNode) getChildAt(i);
                if (forecastNode.getPrevision().equals(forecast)) {
                    return forecastNode;
                }
            }
        }
        return null;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    public final void refreshUserObject() {
        // The label is fixed at construction, so a renamed pathway needs this call to update the
        // displayed name.
        setUserObject(context.getPathway().getName());
    }
}
