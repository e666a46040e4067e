/*
 * Table data over a copied list of elements, one row per element. The row key casts the element to
 * Registry and the cell text reads the name from Element2, so each item must be of both types. The
 * second collection is passed to the ColumnTableBase constructor.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/*
 * Fixed list of elements. The second collection is handed to the base class.
 */
public final class ItemList
  extends ColumnTableBase
{

  private List items;

  public ItemList(Collection items, Collection otherData)
  {

    super(otherData);

    if (items != null)
      {

        this.items = new ArrayList(items.size());
        this.items.addAll(items);

      }

    else
      {
        // A null first collection gives a table with zero rows.
        this.items = new ArrayList(0);
      }

  }

  @Override
  protected final Registry getKeyAt(int row)
  {
    return (Registry) this.items.get(row);
  }

  @Override
  public final int getRowCount()
  {
    return this.items.size();
  }

  @Override
  protected final String getCellText(int row)
  {
    return ((Element2) this.items.get(row)).getName();
  }

  @Override
  final String getLabel()
  {
    return "IDT";
  }

}
