/*
 * Writes one forecast row as a TrPrev element, with the section name in RefT and the forecast
 * value in NCasses formatted by the shared number formatter.
 */
package galdabex;

import org.jdom.Element;

public final class TrPrevWriter extends ElementWriter
{
    public TrPrevWriter(final ValueFormatter context)
    {
        super(context);
        return;
    }

/*..............................................................................................*/

    public final Element writeTrPrev(final ForecastRow data)
    {
        final Element elemTroncon;

        elemTroncon = new Element("TrPrev");
        // The forecast value goes through the shared number format.
        elemTroncon.setAttribute("NCasses", formatDouble(data.getForecastValue()));
        elemTroncon.setAttribute("RefT", data.getName());
        return elemTroncon;
    }
} // END OF TrPrevWriter
