package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * Table model listing grandeurs with their type, unit and value range.
 */
public final class GrandeurTableModel2
  extends BaseTableModel2
{

  /**
   * Null until load is called, so getRowCount and getValueAt fail before the first load.
   */
  private List rows;

  /**
   * The order must match the column indexes used in getValueAt and getColumnClass. A change here
   * must be made in all three places.
   */
  private static final String[] COLUMN_NAMES = {
    MetierMessages.getMessage("GRANDEUR.NOM_COURT"),
    MetierMessages.getMessage("GRANDEUR.NOM_LONG"),
    MetierMessages.getMessage("GRANDEUR.TYPE"),
    MetierMessages.getMessage("GRANDEUR_QUANTITATIVE.UNITE"),
    ExploMessages.getMessage("ValeursPrisesTableModel.9"),
    ExploMessages.getMessage("ValeursPrisesTableModel.10"),
    ExploMessages.getMessage("ValeursPrisesTableModel.11")
  };

  @Override
  public final int getColumnCount()
  {
    return COLUMN_NAMES.length;
  }

  @Override
  public final int getRowCount()
  {
    return this.rows.size();
  }

  @Override
  public final Object getValueAt(int rowIndex, int columnIndex)
  {

    // Columns 4 and 5 may hold null bounds. Column 6 holds an Integer, a message string or null,
    // depending on the row type.
    Grandeur row = (Grandeur) this.rows.get(rowIndex);

    switch (columnIndex)
      {

      case 0:
        return row.getName();
        // no break here

      case 1:
        return row.getSource().getVariable().getSymbol();
        // no break here

      case 2:
        return row.getTypeLabel();
        // no break here

      case 3:
        return row.getUnit();
        // no break here

      case 4:
        return new MixedValue(row.getMaximum());
        // no break here

      case 5:
        return new MixedValue(row.getMinimum());
        // no break here

      case 6:
        return row.getCount();
        // no break here

      default:
        return "N/A";

      }

  }

  /*
   * Fills the model with the qualitative, quantitative and date grandeurs
   * of the registry, sorted by name. The flag is passed to the date rows.
   */
  public final void load(VariableRegistry registry, boolean dhs)
  {

    // Capacity is the total variable count. Variables of types other than the three below are not
    // listed.
    this.rows = new ArrayList(registry.getVariables().size());

    Collection c = ObjectFilter.filter(registry.getVariables(),
                                               ResultGroup.class);

    Iterator it = c.iterator();
    while (it.hasNext())
      {
        this.rows.add(new QualitativeGrandeur((ResultGroup) it.next()));
      }

    // Rows are appended qualitative, then quantitative, then date. The sort is stable, so names
    // that are equal ignoring case keep this type order.
    c = ObjectFilter.filter(registry.getVariables(),
                                    ValueRangeCriterion.class);
    it = c.iterator();
    while (it.hasNext())
      {
        this.rows.add(new QuantitativeGrandeur((ValueRangeCriterion) it.next()));
      }

    c = ObjectFilter.filter(registry.getVariables(),
                                    DateRangeDescriptor.class);
    it = c.iterator();
    while (it.hasNext())
      {

        this.rows.add(new DateGrandeur((DateRangeDescriptor) it.next(), dhs));
      }

    // sort by variable name
    Collections.sort(this.rows, new NameComparator());

  }

  @Override
  public final String getColumnName(int column)
  {
    return COLUMN_NAMES[column];
  }

  public final Grandeur getGrandeur(int row)
  {
    return (Grandeur) this.rows.get(row);
  }

  @Override
  public final Class getColumnClass(int columnIndex)
  {

    // Must stay aligned with the column indexes in getValueAt and with COLUMN_NAMES.
    switch (columnIndex)
      {

      case 0:
        return String.class;
        // non break here

      case 1:
        return String.class;
        // non break here

      case 2:
        return String.class;
        // non break here

      case 3:
        return String.class;
        // non break here

      case 4:
        return ComparableEntry.class;
        // non break here

      case 5:
        return ComparableEntry.class;
        // non break here

      case 6:
        return ComparableValue.class;
        // non break here

      default:
        return String.class;

      }

  }

}
