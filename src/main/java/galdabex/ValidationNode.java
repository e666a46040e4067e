/*
 * Tree node for a validation context: labelled with the validation's name, it describes name,
 * period and optional comment as HTML, shows the lot with the sub-project's merged and default
 * settings in a ValidationPanel, and offers edit, node-dialog and network-export actions.
 */
package galdabex;

import java.awt.Frame;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class ValidationNode extends ProjectNode {

  Context item;

  public ValidationNode(Context item) {
    super(item.getSection().getName());
    this.item = item;
  }

  public static Icon getIcon() {
    // The icon is the same for every validation node, so the method needs no instance.
    return SharedIcons.loadIcon("IconTreeValidation.gif");
  }

  @Override
  public final void exportTo(PanelAdder en1) {
    ValidationPanel panel = new ValidationPanel(item.getLot(),
                                                item.getSubProject().getMergedSettings(),
                                                item.getSubProject().getDefaultSettings());
    en1.addPanel(panel);
  }

  @Override
  public final String getDescription() {
    StringBuilder buffer = new StringBuilder();
    Validation validation = item.getSection();
    buffer.append(AppHelpers.labelValue(MetierMessages.getMessage(
        "VALIDATION"), validation.getName()));
    buffer.append("\n");
    DateFormatter fmt = FormatConfig.getDateFormat();
    // SousProjetNode.6 is a format pattern taking the formatted start date, then the end date.
    buffer.append(String.format(NavigationMessages
        .getMessage("SousProjetNode.6"), fmt.formatDate(validation.
        getStart()), fmt.
        formatDate(validation.getEnd())));
    if (validation.getComment() != null) {
      buffer.append("\n");
      buffer.append(AppHelpers.labelValue(MetierMessages.getCommentaire(),
          validation.getComment()));
    }
    return AppHelpers.wrapHtml(buffer.toString(), 100);
  }

  public final Validation getValidation() {
    return this.item.getSection();
  }

  @Override
  public final void populateMenu(JPopupMenu menu, Frame parent, Project project) {
    // Unlike prevision and sub-project nodes, no delete action is offered; inherited items are
    // added last.
    menu.add(new JMenuItem(new EditValidationAction(this, project, parent)));
    menu.add(new JMenuItem(new NodeDialogAction(project, this.item, NavigationMessages
        .getMessage("NavigationNode.0"))));
    ExportAction action = ExportAction.createNetworkExportAction(item);
    menu.add(new JMenuItem(action));
    super.populateMenu(menu, parent, project);
  }

  @Override 
  public final Context getContext() {
		return this.item;
  }

}
