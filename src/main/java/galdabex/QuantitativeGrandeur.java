/*
 * Wraps a ValueRangeCriterion as a quantitative row of the grandeurs list. The row has no count,
 * takes its unit from the criterion's source and edits through a ValueTableModel2. Both bounds are
 * null when the criterion is empty. getMinimum returns the criterion's max value and getMaximum
 * its min value, in the same way the date rows return end and start dates.
 */
package galdabex;

/*
 * Rows in the grandeurs list.
 */
public final class QuantitativeGrandeur
  extends Grandeur
{

  private ValueRangeCriterion grandeur;

  public QuantitativeGrandeur(ValueRangeCriterion grandeur)
  {
    this.grandeur = grandeur;
  }

  @Override
  public final Comparable getMinimum()
  {

    // An empty criterion gives no bounds, as with date rows.
    if (this.grandeur.isEmpty())
      {
        return null;
      }

    else
      {
        return this.grandeur.getMaxValue();
      }

  }

  @Override
  public final Comparable getMaximum()
  {

    if (this.grandeur.isEmpty())
      {
        return null;
      }

    else
      {
        return this.grandeur.getMinValue();
      }

  }

  @Override
  public final Comparable getCount()
  {
    return null;
  }

  @Override
  public final String getTypeLabel()
  {
    return MetierMessages.getMessage("GRANDEUR.QUANTITATIF");
  }

  @Override
  public final String getUnit()
  {

    String uValue;

    // A missing unit is shown as an empty string, so the unit column never receives null.
    if ((uValue = this.grandeur.getSource().getUnit2()) == null)
      {
        return "";
      }

    else
      {
        return uValue;
      }

  }

  @Override
  public final TableModelInterface createEditor()
  {
    return new ValueTableModel2(this.grandeur);
  }

  @Override
  public final VariableDescriptor getSource()
  {
    return this.grandeur;
  }

}
