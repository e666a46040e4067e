package galdabex;

/*
 * Rows in the grandeurs list.
 */
public final class DateGrandeur
  extends Grandeur
{

  private DateRangeDescriptor grandeur;

  private boolean dhs;

  public DateGrandeur(DateRangeDescriptor grandeur,
                      boolean dhs)
  {
    this.grandeur = grandeur;
    this.dhs = dhs;
  }

  @Override
  public final Comparable getMinimum()
  {

    // An empty descriptor gives no range, so both bound columns get null.
    if (this.grandeur.isEmpty())
      {
        return null;
      }

    // minimum = end date
    else
      {
        return this.grandeur.getEndDate();
      }

  }

  @Override
  public final Comparable getMaximum()
  {

    if (this.grandeur.isEmpty())
      {
        return null;
      }

    // maximum = start date
    else
      {
        return this.grandeur.getStartDate();
      }

  }

  @Override
  public final Comparable getCount()
  {
    // Date rows have no count.
    return null;
  }

  @Override
  public final String getTypeLabel()
  {
    return MetierMessages.getMessage("GRANDEUR.DATE");
  }

  @Override
  public final String getUnit()
  {

    // Every date row shows the same text here, the application's date pattern.
    String pattern = FormatConfig.getDateFormat().getPattern();

    return pattern;

  }

  @Override
  public final TableModelInterface createEditor()
  {

    // the flag selects which kind of date editor is shown

    if (this.dhs)
      {
        return new DateColumnSet(grandeur);
      }

    else
      {
        return new DateTableModel2(grandeur);
      }

  }

  @Override
  public final VariableDescriptor getSource()
  {
    return this.grandeur;
  }

}
