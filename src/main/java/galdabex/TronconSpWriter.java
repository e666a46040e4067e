package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Écrit les données d'un tronçon de sous-projet sous la forme d'un élément &lt;TrSP&gt; XML
 * 
 * 
 * 
 */

public final class TronconSpWriter extends ElementWriter
{
    /**
     * Écrivain des données de couple tronçon-sous-projet
     */

    private ValeursWriter tronconWriter;

/*..............................................................................................*/

    /**
     * Crée un écrivain de tronçons de sous-projets
     * 
     * @param dataType les données de grandeurs
     * @param refTable la table de références pour les grandeurs qualitatives
     * @param context formateur de dates et nombres décimaux
     */

    public TronconSpWriter(final MagnitudeRegistry dataType, final Map refTable, final ValueFormatter context)
    {
        super(context);
        // A plain ValeursWriter over the sub-project's own covariables and modality table.
        tronconWriter = new ValeursWriter(dataType, refTable, context);
    }

/*..............................................................................................*/

    public final Element writeTrSp(final TronconSousProjet troncon)
    {
        Element elemTroncon;

        elemTroncon = new Element("TrSP");

        /* Références */

        elemTroncon.setAttribute("RefT", troncon.getName());

        /* Data */

        tronconWriter.writeValeurs(troncon, elemTroncon);
        // The casse dates are written after the values, so <CassesSP> follows the value children.
        writeCassesSp(troncon, elemTroncon);
        return elemTroncon;
    }

/*..............................................................................................*/

    /**
     * Écrit les dates de casse sur un tronçon du sous-projet
     * 
     * @param trSp le tronçon local du sous-projet
     * @param elemTrSP l'élément XML qui reçoit les informations
     */

    private void writeCassesSp(final TronconSousProjet trSp, final Element elemTrSP)
    {
        // An empty collection writes nothing, so a <TrSP> without casses has no <CassesSP> child.
        final Collection casses = trSp.getCasses();

        /* Ignore si pas de casses */

        if (casses.size() <= 0)
            return;

        /* Sinon, écrit */

        Element elemCasses;
        elemCasses = new Element("CassesSP");

        for (Iterator passer = casses.iterator(); passer.hasNext();)
        {
            Element elemCasse;

            final Observation casseSp = (Observation) passer.next();
            elemCasse = new Element("CasseSP");
            // Only the date of each casse is written for sub-projects. The other fields of the
            // Observation are not.
            elemCasse.setAttribute("Date", formatDate(casseSp.getDate()));
            elemCasses.addContent(elemCasse);
        }
        elemTrSP.addContent(elemCasses);
    }
} // END OF TronconSpWriter
