package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Listener attached to "<<" button on <TransferPanel>. Moves the selection
 * to the left list.
 */
final class MoveLeftListener
  implements ActionListener
{

  private TransferPanel panel;

  MoveLeftListener(TransferPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event)
  {
    // The move logic lives in DualListPanel. This listener only forwards the click.
    this.panel.lists.moveSelectedToLeft();
  }

}
