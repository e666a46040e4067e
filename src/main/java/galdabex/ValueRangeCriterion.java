/*
 * Tracks the interval of values one numeric variable takes, for use as a criterion. The range
 * either starts empty and takes values one by one, from registries through apply() or directly
 * through addValue(), or starts from the two bounds given to the constructor. The emptiness checks
 * and the bound getters all read that single range, and the one variable is returned as source,
 * magnitude and target.
 */
package galdabex;

/**
 * Critère sur l'intervalle des valeurs d'une grandeur quantitative
 */
public class ValueRangeCriterion extends galdabex.AbstractCriterion
{
  private DoubleVariable variable;
  private DoubleRange range;

  // --------------------------------------------------------------------------
  public ValueRangeCriterion(DoubleVariable var)
  {
    this.variable = var;
    // Starts empty and grows through apply() and addValue().
    this.range = new DoubleRange(); // intervalle vide
  }
  // --------------------------------------------------------------------------
  public ValueRangeCriterion(DoubleVariable var, double minValue, double maxValue)
  {
    this.variable = var;
    this.range = new DoubleRange(Double.valueOf(minValue), true, Double.valueOf(maxValue), true);
  }
  // --------------------------------------------------------------------------
  @Override
  public final void apply(galdabex.Registry lecture)
  {
    // getNumber may return null, so the boxed Double is kept until it is checked.
    Double d = variable.getNumber(lecture);
    // Registries without a value for this variable leave the range unchanged.
    if (d != null)
    {
      range.extend(d);
    }
  }
  // --------------------------------------------------------------------------
  public final galdabex.DoubleVariable getSource()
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
  public final void addValue(double value)
  {
    // Same path as apply(), for a value given directly; a primitive cannot be null, so no check is
    // needed.
    range.extend(Double.valueOf(value));
  }
  // --------------------------------------------------------------------------
  public final double getMinValue()
  {
    // range.min holds a Double because only Doubles are passed to extend() or the constructor.
    return ((Double)range.min).doubleValue();
  }
  // --------------------------------------------------------------------------
  public final double getMaxValue()
  {
    return ((Double)range.max).doubleValue();
  }

  @Override
  public final galdabex.Magnitude getVariable()
  {
    // The same DoubleVariable serves as both the Magnitude and the NumericVariable target.
    return variable;
  }

  @Override
  public final galdabex.NumericVariable getTarget()
  {
    return variable;
  }
}
