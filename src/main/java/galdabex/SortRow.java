/*
 * Wraps a model row index so Arrays.sort can order rows by the owning TableSorter's sort keys.
 * Keys are tried in list order, and the first column where the two rows differ decides the result.
 * Later keys only break ties, and rows that tie on every key compare equal.
 */
package galdabex;

import java.util.Iterator;

final class SortRow
    implements Comparable
{

    int row;
    private TableSorter owner;

    public SortRow(TableSorter tablesorter, int i)
    {
        owner = tablesorter;
        row = i;
    }

    public final int compareTo(Object obj)
    {
        int i = row;
        int j = ((SortRow) (obj)).row;
        for(Iterator iterator = owner.sortKeys.iterator(); iterator.hasNext();)
        {
            SortKey sortkey = (SortKey)iterator.next();
            int k = sortkey.column;
            // a single-column model is always compared on its only column
            if (owner.model.getColumnCount() == 1)
                k = 0;
            Object obj1 = owner.model.getValueAt(i, k);
            Object obj2 = owner.model.getValueAt(j, k);
            int l;
            // Null comes before any non-null value and two nulls are equal, so the column
            // comparator never receives null.
            if (obj1 == null && obj2 == null)
                l = 0;
            else if (obj1 == null)
                l = -1;
            else if (obj2 == null)
                l = 1;
            else
                l = owner.getComparator(k).compare(obj1, obj2);
            if (l != 0)
            {
                // Order -1 negates the result for a descending key; any other order keeps it as it
                // is.
                if (sortkey.order == -1)
                    return -l;
                else
                    return l;
            }
        }

        return 0;
    }

}
