/*
 * Reacts to an entry being removed by refreshing that lot's row in the panel's top table. It acts
 * only when the event's project is the panel's project and when the base model, after any
 * TableSorter is unwrapped, is a TronconTableModel.
 */
package galdabex;

import javax.swing.table.TableModel;

final class LotChangeListener
  extends EmptyListener
{

  private LotsPanel2 panel;

  LotChangeListener(LotsPanel2 panel)
  {
    this.panel = panel;
  }

  @Override
  public final void onEntryRemoved(Context context)
  {

    // in wrong project

    if (this.panel.context.getProject() != context.getProject())
      {
        return;
      }

    SectionLot deletedSection = context.getSectionLot();
    TableModel sortingModel = panel.getTopTable().getModel();
    if (sortingModel == null)
      {
        return;
      }

    TableModel baseModel;
    // The top table may show a sorter that wraps the lot model, so the sorter is unwrapped first.
    if (sortingModel instanceof TableSorter)
      {
        baseModel = ((TableSorter) sortingModel).getModel();
      }

    else
      {
        baseModel = sortingModel;
      }

    if (baseModel instanceof TronconTableModel)
      {
        ((TronconTableModel) baseModel).refreshRow(deletedSection);
      }

  }

}
