/*
 * Orders variable descriptors alphabetically by their variable's name, ignoring case; compare
 * casts both arguments and delegates to compareByName.
 */
package galdabex;

/**
 * Compare 2 descriptions de grandeurs par leur nom
 */
public final class VariableNameComparator implements java.util.Comparator
{
  // --------------------------------------------------------------------------
  public static int compareByName(VariableDescriptor ca1, VariableDescriptor ca2)
  {
    // Names that differ only in case, such as Dhs and DHS, compare as equal.
    return ca1.getVariable().getName().compareToIgnoreCase(ca2.getVariable().getName());
  }
  // --------------------------------------------------------------------------
  @Override
  public final int compare(Object obj1, Object obj2)
  {
    return compareByName((VariableDescriptor)obj1, (VariableDescriptor)obj2);
  }
  // --------------------------------------------------------------------------
}
