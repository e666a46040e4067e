/*
 * Orders any two non-null objects by comparing their toString text lexicographically.
 */
package galdabex;

import java.util.Comparator;

final class StringComparator
    implements Comparator
{

    public final int compare(Object obj, Object obj1)
    {
        return obj.toString().compareTo(obj1.toString());
    }

    StringComparator()
    {
    }
}
