/*
 * A split panel that lists section lots in its top table, using a TronconTableModel built from the
 * lots and every registered magnitude. Opening a row builds a StructureTableModel for that lot
 * from the project parameters and the configured export format, then runs an ExportAction on it at
 * once. Its project listener refreshes lot rows after removals; that listener reads the
 * package-visible context field.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Date;

import javax.swing.table.TableModel;

/*
 * Listing of section lots.
 */
public final class LotsPanel2
  extends SplitTablePanel
{

  /**
   * Package-visible so LotChangeListener can compare this project with the event's project.
   */
  Context context;

  /**
   * Field initialisers run before the constructor body, so context is still null at this point.
   * The listener reads context only when an event arrives.
   */
  private LotChangeListener lotListener = new LotChangeListener(this);

  public LotsPanel2(Context context,
                    Collection lots,
                    MagnitudeRegistry magnitudes)
  {

    this.context = context;

    TronconTableModel sortingModel = new TronconTableModel(lots,
                                                           magnitudes.all());

    // attach model, change renderers to compatible
    this.getTopTable().setDataModel(sortingModel);
    // Renderers are set after the model is attached, so that they match its column classes.
    AppHelpers.setColumnRenderers(this.getTopTable());

    this.getTitleLabel().setText(AppHelpers.withColon(MetierMessages.getMessage("LOTS_TRONCONS")));

    // select first row

    TableModel m = this.getTopTable().getUnderlyingModel();
    // An empty table has no row 0 to select, so the selection is cleared instead.
    if (m.getRowCount() > 0)
      {
        this.getTopTable().setRowSelectionInterval(0, 0);
      }

    else
      {
        this.getTopTable().clearSelection();
      }


  }

  @Override
  protected final void openItem(int row)
  {

    // Reads the underlying TronconTableModel rather than a model that may be wrapped in a sorter.
    TronconTableModel tm = (TronconTableModel) this.getTopTable().getUnderlyingModel();
    SectionLot lot = (SectionLot) tm.getRow(row);

    StructureTableModel sm = new StructureTableModel(lot,
                                                     context.getProject().getParameters().all(), FormatConfig.getInstance().getExportFormat());

    ExportAction action = new ExportAction(sm, null);

    // A synthetic event, stamped with the current time and no modifiers, starts the export right
    // away without a button press.
    action.actionPerformed(new ActionEvent(this,
                                           ActionEvent.ACTION_PERFORMED,
                                           "",
                                           (new Date()).getTime(),
                                           0));

  }

  @Override
  public final ProjectListener getListener()
  {
    return this.lotListener;
  }

}
