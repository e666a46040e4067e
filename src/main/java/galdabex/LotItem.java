/*
 * Wraps SectionLot objects so a combo shows each lot's name while the selected item still yields
 * the SectionLot. wrapAll turns a collection into the item array used for the combo model.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

/**
 * LotItem
 */
public final class LotItem
{
    private SectionLot lot;

    private LotItem(SectionLot lot)
    {
        this.lot = lot;
    }

    public final SectionLot getLot()
    {
        return lot;
    }

    @Override
    public final String toString()
    {
        // The combo displays this text, so a lot with a null name fails here.
        return this.lot.getName();
    }

    public static LotItem[] wrapAll(Collection source)
    {
        /* Collection to Array d'items. */
        LotItem[] items;
        // A null source gives an empty array rather than null.
        if (source == null) {
            items = new LotItem[0];
        } else {
            items = new LotItem[source.size()];
            int i = 0;
            // Elements keep the iterator's order, and each must be a SectionLot or the cast
            // throws.
            for (Iterator iter = source.iterator(); iter.hasNext();) {
                SectionLot element = (SectionLot) iter.next();
                items[i] = new LotItem(element);
                i++;
            }
        }
        return items;
    }

}
