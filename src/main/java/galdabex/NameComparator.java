package galdabex;

import java.util.Comparator;

/*
 * Comparator used to sort list of variables by name.
 */
public final class NameComparator
  implements Comparator
{
  @Override
  public final int compare(Object obj1, Object obj2)
  {

    Grandeur row1 = (Grandeur) obj1;
    Grandeur row2 = (Grandeur) obj2;

    // Case is ignored. Names differing only in case compare equal and keep their insertion order
    // in a stable sort.
    return row1.getName().compareToIgnoreCase(row2.getName());

  }

}
