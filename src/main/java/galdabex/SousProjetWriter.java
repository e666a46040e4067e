package galdabex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

/**
 * Convertit un sous-projet en élément &lt;SousProjet&gt; XML
 * 
 * 
 * 
 */

public final class SousProjetWriter extends ElementWriter
{
    /**
     * Écrivain des covariables
     */

    private GrandeursWriter covariableWriter;

    /**
     * Générateur d'éléments &lt;TrSP&gt;
     */

    private TronconSpWriter tronconSpWriter;

    /**
     * Écrivain des cheminements
     */

    private CheminementWriter cheminementWriter;

    /**
     * Table de références reçue à la construction
     */

    private Map lotIds;

/*..............................................................................................*/

    /**
     * Crée un écrivain de sous-projets
     * 
     * @param lotIds table de références
     * @param context formateur de valeurs
     */

    public SousProjetWriter(final Map lotIds, final ValueFormatter context)
    {
        // The covariable writer is kept across calls. The writers for tronçons and cheminements
        // are rebuilt in toElement.
        super(context);
        covariableWriter = new GrandeursWriter(context);
        // Kept as given. toElement copies its entries into a new map on each call.
        this.lotIds = lotIds;
    }

/*..............................................................................................*/

    /**
     * Écrit un sous-projet
     * 
     * @param sousProjet le sous-projet
     * 
     * @return l'élément XML correspondant
     */

    public final Element toElement(final CalibrationContext sousProjet)
    {
        final Element elemSousProjet;
        final Map refTable;

        /* Élément racine */

        elemSousProjet = new Element("SousProjet");

        /* Attributs */

        elemSousProjet.setAttribute("DDPO", formatDate(sousProjet.getStartDate()));
        elemSousProjet.setAttribute("DFPO", formatDate(sousProjet.getEndDate()));

        // DDPV and DFPV appear only when the sub-project has a completion range. Otherwise both
        // attributes are left out.
        if (sousProjet.hasCompletionRange())
        {
            elemSousProjet.setAttribute("DDPV",
                                        formatDate(sousProjet.getCompletionStartDate()));
            elemSousProjet.setAttribute("DFPV",
                                        formatDate(sousProjet.getCompletionEndDate()));
        }

        /* Titre */

        addTitle(sousProjet.getName(), elemSousProjet);

        /* Commentaires */

        addComment(sousProjet.getComment(), elemSousProjet);

        /* Covariables */

        final Element elemCovariables = new Element("CovariablesTronconLocales");
        covariableWriter.write(sousProjet.getSettings(), elemCovariables);
        elemSousProjet.addContent(elemCovariables);

        /* Tables de références pour sérialisation */

        refTable = covariableWriter.getModalites();
        // Must exist before writeTronconsSousProjet, which uses it. It is rebuilt per sub-project
        // because it depends on the local settings.
        tronconSpWriter = new TronconSpWriter(sousProjet.getSettings(), refTable, getContext());

        /*
         * La table de modalités réunit la table reçue à la construction et celle des covariables
         * locales
         */

        final Map modalites = new HashMap();
        // lotIds goes in first. When a key is in both tables, the value from the local covariables
        // wins.
        modalites.putAll(lotIds);
        modalites.putAll(refTable);
        cheminementWriter = new CheminementWriter(modalites, getContext());

        /* Tronçons */

        writeTronconsSousProjet(sousProjet, elemSousProjet);

        /* Cheminements */

        writeCheminements(sousProjet, elemSousProjet);

        /* Terminé */

        return elemSousProjet;
    }

/*..............................................................................................*/

    /**
     * Écrit toutes les données de tronçons d'un sous-projet
     * 
     * @param sousProjet le sous-projet
     * @param elemSousProjet l'élément qui recevra les informations
     */

    private void writeTronconsSousProjet(final CalibrationContext sousProjet, final Element elemSousProjet)
    {
        Element elemTroncons;

        elemTroncons = new Element("TronconsSousProjet");

        for (Iterator passer = sousProjet.getSites().iterator(); passer.hasNext();)
        {
            final TronconSousProjet troncon;
            Element elemTron;

            troncon = (TronconSousProjet) passer.next();
            elemTron = tronconSpWriter.writeTrSp(troncon);
            elemTroncons.addContent(elemTron);
        }

        elemSousProjet.addContent(elemTroncons);
    }

/*..............................................................................................*/

    /**
     * Écrit tous les cheminements des simulations
     * 
     * @param sousProjet le sous-projet
     * @param elemSousProjet l'élément qui reçevra les informations
     */

    private void writeCheminements(final CalibrationContext sousProjet, final Element elemSousProjet)
    {
        Element elemCheminements;

        elemCheminements = new Element("Cheminements");

        for (Iterator passerSimulations = sousProjet.getEntries().iterator(); passerSimulations.hasNext();)
        {
            final CalageList cheminement;
            Element elemCheminement;

            cheminement = (CalageList) passerSimulations.next();
            elemCheminement = cheminementWriter.write(cheminement);
            elemCheminements.addContent(elemCheminement);
        }

        elemSousProjet.addContent(elemCheminements);
    }
} // END OF SousProjetWriter
