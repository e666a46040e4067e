package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Lecteur des 'Troncons' de Sousprojets du format XML 2.
 */
public final class SousProjetTronconReader extends XmlReader {

    // les tronçons, par référence
    private Map sousProjets;

    // les dates de prévisions
    DateInterval observation, previsionObserve;
    // le lecteur de troncon simple
    private IElementReader troncon;

    /**
     @param grandeurs l'ensemble des grandeurs utilis√©es pour cette √©tude
     @param formats les formats support√©s
    */
    public SousProjetTronconReader(Map sousProjets, 
                                   GrandeurSet grandeurs,
                                   ValueFormatter formats) {
        super(formats);
        this.sousProjets = sousProjets;
        // A plain IElementReader reads the generic parameters of each element into a fresh
        // ParameterStore.
        troncon = new IElementReader(grandeurs, formats);
    }

    /**
     * RefT must name a subproject already in the map. Its casses are resolved against that
     * subproject's existing observations, so subprojects must be read before this.
     */
    public final TronconSousProjet readSousProjet(Element elt) throws Exception {
        // récupère la référence du sous-projet
        String id = elt.getAttributeValue("RefT");
        if (id == null)
            throw new Exception(Messages.lookup(
                "XMLReaderTronconSousProjet.0"));
        // retrouve le sous-projet
        Troncon sousProjet = (Troncon)sousProjets.get(id);
        if (sousProjet == null)
            throw new Exception(Messages.lookup(
                "XMLReaderTronconSousProjet.1"));

        // récupère les casses (ce sont des observations)
        Collection cassesObserve = readCasses(sousProjet, elt);

        // initialise le troncon
        ParameterStore troncon2 = new ParameterStore();
        // Parameters are read only after every CasseSP has resolved, so a bad date aborts before
        // any parameter is read.
        troncon.readIElement(troncon2, elt);

        // c'est bon
        return new TronconSousProjet(observation, previsionObserve, 
                                     sousProjet, cassesObserve,
                                     troncon2);
    }

    /**
     * Returns an empty collection, never null, when CassesSP is absent. The observations keep
     * document order.
     */
    private Collection readCasses(Troncon sousProjet, Element troncRoot) throws Exception {
        // récupère la casse de prévision observée du tronçon de sous-projet
        Element casses = troncRoot.getChild("CassesSP");
        // s'il n'y en a pas, renvoie la collection vide
        Collection cassesObserve = new LinkedList();
        if (casses == null) return cassesObserve;

        // lit les casses d'observation du tronçon
        List cassesList = casses.getChildren("CasseSP");
        for (Iterator iter = cassesList.iterator(); iter.hasNext();) {
            Element nextCasse = (Element) iter.next();
            // récupère la date de cette casse
            String date = nextCasse.getAttributeValue("Date");
            // Every CasseSP needs a Date attribute. It is parsed with the current format pair, so
            // its text must match that date format.
            if (date == null) {
                throw new Exception(Messages.lookup(
                    "XMLReaderTronconSousProjet.3"));
            }
            Date dateCasse = formatPair.parseDate(date);
            // et récupère l'objet Observation correspondant
            Observation obs = sousProjet.findObservation(dateCasse);
            // A date that matches no observation of the subproject aborts the whole read instead
            // of being skipped. Two CasseSP with the same date add the same Observation twice.
            if (obs == null) {
                throw new Exception(Messages.lookup(
                    "XMLReaderTronconSousProjet.2"));
            }
            // on l'ajoute
            cassesObserve.add(obs);
        }
        return cassesObserve;
    }

}
