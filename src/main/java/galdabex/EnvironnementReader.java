/*
 * Builds an Environment from an XML element by resolving its RefLotTroncons and RefLotCasses
 * attributes in the lot maps given at construction, then reading its SousProjets with a reader
 * tied to the chosen section lot. readEnvironnement stores that lot's section map in a field
 * before calling readSousProjets, which depends on it, so the two must run in that order. A
 * missing attribute, an unknown reference or a missing SousProjets element each raises its own
 * message, rethrown without a throws clause.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.jdom.Element;

public final class EnvironnementReader extends XmlReader
{
    private Map lotTronconsMap;

    private Map lotCassesMap;

    private GrandeurSet grandeursQuantitatives;

    private GrandeurSet grandeursQualitatives;

    /**
     * Set by readEnvironnement from the selected section lot and read by readSousProjets; it stays
     * null until a first environment has been read.
     */
    private Map sectionMap;

    /**
     * Lecteur des sous-projets
     */

    private SousProjetReader sousProjetReader;

/*..............................................................................................*/

    public EnvironnementReader(final Map lotTronconsMap, final Map lotCassesMap,
                               final GrandeurSet grandeursQuantitatives,
                               final GrandeurSet grandeursQualitatives, final ValueFormatter context)
    {
        super(context);
        this.lotTronconsMap = lotTronconsMap;
        this.lotCassesMap = lotCassesMap;
        this.grandeursQuantitatives = grandeursQuantitatives;
        this.grandeursQualitatives = grandeursQualitatives;
    }

/*..............................................................................................*/

    public final Environment readEnvironnement(final Element element) throws Exception
    {
        final String id;
        String refLot;

        /* ID et références des lots */

        id = readName(element);

        /* Lot de troncons */

        refLot = element.getAttributeValue("RefLotTroncons");

        // A missing attribute and an unknown reference get distinct messages; the case lot below
        // repeats the same two checks.
        if (refLot == null)
        {
            throw sneakyThrow(new Exception(Messages.getMessage("XMLReaderEnvironnement.0")));
        }

        final SectionLot lotTroncons = (SectionLot) lotTronconsMap.get(refLot);

        if (lotTroncons == null)
        {
            throw sneakyThrow(new Exception(Messages.getMessage("XMLReaderEnvironnement.1")));
        }

        // Stored before readSousProjets runs so the sub-project reader resolves sections against
        // this lot only.
        sectionMap = lotTroncons.getSectionMap();

        /* Lot de casses */

        refLot = element.getAttributeValue("RefLotCasses");

        if (refLot == null)
        {
            throw sneakyThrow(new Exception(Messages.getMessage("XMLReaderEnvironnement.2")));
        }

        final CaseBatch lotCasses = (CaseBatch) lotCassesMap.get(refLot);

        if (lotCasses == null)
        {
            throw sneakyThrow(new Exception(Messages.getMessage("XMLReaderEnvironnement.3")));
        }

        /* Environnement et commentaire */

        final Environment environnement = new Environment(id,
                                                 lotTroncons,
                                                 lotCasses,
                                                 grandeursQuantitatives.grandeurs,
                                                 grandeursQualitatives.grandeurs,
                                                 readSousProjets(element));
        environnement.setComment(readComment(element));
        return environnement;
    }

/*..............................................................................................*/

    private Collection readSousProjets(final Element element) throws Exception
    {
        final Collection sousProjets;
        final Element elemSousProjets;

        /* Élément &lt;SousProjets&gt; */

        elemSousProjets = element.getChild("SousProjets");

        // SousProjets is required even when it would be empty.
        if (elemSousProjets == null)
        {
            throw sneakyThrow(new Exception(Messages.getMessage("XMLReaderEnvironnement.4")));
        }

        /* Lecteur de sous-projets */

        sousProjetReader =
            new SousProjetReader(grandeursQuantitatives,
                                 grandeursQualitatives.grandeurs,
                                 sectionMap,
                                 formatPair);

        /* Boucle sur les éléments &lt;SousProjet&gt; */

        sousProjets = new LinkedList();

        // A new sub-project reader is built for each environment with the current section map, and
        // sub-projects are kept in document order.
        for (Iterator passerSousProjets =
                                          elemSousProjets.getChildren("SousProjet")
                                                         .iterator(); passerSousProjets.hasNext();)
        {
            Element elemSousProjet;
            CalibrationContext sousProjet;

            /* Élément &lt;SousProjet&gt; en cours */

            elemSousProjet = (Element) passerSousProjets.next();

            /* Lit et enregistre le sous-projet courant */

            sousProjet = sousProjetReader.readSousProjet(elemSousProjet);
            sousProjets.add(sousProjet);
        }

        return sousProjets;
    }

/*..............................................................................................*/

    /* Relance l'exception sans la déclarer */

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown)
        throws T
    {
        // Rethrows the checked exception unchanged as if unchecked; the return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
