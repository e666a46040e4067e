package galdabex;

public interface ResultColumn {
  /**
   * Returns the type code.
   */
  String getTypeName();

  /**
   * Returns the unit label, or null when the column has no unit.
   */
  String getUnit();

  /**
   * Returns a string representation of the corresponding value. Returns null if
   * no value is available.
   * @param registry the registry.
   */
  String getValue(Registry registry);

  /**
   * Returns the associated descriptor.
   */
  Magnitude getDescriptor();
}
