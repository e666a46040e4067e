package galdabex;

import java.util.Map;

import org.jdom.Element;

/**
 * Lecteur des 'prévisions sur tronçon' du format XML 2.
 */
public final class PrevisionObserveReader extends XmlReader {

    // la date d'observation 
    private DateInterval observation;
    // pour retrouver les références
    private Map troncons;

    /**
     @param observation la période d'observation
     @param troncons map des références vers les tronçons
     @param formats les formats support√©s
    */
    public PrevisionObserveReader(DateInterval observation, 
                                  Map troncons,
                                  ValueFormatter formats) {
        // Every row built by this reader shares this one observation interval.
        super(formats);
        this.observation = observation;
        this.troncons = troncons;
    }

    /**
     * RefT is looked up as written, without trimming, in a map whose values must be
     * TronconSousProjet. A missing attribute and an unknown reference both abort the read.
     */
    public final ForecastRow readObserve(Element elt) throws Exception {
        // récupère la référence du tronçon
        String id = elt.getAttributeValue("RefT");
        if (id == null)
            throw new Exception(Messages.lookup(
                "XMLReaderTronconPrevisionObserve.0"));
        // retrouve le tronçon
        TronconSousProjet troncon = (TronconSousProjet)troncons.get(id);
        if (troncon == null)
            throw new Exception(Messages.lookup(
                "XMLReaderTronconPrevisionObserve.1"));

        // le nombre de casses prévues
        double nCasses = readDouble("NCasses", elt);

        // c'est bon
        return new ForecastRow(observation, troncon, nCasses);
    }

}
