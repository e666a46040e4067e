/*
 * Numeric variable whose values live in a Registry as DoubleValue entries keyed by the variable's
 * name. storeValue writes an entry, getDoubleValue and getNumber read it back, and applyTo removes
 * it. createEvaluator builds a ValueRangeCriterion over a collection of readings.
 */
package galdabex;

/**
 * Grandeur numérique
 */

public class DoubleVariable extends NumericVariable
{
  public DoubleVariable(String name, String code, String unp)
  {
    super(name, code, unp);
  }
  // --------------------------------------------------------------------------
  @Override
  public final ValueRangeCriterion createEvaluator(java.util.Collection readings)
  {
    ValueRangeCriterion crit = new ValueRangeCriterion(this);

    crit.applyAll(readings);
    return crit;
  }
  // --------------------------------------------------------------------------
  public final DoubleValue getDoubleValue(galdabex.Registry r)
  {
    galdabex.NumericValue d = r.getParameter(this.getName());

    // Any parameter stored under this name must be a DoubleValue, or the cast throws
    // ClassCastException; an absent entry yields null.
    return (d != null)
            ? (DoubleValue)d
            : null;
  }
  // --------------------------------------------------------------------------
  @Override
  public final void applyTo(Registry lecture)
  {
    lecture.removeParameter(this.getName());
  }
  // --------------------------------------------------------------------------
  @Override
  public final Double getNumber(galdabex.Registry r)
  {
    Double n;
    galdabex.DoubleValue dt = getDoubleValue(r);

    if (dt != null)
      n = dt.getValue();
    else
      n = null;

    return n;
  }
  // --------------------------------------------------------------------------
  public final void storeValue(double n, galdabex.Registry r)
  {
    // Stores under getName(), the same key that getDoubleValue reads.
    r.putParameter(new DoubleValue(n), this.getName());
  }
  // --------------------------------------------------------------------------
  @Override
  public final Object evaluate(Registry r)
  {
    // Returns a boxed Double, or null, in line with getValueType returning Double.class.
    return getNumber(r);
  }
  // --------------------------------------------------------------------------
  @Override
  public final Class getValueType()
  {
    return Double.class;
  }
}
