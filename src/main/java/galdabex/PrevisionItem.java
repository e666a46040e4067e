/*
 * Wraps a CalageList so it can sit in the date combo box, where toString supplies the displayed
 * name. toItems turns a raw collection into an item array in iteration order. For null it returns
 * an empty array, so callers can build a combo model without a null check.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

public final class PrevisionItem
{
    private CalageList prevision;
    public PrevisionItem(final CalageList prevision)
    {
        super();
        this.prevision = prevision;
    }
    public final CalageList getPrevision()
    {
        return this.prevision;
    }
    public final String toString()
    {
        return prevision.getName();
    }
    public static PrevisionItem[] toItems(final Collection collection)
    {
        if (collection == null) {return new PrevisionItem[0];}
        final PrevisionItem[] result = new PrevisionItem[collection.size()];
        int i = 0;
        for (final Iterator iter = collection.iterator(); iter.hasNext(); i++)
        {
            final CalageList item = (CalageList) iter.next();
            result[i] = new PrevisionItem(item);
        }
        return result;
    }
}
