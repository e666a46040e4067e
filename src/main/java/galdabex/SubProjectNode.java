/*
 * Tree node for a sub-project context: it creates one RouteNode child per entry of the
 * sub-project, picks an icon from its completion range and entry count, describes its name, dates,
 * entry count and optional comment, shows a CassesPanel for the context, and offers delete, edit
 * and node-dialog actions.
 */
package galdabex;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Sub project information node.
 */
public final class SubProjectNode extends ProjectNode {

  Context item;

  public SubProjectNode(Context item) {
    super(item.getSubProject().getName());
    this.item = item;
    Collection<CalageList> children = this.item.getSubProject().getEntries();
    for (CalageList entry : children) {
      // Each child gets a context narrowed to its entry through forPathway, in the order the
      // collection yields entries.
      Context customContext = this.item.forPathway(entry);
      RouteNode point = new RouteNode(customContext);
      add(point);
    }
  }

  public final Icon getIcon() {
    CalibrationContext subProject = item.getSubProject();
    // Three cases: no completion range gives null, a range with no entries gives the plain
    // validation icon, and a range with entries gives the folder variant.
    if (!subProject.hasCompletionRange()) {
      return null;
    } else if (item.getSubProject().getEntries().isEmpty()) {
      return SharedIcons.loadIcon("IconTreeValidation.gif");
    } else {
      return SharedIcons.loadIcon("IconTreeFolderValidation.gif");
    }
  }

  @Override
  public final void exportTo(PanelAdder en1) {
    CassesPanel panel = new CassesPanel(item);
    en1.addPanel(panel);
  }

  @Override
  public final String getDescription() {
    StringBuilder buffer = new StringBuilder();
    CalibrationContext subProject = item.getSubProject();
    buffer.append(AppHelpers.labelValue(MetierMessages.getMessage(
        "SOUS_PROJET"), subProject.getName()));
    buffer.append("\n");
    DateFormatter fmt = FormatConfig.getDateFormat();
    buffer.append(String.format(
        NavigationMessages.getMessage("SousProjetNode.2"),
        fmt.formatDate(subProject.getStartDate()),
        fmt.formatDate(subProject.getEndDate())));
    buffer.append("\n");
    // SousProjetNode.3 is a format pattern that receives the number of entries.
    buffer.append(String.format(NavigationMessages
        .getMessage("SousProjetNode.3"), subProject.getEntries().
        size()));
    if (subProject.getComment() != null) {
      buffer.append("\n");
      buffer.append(AppHelpers.labelValue(MetierMessages.getCommentaire(),
                                          subProject.getComment()));
    }
    return AppHelpers.wrapHtml(buffer.toString(), 100);
  }

  public final CalibrationContext getSubProject() {
    return this.item.getSubProject();
  }

  @Override
  public final void populateMenu(JPopupMenu menu, Frame parent, Project project) {

    menu.add(new JMenuItem(new DeleteSubProjectAction(this, project)));
    menu.add(new JMenuItem(new EditSubProjectAction(this, project, parent)));
    menu.add(new JMenuItem(new NodeDialogAction(project, this.item, NavigationMessages
        .getMessage("NavigationNode.0"))));

    super.populateMenu(menu, parent, project);
  }

  public final RouteNode findChild(CalageList entry) {
    // Linear scan comparing each child's entry by equality; the cast holds for the children the
    // constructor adds, which are all RouteNode. Returns null when no child matches.
    for (int index = 0; index < getChildCount(); index++) {
      RouteNode cell = (RouteNode) getChildAt(index);
      if (cell.getCheminement().equals(entry)) {
        return cell;
      }
    }
    return null;
  }

  @Override
  public final Context getContext() {
    return this.item;
  }
}
