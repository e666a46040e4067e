package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

/**
 * Lecteur du format XML pour un tron√ßon
 */
public final class TronconXmlReader extends IElementReader {

    // couches
    private CasseReader casseReader;

    /**
     * Must be set before readTroncon meets an element with a Casses child, because readCasses
     * calls this reader for every Casse.
     */
    public final void setCasseReader(CasseReader casseReader) {
        this.casseReader = casseReader;
    }

    /**
     @param grandeurs l'ensemble des grandeurs utilis√©es pour cette √©tude
     @param formats les formats support√©s
    */
    public TronconXmlReader(GrandeurSet grandeurs, ValueFormatter formats) {
        super(grandeurs, formats);
    }

    /**
     @param elt un √Ε√íl√©ment jdom pouvant repr√©senter un tron√ßon
     @return le tron√ßon cr√©√© √  partir de l'√©l√©ment
    */
    public final Troncon readTroncon(Element elt) throws Exception {
        // trouve d'abord l'id du tronÁon
        String id = elt.getAttributeValue("Id");
        // A missing Id aborts the whole read. The id is trimmed before it names the tronçon and is
        // copied onto each accepted casse.
        if (id == null)
            throw new Exception(Messages.lookup(
                    "XMLReaderTroncon.0"));

        // construit un nouveau tronÁon avec cet id
        Troncon troncon = new Troncon(id.trim());

        // charge le contenu du tronÁon
        super.readIElement(troncon, elt);

        // 2 - lit et ajoute les casses (observations)
        Collection cassesIn = readCasses(elt);

        // A null result means there is no Casses element, so no observations are added. An empty
        // Casses element still goes through filtering and addObservations with an empty
        // collection.
        if (cassesIn == null) return troncon;

        // d'abord on fait le tri dans les observations lues
        Collection cassesToRemove = null;
        for (Iterator iter = cassesIn.iterator(); iter.hasNext();) {
            Observation nextCasse = (Observation)iter.next();
            try {
                // A casse outside the tronçon's start or end bounds is dropped without failing the
                // read, and only accepted casses get the tronçon name as id. Removal waits until
                // after the loop so the collection is not changed while it is being iterated.
                checkAcceptValid(troncon, nextCasse);
                // reporte l'identifiant du tronÁon sur la casse
             nextCasse.setId(troncon.getName());
            } catch (Exception ex) {
                if (cassesToRemove == null)
                  cassesToRemove = new LinkedList();
                cassesToRemove.add(nextCasse);
            }
        }
        // Filtering happens before duplicatesByDate and addObservations, so rejected casses never
        // reach the tronçon.
        if (cassesToRemove != null) cassesIn.removeAll(cassesToRemove);

        // splits duplicates
        Troncon.duplicatesByDate(cassesIn);

        troncon.addObservations(cassesIn);

        // on renvoie le tronÁon
        return troncon;
    }

    /**
     * Throws on the first bound that fails. readTroncon uses the exception only to reject the
     * casse and discards its message.
     */
    private void checkAcceptValid(Troncon troncon, Observation next) throws Exception {
        if (!troncon.isAfterStart(next)) {
            throw new Exception(ReglesMessages.getMessage("Troncon.0")); //$NON-NLS-1$
        }
        if (!troncon.isBeforeEnd(next)) {
            throw new Exception(ReglesMessages.getMessage("Troncon.1")); //$NON-NLS-1$
        }
    }

    /**
     @return une collection de Casses
    */
    private Collection readCasses(Element troncRoot) throws Exception {
        // r√©cup√®re les casses
        Element casses = troncRoot.getChild("Casses");
        // Returns null, not an empty collection, so readTroncon can tell that the Casses element
        // is absent.
        if (casses == null) return null;

        // lit les casses
        List cassesList = casses.getChildren("Casse");
        Collection result = new LinkedList();
        for (Iterator iter = cassesList.iterator(); iter.hasNext();) {
            Element nextCasse = (Element) iter.next();
            result.add(casseReader.readCasse(nextCasse));
        }
        return result;
    }

}
