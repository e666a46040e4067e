/*
 * Handles the lot detail panel's copy button by passing the model of the panel's table to
 * CellTransferHandler.install at click time.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyListener implements ActionListener
{
  private LotDetailPanel panel;

  CopyListener(LotDetailPanel panel_)
  {
    this.panel = panel_;
  }

  /**
   * Copie le tableau.
   * 
   * @param e
   *          l'evenement
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    CellTransferHandler.install(this.panel.getTable().getModel());
  }

}
