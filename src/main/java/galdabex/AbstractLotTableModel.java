/*
 * Holds the rows given to the constructor and shows three columns for each: name, comment and
 * label. The row values come from the LabeledItem that the subclass's getRow returns. Subclasses
 * supply row access and the per-row detail model, and they may add more columns after these three.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/*
 * Base class for models of lots or of their elements, showing title,
 * comment and label columns.
 */
public abstract class AbstractLotTableModel
  extends BaseTableModel2
{

  /**
   * Sorted copy of the constructor collection, made with MagnitudeNameComparator. It is never
   * null: a null argument gives an empty list.
   */
  protected List rows;

  /*
   * Name of columns - Displayed as column header.
   */
  private String[] columnNames = {
    MetierMessages.getTitre(),
    MetierMessages.getCommentaire(),
    ExploMessages.getMessage("JPanelExploLotsIElements.2")
  };

  public AbstractLotTableModel(Collection rows)
  {

    if (rows != null)
      {
        // Copying first means the sort below reorders only this list and not the caller's
        // collection.
        this.rows = new ArrayList(rows.size());
        this.rows.addAll(rows);

        // sort by magnitude name

        Collections.sort(this.rows, new MagnitudeNameComparator());
      }

    else
      {
        this.rows = new ArrayList(0);
      }

  }

  @Override
  public int getColumnCount()
  {
    return this.columnNames.length;
  }

  public abstract LabeledItem getRow(int index);

  @Override
  public Object getValueAt(int rowIndex, int columnIndex)
  {

    LabeledItem item = getRow(rowIndex);
    // Any column past 2 yields the text "N/A" rather than throwing, although getColumnName would
    // fail for that index.
    switch (columnIndex)
      {

      case 0:
        return item.getName();

      case 1:
        return item.getComment();

      case 2:
        return item.getLabel();

      default:
        return "N/A";

      }

  }

  @Override
  public String getColumnName(int index)
  {
    return this.columnNames[index];
  }

  public abstract TableModelAdapter2 getDetail(int index);

}
