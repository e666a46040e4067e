/*
 * Tree node for a prevision context: labelled with the prevision's name, it describes the
 * prevision's name, period and optional comment as HTML, exports the context's lot with its
 * sub-project's merged and default settings to an ExploLotsPanel, and offers delete, edit,
 * node-dialog and multi-export actions.
 */
package galdabex;

import java.awt.Frame;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class PrevisionNode extends ProjectNode {

  /**
   * Package-visible so the delete and edit actions can read the context directly from the node.
   */
  Context item;

  public PrevisionNode(Context item) {
    super(item.getPrevision().getName());
    this.item = item;
  }

  @Override
  public final void exportTo(PanelAdder en1) {
    ExploLotsPanel panel = new ExploLotsPanel(item.getLot(),
                                              item.getSubProject().getMergedSettings(),
                                              item.getSubProject().getDefaultSettings());
    en1.addPanel(panel);
  }

  @Override
  public final String getDescription() {
    StringBuilder buffer = new StringBuilder();
    Prevision prevision = item.getPrevision();
    buffer.append(AppHelpers.labelValue(MetierMessages.getMessage(
        "PREVISION"), prevision.getName()));
    buffer.append("\n");
    DateFormatter fmt = FormatConfig.getDateFormat();
    // The PrevisionNode.2 message is a format pattern that receives the formatted start date, then
    // the formatted end date.
    buffer.append(String.format(NavigationMessages
        .getMessage("PrevisionNode.2"), fmt.formatDate(prevision.
        getStart()), fmt
        .formatDate(prevision.getEnd())));
    if (prevision.getComment() != null) {
      buffer.append("\n");
      buffer.append(AppHelpers.labelValue(MetierMessages.getCommentaire(),
          prevision.getComment()));
    }
    return AppHelpers.wrapHtml(buffer.toString(), 100);
  }

  public final Prevision getPrevision() {
    return this.item.getPrevision();
  }

  @Override
  public final void populateMenu(JPopupMenu menu, Frame parent, Project project) {

    // Items are added in menu order: delete, edit, node dialog, export, then whatever ProjectNode
    // adds at the end.
    menu.add(new JMenuItem(new DeletePrevisionAction(this, project)));
    menu.add(new JMenuItem(new EditPrevisionAction(this, project, parent)));
    menu.add(new JMenuItem(new NodeDialogAction(project, this.item, NavigationMessages
        .getMessage("NavigationNode.0"))));

    ExportAction action = ExportAction.createMultiExportAction(item);
    menu.add(new JMenuItem(action));
    super.populateMenu(menu, parent, project);
  }
  
  @Override 
  public final Context getContext() {
		return this.item;
  }
}
