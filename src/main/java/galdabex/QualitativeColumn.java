/*
 * Adapts a qualitative quantity to a result column. getValue returns the label of the value found
 * for a registry, or null when there is none. getUnit is always null, and getDescriptor returns
 * the quantity itself.
 */
package galdabex;

public final class QualitativeColumn implements ResultColumn {

  private QualitativeQuantity repository;

  public QualitativeColumn(QualitativeQuantity repository) {
    this.repository = repository;
  }

  @Override
  public final String getValue(Registry registry) {
    QualitativeValue value = this.repository.getValueFor(registry);
    if (value != null) {
      return value.getLabel();
    }
    return null;
  }

  @Override
  public final String getTypeName() {
    return "QUAL";
  }

  @Override
  public final String getUnit() {
    return null;
  }

  @Override
  public final Magnitude getDescriptor() {
    return this.repository;
  }
}
