/*
 * Wraps a double as a NumericValue that can be sorted.
 */
package galdabex;

/**
 * Valeur d'une grandeur numérique
 */

public final class DoubleValue extends NumericValue implements Comparable
{
  private double value;

  // --------------------------------------------------------------------------
  public DoubleValue(double value)
  {
    this.value = value;
  }
  // --------------------------------------------------------------------------
  @Override
  public final double getValue()
  {
    return value;
  }
  // --------------------------------------------------------------------------
  @Override
  public final int compareTo(Object obj)
  {
    DoubleValue v = (DoubleValue)obj;

    // Double.compare gives a total order: NaN sorts after every other value, and -0.0 sorts before
    // 0.0. Comparing with any other type throws ClassCastException from the cast.
    return Double.compare(value, v.value);
  }
  // --------------------------------------------------------------------------
}
