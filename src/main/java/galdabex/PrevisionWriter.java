/*
 * Writes a prediction as a Prevision element carrying title, comment, start and end dates and the
 * computed flag, followed by a TronconsPrevision child with one TrPrev element per forecast row.
 * The two protected steps are final and take the target element, so a subclass can change the root
 * name while keeping the same content.
 */
package galdabex;

import java.util.Iterator;

import org.jdom.Element;

public class PrevisionWriter extends ElementWriter
{
    private TrPrevWriter tronconPrevWriter;

/*..............................................................................................*/

    public PrevisionWriter(final ValueFormatter context)
    {
        super(context);
        // One row writer per prediction writer, sharing the same formatter so dates and numbers
        // match the rest of the document.
        tronconPrevWriter = new TrPrevWriter(context);
        return;
    }

/*..............................................................................................*/

    public Element toElement(final Prevision prevision)
    {
        final Element elemPrevision = new Element("Prevision");
        writePrevisionAttributes(prevision, elemPrevision);
        // Attributes are set before the children are added, and rows keep the order of getEntries.
        writeTronconsPrevision(prevision, elemPrevision);
        return elemPrevision;
    }

/*..............................................................................................*/

    /**
     * Écrit les valeurs de prévision des troncons
     * 
     * @param prevision la simulation à écrire
     * @param parent l'élément qui reçoit les données
     */

    protected final void writeTronconsPrevision(final Prevision prevision, final Element parent)
    {
        final Element elemTroncons = new Element("TronconsPrevision");

        // An empty prediction still receives an empty TronconsPrevision element.
        for (Iterator passer = prevision.getEntries().iterator(); passer.hasNext();)
        {
            final ForecastRow valeurs = (ForecastRow) passer.next();
            elemTroncons.addContent(tronconPrevWriter.writeTrPrev(valeurs));
        }
        parent.addContent(elemTroncons);
    }

/*..............................................................................................*/

    /**
     * Écrit les attributs de la simulation
     * 
     * @param prevision la simulation à écrire
     * @param parent l'élément qui reçoit les attributs
     */

    protected final void writePrevisionAttributes(final Prevision prevision,
                                                  final Element parent)
    {
        addTitle(prevision.getName(), parent);
        addComment(prevision.getComment(), parent);
        // DDPP and DFPP use the shared date format; Calculee is written as "true" or "false".
        parent.setAttribute("DDPP", formatDate(prevision.getStart()));
        parent.setAttribute("DFPP", formatDate(prevision.getEnd()));
        parent.setAttribute("Calculee", String.valueOf(prevision.isComputed()));
        return;
    }
} // END OF PrevisionWriter
