/*
 * Date-valued variable whose values are stored in a Registry as DateValue entries under the
 * variable's name. createEvaluator builds a DateRangeDescriptor from readings. getDate and
 * evaluate return the stored Date, while getNumber returns its day count, so the variable can also
 * act numerically. applyTo removes the entry from the registry.
 */
package galdabex;

public class DateVariable extends NumericVariable
{
  private boolean flag = false;

  // --------------------------------------------------------------------------
  public DateVariable(String name, String code)
  {
    super(name, code, "");
    galdabex.CompletionMode completionMode = galdabex.CompletionMode.COMPLETION_MILIEU_ANNEE;
  }
  // --------------------------------------------------------------------------
  public final boolean isFlag()
  {
    return flag;
  }
  // --------------------------------------------------------------------------
  public final void setFlag(boolean flag)
  {
    this.flag = flag;
  }
  // --------------------------------------------------------------------------
  @Override
  public final DateRangeDescriptor createEvaluator(java.util.Collection readings)
  {
    DateRangeDescriptor crit = new DateRangeDescriptor(this) ;

    crit.applyAll(readings);

    return crit;
  }
  // --------------------------------------------------------------------------
  @Override
  public final void applyTo(Registry lecture)
  {
    // Clears this variable's entry from the reading, keyed by the variable name.
    lecture.removeParameter(this.getName());
  }
  // --------------------------------------------------------------------------
  public final DateValue getDateValue(galdabex.Registry r)
  {
    galdabex.NumericValue d = r.getParameter(this.getName());
    // The cast assumes any parameter stored under this name is a DateValue; a different
    // NumericValue type there raises ClassCastException.
    return (d != null)
            ? (DateValue)d
            : null;
  }
  // --------------------------------------------------------------------------
  @Override
  public final Double getNumber(galdabex.Registry r)
  {
    Double n;

    galdabex.DateValue dt = getDateValue(r);

    // Null when the reading holds no date, otherwise the day count boxed into a Double.
    if (dt != null)
      n = dt.getValue();
    else
      n = null;

    return n;
  }
  // --------------------------------------------------------------------------
  @Override
  public final Object evaluate(Registry reg)
  {
    // Returns a Date, matching getValueType, rather than the day count given by getNumber.
    return getDate(reg);
  }
  // --------------------------------------------------------------------------
  @Override
  public final Class getValueType()
  {
    return java.util.Date.class;
  }
  // --------------------------------------------------------------------------
  public final java.util.Date getDate(Registry r)
  {
    java.util.Date d;
    galdabex.NumericValue v = r.getParameter(this.getName());

    if (v != null)
    {
      galdabex.DateValue dt = (DateValue)v;
      d = dt.getDate();
    }
    else
      d = null;

    return d;
  }
}
