/*
 * When its action fires, hands the model shown by the owner panel's bottom table to
 * TableTransferHandler.install.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.TableModel;

final class LotsPrintListener
  implements ActionListener
{

  private SplitTablePanel owner;

  LotsPrintListener(SplitTablePanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {

    TableModel tm = this.owner.getBottomTable().getModel();

    TableTransferHandler.install(tm);

  }

}
