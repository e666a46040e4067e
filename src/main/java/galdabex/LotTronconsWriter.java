/*
 * Serialises a section lot as a LotTroncons element: the base class writes the header with the
 * given id, then one RefTr child per section, named through its RefT attribute, is grouped under
 * RefsTroncon.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public final class LotTronconsWriter extends LotWriterBase
{
    public LotTronconsWriter(final ValueFormatter context)
    {
        super(context);
    }

/*..............................................................................................*/

    public final Element writeLot(final SectionLot lot, final String id)
    {
        Element elemLot = new Element("LotTroncons");
        writeLotHeader(lot, id, elemLot);
        writeRefsTroncon(lot, elemLot);
        return elemLot;
    }

/*..............................................................................................*/

    private static void writeRefsTroncon(final SectionLot lot, final Element parent)
    {
        // Every section of the lot must be a Troncon; an empty lot still produces an empty
        // RefsTroncon element.
        Collection sites = lot.getSections();
        Element elemRefs = new Element("RefsTroncon");

        for (Iterator passer = sites.iterator(); passer.hasNext();)
        {
            final Troncon section = (Troncon) passer.next();
            final Element elemTrRef = new Element("RefTr");
            elemTrRef.setAttribute("RefT", section.getName());
            elemRefs.addContent(elemTrRef);
        }

        parent.addContent(elemRefs);
    }
} // END OF LotTronconsWriter
