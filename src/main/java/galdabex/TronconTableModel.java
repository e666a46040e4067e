/*
 * Table of section lots: the three base columns of AbstractLotTableModel, followed by two more
 * columns giving each lot's section count and its total in km. The per-lot values are computed
 * once in the constructor into arrays that run parallel to the lot list, so the two extra columns
 * keep their constructor values. The base class's sorted rows hold the second constructor
 * collection, and getDetail pairs that collection with the chosen lot's sections in an ItemList.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/*
 * Different section lots table model.
 */
public final class TronconTableModel
  extends AbstractLotTableModel
{

  /**
   * Lots in the iteration order of the constructor collection, unsorted. Row k matches
   * positions[k] and lengths[k].
   */
  private List troncons;

  private double[] positions;

  private double[] lengths;

  private static final String[] extraColumnNames = {
    ExploMessages.getMessage("JPanelExploLotsTroncons.0"),
    ExploMessages.getMessage("JPanelExploLotsTroncons.1") + " (km)"
  };

  public TronconTableModel(Collection lots,
                           Collection rivers)
  {

    super(rivers);

    this.troncons = new ArrayList(lots.size());

    // Unlike the base class, this does not accept a null lots collection: lots.size() throws
    // NullPointerException.
    this.positions = new double[lots.size()];
    this.lengths = new double[lots.size()];

    Iterator it = lots.iterator();
    int n = 0;
    while (it.hasNext())
      {

        SectionLot element = (SectionLot) it.next();
        this.troncons.add(element);

        // Value for the first extra column: the lot's section count, stored as a double.
        this.positions[n] = element.getSectionCount();
        // Value for the second extra column, which is divided by 1000 for display. For example, a
        // sum of 12500 shows as 12.5 under the "(km)" header.
        this.lengths[n] = AppHelpers.sumValues(element.getSections());
        n++;

      }

  }

  @Override
  public final SectionLot getRow(int row)
  {
    return (SectionLot) this.troncons.get(row);
  }

  @Override
  public final int getRowCount()
  {
    return this.troncons.size();
  }

  @Override
  public final int getColumnCount()
  {
    // Three base columns plus two extra ones make five.
    return super.getColumnCount() + extraColumnNames.length;
  }

  @Override
  public final String getColumnName(int column)
  {

    if (column < super.getColumnCount())
      {
        return super.getColumnName(column);
      }

    // extra column

    else
      {
        // Extra columns are indexed after the base ones; for example, column 4 maps to 4 - 3 = 1,
        // the km header.
        return extraColumnNames[column - super.getColumnCount()];
      }

  }

  @Override
  public final Object getValueAt(int row, int column)
  {

    if (column < super.getColumnCount())
      {
        // Base columns read the lot through this class's getRow, so they always show the lot's
        // current name, comment and label.
        return super.getValueAt(row, column);
      }

    // extra column

    int extraColumn = column - super.getColumnCount();

    switch (extraColumn)
      {

      case 0:
        return Double.valueOf(this.positions[row]);
        // no break here

      case 1:
        double length = this.lengths[row];
        return Double.valueOf(length / 1000.0D);
        // no break here

      default:
        return "N/A";

      }

  }

  @Override
  public final Class getColumnClass(int column)
  {

    if (column < super.getColumnCount())
      {
        return super.getColumnClass(column);
      }

    else
      {

        int extraColumn = column - super.getColumnCount();
        switch (extraColumn)
          {
          case 0:
            return ComparableValue.class;
            // no break here

          case 1:
            return ComparableSeries.class;
            // no break here

          default:
            return String.class;

          }

      }

  }

  @Override
  public final TableModelAdapter2 getDetail(int index)
  {
    // The lot's sections become the item rows, and the base class's sorted rows are passed through
    // as the second collection.
    ItemList itemList = new ItemList(getRow(index).getSections(),
                                     this.rows);
    return new TableModelAdapter2(itemList);
  }

  /*
   * Fires an update for the row of the given lot, if the lot is in the model.
   */
  public final void refreshRow(SectionLot section)
  {

    // indexOf compares with equals and gives -1 for a lot that is not in this model.
    int row = this.troncons.indexOf(section);

    // not found

    if (row == -1)
      {
        return;
      }

    // Only notifies the listeners; the position and length arrays are not recomputed.
    fireTableRowsUpdated(row, row);

  }

}
