/*
 * One value of a qualitative variable: a code, a display label, the owning variable and a position
 * index.
 */
package galdabex;

/**
 * Modalité (valeur) d'une grandeur qualitative
 */

public final class QualitativeValue
{
  private String label; // libellé
  private String code;     // abréviation
  private QualitativeQuantity owner;
  /**
   * Package-visible; QualitativeValueIndexComparator reads it directly. QualitativeQuantity gives
   * its empty value -1 here.
   */
  int index;

  // --------------------------------------------------------------------------
  public QualitativeValue(final String code, final QualitativeQuantity owner, final int index)
  {
    this.code = code;
    // This single-code form uses the code as the label as well, as QualitativeQuantity does for
    // its empty value.
    this.label = code;
    this.owner = owner;
    this.index = index;
  }
  // --------------------------------------------------------------------------
  public QualitativeValue(final String code, final String label, final QualitativeQuantity owner, final int index)
  {
    this.code = code;
    this.label = label;
    this.owner = owner;
    this.index = index;
  }
  // --------------------------------------------------------------------------
  public final String getCode()
  {
    return code;
  }
  // --------------------------------------------------------------------------
  public final String getLabel()
  {
    return label;
  }
  public final void setLabel(String label)
  {
    // Setting a label here skips the uniqueness checks that QualitativeQuantity applies in
    // addValue.
    this.label = label;
  }
  public final QualitativeQuantity getOwner() {
    return owner;
  }

  public final int getIndex() {
    return index;
  }
  public final void setIndex(int index) {
    this.index = index;
  }
}
