/*
 * Orders two objects by calling the first one's compareTo with the second, so the first must be a
 * non-null Comparable.
 */
package galdabex;

import java.util.Comparator;

final class ComparableComparator
    implements Comparator
{

    public final int compare(Object obj, Object obj1)
    {
        return ((Comparable)obj).compareTo(obj1);
    }

    ComparableComparator()
    {
    }
}
