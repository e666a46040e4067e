/*
 * Reads one XML element into a new Observation, leaving all parsing to the inherited readIElement
 * with the registry and formatter given at construction.
 */
package galdabex;

import org.jdom.Element;

public final class CasseReader extends IElementReader
{
    public CasseReader(final GrandeurSet regs, final ValueFormatter analyseur)
    {
        super(regs, analyseur);
    }

    public final Observation readCasse(final Element element) throws Exception
    {
        final Observation casse = new Observation();
        super.readIElement(casse, element);
        return casse;
    }
}
