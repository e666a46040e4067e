/*
 * Adapts a numeric variable to a result column. getValue fetches the variable's Double for a
 * registry and formats it with the given number formatter, or returns null when no number exists.
 */
package galdabex;

public final class QuantityColumn implements ResultColumn {

  private DoubleVariable repository;
  private NumberFormatter numberFormatter;

  public QuantityColumn(DoubleVariable repository,
                        NumberFormatter numberFormatter) {
    this.repository = repository;
    this.numberFormatter = numberFormatter;
  }

  @Override
  public final String getValue(Registry registry) {
    Double value = this.repository.getNumber(registry);
    if (value != null) {
      return this.numberFormatter.formatDouble(value);
    }
    return null;
  }

  @Override
  public final String getTypeName() {
    return "QUAN";
  }

  @Override
  public final String getUnit() {
    // The unit comes from the variable itself, not from the formatter.
    return this.repository.getUnit2();
  }

  @Override
  public final Magnitude getDescriptor() {
    return this.repository;
  }
}
