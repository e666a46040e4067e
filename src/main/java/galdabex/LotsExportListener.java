/*
 * When its action fires, hands the model shown by the owner panel's top table to
 * TableTransferHandler.install.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.table.TableModel;

final class LotsExportListener
  implements ActionListener
{

  private SplitTablePanel owner;

  LotsExportListener(SplitTablePanel owner)
  {
    this.owner = owner;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {


    TableModel tm = this.owner.getTopTable().getModel();


    TableTransferHandler.install(tm);

  }

}
