package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Cette classe crée un élément XML &lt;Tr&gt; à partir des données d'un tronçon
 * ({@link Troncon})
 * 
 * 
 * 
 */

public final class TronconWriter extends ValeursWriter
{
    /**
     * Écrivain des données de chaque &lt;Casse&gt;
     */

    ValeursWriterImpl casseWriter;

/*..............................................................................................*/

    /**
     * Crée un générateur de tronçons
     * 
     * @param casseTemplate data par défaut des tronçons
     * @param refTable associations grandeur-modalités
     * @param context formateur de dates et valeurs numériques
     */

    public TronconWriter(final MagnitudeRegistry casseTemplate, final Map refTable, final ValueFormatter context)
    {
        super(casseTemplate, refTable, context);
    }

/*..............................................................................................*/

    /**
     * Crée un élément &lt;Tr&gt; à partir d'un tronçon
     * 
     * @param section les données du tronçon
     * 
     * @return l'élément correspondant
     */

    public final Element writeTroncon(final Troncon section)
    {
        Element racine;

        /* Identifiant */

        racine = new Element("Tr");
        // The Id is the section name. RefT attributes in lots and forecasts point at this value.
        racine.setAttribute("Id", section.getName());

        /* Valeurs */

        super.writeValeurs(section, racine);

        /* Casses */

        if (section.getItems().size() > 0)
        {
            // A <Casses> child is added only when the tronçon has at least one casse.
            racine.addContent(writeCasses(section.getItems()));
        }
        return racine;
    }

/*..............................................................................................*/

    /**
     * Crée un élément &lt;Casses&gt; contenant tous les éléments contenus dans la collection
     * 
     * @param casses collection des observations de casses sur un tronçon
     * 
     * @return l'élément créé
     */

    private Element writeCasses(final Collection casses)
    {
        Element elemCasses;

        elemCasses = new Element("Casses");

        for (Iterator passerCasses = casses.iterator(); passerCasses.hasNext();)
        {
            Element elemCasse;

            final Observation casse = (Observation) passerCasses.next();
            elemCasse = new Element("Casse");
            // casseWriter is package-visible and set by StudyWriter. It must be assigned before
            // any tronçon with casses is written, or this call dereferences null.
            casseWriter.writeValeurs(casse, elemCasse);
            elemCasses.addContent(elemCasse);
        }

        return elemCasses;
    }
} // END OF TronconWriter
