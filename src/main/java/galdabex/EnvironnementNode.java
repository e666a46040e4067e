package galdabex;

import java.awt.Frame;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Tree node for one environment of a Context. The label is the environment name read at
 * construction, so refreshLabel is needed after a rename. One SubProjectNode per sub-project is
 * built at construction.
 */
public final class EnvironnementNode extends ProjectNode {

  Context item;

  public EnvironnementNode(Context item) {
    super(item.getEnvironment().getName());
    this.item = item;
    for (CalibrationContext subProject : (Collection<CalibrationContext>) this.item.getEnvironment()
        .getSubProjects()) {
      add(new SubProjectNode(this.item.withSubProject(subProject)));
    }
  }

  /**
   * Shows the sections and breaks of the environment.
   */
  @Override
  public final void exportTo(PanelAdder en1) {
    en1.addPanel(new DetailTabbedPanel(item));
  }

  @Override
  public final String getDescription() {
    StringBuilder buffer = new StringBuilder();
    Environment environment = item.getEnvironment();
    buffer.append(AppHelpers.labelValue(MetierMessages.getMessage("ENVIRONNEMENT"),
        environment.getName()));
    buffer.append("\n");
    buffer.append(AppHelpers.labelValue(MetierMessages.getMessage("LOT_TRONCONS"),
        environment.getSection().getName()));
    buffer.append("\n");
    buffer.append(AppHelpers.labelValue(MetierMessages.getMessage("LOT_CASSES"),
        environment.getBatch().getName()));
    // The comment line is added only when a comment exists.
    if (environment.getComment() != null) {
      buffer.append("\n");
      buffer.append(AppHelpers.labelValue(MetierMessages.getCommentaire(),
          environment.getComment()));
    }
    return AppHelpers.wrapHtml(buffer.toString(), 100);
  }

  @Override
  public final void populateMenu(JPopupMenu menu, Frame parent, Project project) {
    menu.add(new JMenuItem(new NodeDialogAction(project, this.item, NavigationMessages
        .getMessage("NavigationNode.0"))));
    super.populateMenu(menu, parent, project);
  }

  public final Environment getEnvironment() {
    return this.item.getEnvironment();
  }

  /**
   * Linear search over the children, which are all SubProjectNodes. Returns null when no child
   * matches.
   */
  public final SubProjectNode findChild(CalibrationContext subProject) {
    for (int index = 0; index < getChildCount(); index++) {
      SubProjectNode node = (SubProjectNode) getChildAt(index);
      if (node.getSubProject().equals(subProject)) {
        return node;
      }
    }
    return null;
  }

  public final void refreshLabel() {
    setUserObject(this.item.getEnvironment().getName());
  }

  @Override
  public final Context getContext() {
    return this.item;
  }
}
