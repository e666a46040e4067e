/*
 * Wraps CaseBatch objects so a combo shows each troncon's name and the selection gives back the
 * CaseBatch. wrapAll converts a collection into the item array that populate puts in the combo
 * model.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

/**
 * TronconItem
 */
public final class TronconItem
{
    private CaseBatch troncon;

    private TronconItem(CaseBatch troncon)
    {
        this.troncon = troncon;
    }

    public final CaseBatch getTroncon()
    {
        return troncon;
    }

    @Override
    public final String toString()
    {
        // The combo renders each entry through this name.
        return this.troncon.getName();
    }

    public static TronconItem[] wrapAll(Collection source)
    {
        /* Collection to Array d'items. */
        TronconItem[] items;
        // A null collection maps to an empty array, so the model can still be built.
        if (source == null) {
            items = new TronconItem[0];
        } else {
            items = new TronconItem[source.size()];
            int i = 0;
            // Items follow the iterator's order; any element that is not a CaseBatch makes the
            // cast throw.
            for (Iterator iter = source.iterator(); iter.hasNext();) {
                CaseBatch ele = (CaseBatch) iter.next();
                items[i] = new TronconItem(ele);
                i++;
            }
        }
        return items;
    }
}
