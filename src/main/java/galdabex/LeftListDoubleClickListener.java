/*
 * Moves the left list's selected items to the right list whenever a click arrives with a click
 * count above one, such as a double click.
 */
package galdabex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class LeftListDoubleClickListener extends MouseAdapter
{
  private DualListPanel dualList;
  
  LeftListDoubleClickListener(DualListPanel dualList)
  {
    this.dualList = dualList;
  }
  
  @Override
  public final void mouseClicked(MouseEvent evt)
  {
    if (evt.getClickCount() > 1) this.dualList.moveSelectedToRight();
  }
}
