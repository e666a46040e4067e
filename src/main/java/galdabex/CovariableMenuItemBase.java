package galdabex;

import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Tree node for one covariable. Subclasses supply its quantity and its edit action.
 */
public abstract class CovariableMenuItemBase
  extends ProjectNode
{
  public CovariableMenuItemBase(String label) {
    super(label);
  }
  
  protected abstract Magnitude getParentNode();
  
  protected abstract AbstractAction createAction(final Frame frame, final Project node);
  
  @Override
  public final void populateMenu(JPopupMenu menu, final Frame parentFrame, Project node)
  {
    final ProjectInfo project = node.getModel();
    // Delete is offered only when the project's canRemove accepts the quantity. Modify is always
    // offered. Inherited entries come last.
    if (project.canRemove(getParentNode())) {
      menu.add(new JMenuItem(new NodeMenuAction(this, node)));
    }
    menu.add(new JMenuItem(createAction(parentFrame, node)));
    super.populateMenu(menu, parentFrame, node);
  }
}
