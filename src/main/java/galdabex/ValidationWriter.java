/*
 * Writes a validation with the same attributes and TronconsPrevision content as a prediction,
 * using the inherited final steps; only the root element name changes to Validation.
 */
package galdabex;

import org.jdom.Element;

/**
 * Convertisseur de validations/prévisions d'un sous-projet
 * 
 * 
 * 
 */

public final class ValidationWriter extends PrevisionWriter
{
/*..............................................................................................*/

    public ValidationWriter(final ValueFormatter context)
    {
        super(context);
    }

/*..............................................................................................*/

    @Override
    public final Element toElement(final Prevision prevision)
    {
        final Element elemPrevision;

        // Only the element name differs from PrevisionWriter.toElement; the attributes and the
        // rows come from the same inherited steps.
        elemPrevision = new Element("Validation");
        writePrevisionAttributes(prevision, elemPrevision);
        writeTronconsPrevision(prevision, elemPrevision);
        return elemPrevision;
    }
} // END OF ValidationWriter
