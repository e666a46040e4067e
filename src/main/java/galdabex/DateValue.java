/*
 * Holds a date together with a whole-day count, so that dates can be handled as numeric values;
 * ordering follows the dates themselves.
 */
package galdabex;

/**
 * Valeur des paramètres date
 */

public final class DateValue extends NumericValue implements Comparable
{
  private java.util.Date date;
  private double days;  // nombre de jours - pour pouvoir gérer ces variables comme des valeurs numériques

  // --------------------------------------------------------------------------
  public DateValue(java.util.Date date)
  {
    this.date = date;
    // Milliseconds since the epoch are divided by 86 400 000 in long arithmetic, so the fraction
    // is dropped before the conversion to double: 1.5 days after the epoch gives 1.0, and dates
    // before the epoch are truncated toward zero.
    this.days = date.getTime() / (1000 * 60 * 60 * 24);
  }
  // --------------------------------------------------------------------------
  public final java.util.Date getDate()
  {
    return date;
  }

  @Override
  public final double getValue()
  {
    return days;
  }
  // --------------------------------------------------------------------------
  public final int compareDate(java.util.Date date)
  {
    return this.date.compareTo(date);
  }
  // --------------------------------------------------------------------------
  @Override
  public final int compareTo(Object obj)
  {
    DateValue v = (DateValue) obj;

    return date.compareTo(v.date);
  }
  // --------------------------------------------------------------------------
}
