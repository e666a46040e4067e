/*
 * Base for numeric variables: it adds a second, editable unit string to the name and code held by
 * Magnitude, and requires subclasses to report a reading's value as a Double.
 */
package galdabex;

public abstract class NumericVariable extends galdabex.Magnitude // grandeurs numériques
{
  private String unit2;
  // --------------------------------------------------------------------------
  public NumericVariable(final String name, final String code, final String unp)
  {
    super(name, code);
    // Stored as given; DateVariable passes an empty string here.
    this.unit2 = unp;
  }
  // --------------------------------------------------------------------------
  public final String getUnit2()   // unité supplémentaire
  {
    return unit2;
  }
  // --------------------------------------------------------------------------
  public final void setUnit2(String un)
  {
    this.unit2 = un;
  }
  // --------------------------------------------------------------------------
  public abstract Double getNumber(Registry reg);
}
