package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.jdom.Element;

/**
 * Lecteur des 'prévisions' du format XML 2.
 */
public final class PrevisionReader2 extends PrevisionReader {

    /**
     @param references map de références data vers objet Java
     @param formats les formats support√©s
    */
    public PrevisionReader2(Map references, ValueFormatter formats) {
        super(references, formats);
    }

    /**
     * A new observe reader is built for each prevision because each one has its own period. It
     * must be assigned before readTrPrevs runs, and the Validation constructor's arguments are
     * evaluated left to right, after that assignment.
     */
    @Override
    public final Validation readPrevision(Element elt) throws Exception {
        // le label de la prévision
        String label = readName(elt);
        
        // les dates
        DateInterval period = readPeriod(elt);

        // on crée un lecteur de troncons observés pour cette période
        trPrevReader = new PrevisionObserveReader(
            period, references, formatPair);

        // on peut maintenant créer l'objet prévision complet
        Validation prevision = new Validation(label,
            readTrPrevs(elt), period,
            readBoolean("Calculee", elt));

        // on ajoute le commentaire si nécessaire
        prevision.setComment(readComment(elt));

        // c'est bon
        return prevision;
    }

    /**
     @return Collection [TronconPrevisionLecture]
    */
    @Override
    protected final Collection readTrPrevs(Element elt) throws Exception {
        // les previsions observées
        Element obses = elt.getChild("TronconsPrevision");
        // teste que ca marche
        if (obses == null) throw new Exception(Messages.lookup(
            "XMLReaderPrevision.0"));

        // les lit tous et les ajoute
        Collection tronconPrevisionsLectures = new LinkedList();
        // TronconsPrevision is required, but it may have no TrPrev children, which gives an empty
        // collection. Rows keep document order, and the first bad TrPrev aborts the whole
        // prevision.
        for (Iterator iter = obses.getChildren("TrPrev").iterator(); iter.hasNext();)
        {
            tronconPrevisionsLectures.add(
                trPrevReader.readObserve((Element)iter.next()));
        }
        return tronconPrevisionsLectures;
    }

}
