/*
 * Criterion that tracks the span of dates a date variable takes over a set of readings. The range
 * starts empty, or as a closed interval with the second constructor, and grows as apply or addDate
 * feed dates into it. getStartDate and getEndDate read its bounds, and the emptiness checks go to
 * the same range.
 */
package galdabex;

/**
 * Critère sur l'intervalle des dates d'une grandeur date
 */
public class DateRangeDescriptor extends galdabex.AbstractCriterion
{
  private DateVariable variable;
  private DateRange range;

  // --------------------------------------------------------------------------
  public DateRangeDescriptor(DateVariable var)
  {
    this.variable = var;
    this.range = new DateRange(); // intervalle vide
  }
  // --------------------------------------------------------------------------
  public DateRangeDescriptor(DateVariable var, java.util.Date startDate, java.util.Date endDate)
  {
    this.variable = var;
    // Both bounds are inclusive, so passing one date as both start and end gives a one-point
    // range.
    this.range = new DateRange(startDate, true, endDate, true);
  }
  // --------------------------------------------------------------------------
  @Override
  public final void apply(galdabex.Registry lecture)
  {
    galdabex.DateValue dt = variable.getDateValue(lecture);
    // Readings with no value for this variable are skipped, so they neither widen the range nor
    // change its emptiness.
    if (dt != null)
    {
      range.include(dt.getDate());
    }
  }
  // --------------------------------------------------------------------------
  public final galdabex.DateVariable getVariable2()
  {
    return variable;
  }
  // --------------------------------------------------------------------------
  @Override
  public final boolean isEmptyOrSingle()
  {
    return range.isEmptyOrPoint();
  }
  // --------------------------------------------------------------------------
  @Override
  public final boolean isEmpty()
  {
    return range.isEmpty();
  }
  // --------------------------------------------------------------------------
  public final void addDate(java.util.Date date)
  {
    range.include(date);
  }
  // --------------------------------------------------------------------------
  public final java.util.Date getEndDate()
  {
    // The bound is cast back to Date; every value this class passes to the range is a Date.
    return (java.util.Date)range.max;
  }
  // --------------------------------------------------------------------------
  public final java.util.Date getStartDate()
  {
    return (java.util.Date)range.min;
  }
  // --------------------------------------------------------------------------
  public final boolean isDhs()
  {
    String varName = variable.getName();

    // Exact, case-sensitive match on the name DHS, so a variable named dhs gives false.
    return (varName.compareTo("DHS") == 0)
            ? true
             : false;
  }

  @Override
  public final galdabex.Magnitude getVariable()
  {
    return variable;
  }

  @Override
  public final galdabex.NumericVariable getTarget()
  {
    return variable;
  }
}
