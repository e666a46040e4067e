/*
 * Delete action for a covariable entry; it passes the entry's quantity to the project's
 * applyRemoval, and CovariableMenuItemBase adds it to the menu only when canRemove accepts that
 * quantity.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NodeMenuAction
  extends AbstractAction
{
  private Project node;
  private CovariableMenuItemBase owner;
  
  public NodeMenuAction(CovariableMenuItemBase owner, Project node)
  {
    super(ButtonLabels.getDeleteLabel());
    this.owner = owner;
    this.node = node;
  }
  
  @Override
  public final void actionPerformed(ActionEvent sourceEvent) {
    this.node.applyRemoval(this.owner.getParentNode());
  }
}
