/*
 * Turns one XML cheminement element into a CalageList. readCheminement reads the id and the Mode
 * attribute, then the JeuCovariables bounds and qualitative sets, then constraints limited to
 * those covariables, then the Calages, the Finalise flag, the validations and the predictions. It
 * passes all of them, with the section map's values and the stored date, to the CalageList
 * constructor. Section, covariable and modality lookups go through the maps given at construction.
 * The calage and prediction readers are built once per reader, while the constraints reader is
 * rebuilt on every call from the covariable set just read.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public final class CheminementReader extends XmlReader
{
    /**
     * Lecteur d'éléments &lt;Calage&gt;
     */

    private CalageReader calageReader;

    /**
     * Lecteur des validations
     */

    private PrevisionReader2 validationReader;

    /**
     * Lecteur des prévisions
     */

    private PrevisionReader previsionReader;

    /**
     * Lecteur d'éléments &lt;Contraintes&gt;
     */

    private ContraintesReader contraintesReader;

    /**
     * Association Id Tronçon/Tronçon (contenu de la balise d'id)
     */

    private Map sectionsByRef;

    /**
     * Association Covariable/Id (contenu de la balise d'id)
     */

    private MagnitudeRegistry covariableSet;

    /**
     * Association Grandeur/Modalité
     */

    private Map modalitesByGrandeur;

    /**
     * Date transmise aux cheminements lus
     */

    private Date dateField;

    /**
     * Builds the calage reader from the covariable registry and modality map, and both prediction
     * readers from the section map; the same maps stay in fields and are reused by every
     * readCheminement call.
     */
    public CheminementReader(final Map sectionsByRef, final MagnitudeRegistry covariableSet,
                             final Map modalitesByGrandeur, final Date dateField, final ValueFormatter context)
    {
        super(context);
        this.sectionsByRef = sectionsByRef;
        this.covariableSet = covariableSet;
        this.modalitesByGrandeur = modalitesByGrandeur;
        calageReader = new CalageReader(covariableSet, modalitesByGrandeur, context);
        validationReader = new PrevisionReader2(sectionsByRef, context);
        previsionReader = new PrevisionReader(sectionsByRef, context);
        this.dateField = dateField;
    }

/*..............................................................................................*/

    public final CalageList readCheminement(final Element element) throws Exception
    {
        CalculMode calculMode; // Mode de calcul des cheminements
        List calages; // Calages sur le tronçon
        ArrayList modalitesRestent; // Collection des MV qu'il faut encore
        // ajouter au cheminement
        VariableRegistry jeuVariables; // Données de cheminement
        boolean finalise; // Cheminement finalisé ou non
        Constraints contraintes; // Données de contraintes
        String id; // Identifiant

        final String calculModeS; // Mode de calcul

        /* Id et mode de calcul */

        id = readId(element);
        calculModeS = element.getAttributeValue("Mode");

        // Mode "Automatique" gives AUTOMATIQUE and "SemiAutomatique" gives SEMI_AUTOMATIQUE; a
        // missing attribute or any other value leaves calculMode null, e.g. Mode="automatique"
        // gives null because the comparison is case-sensitive.
        if (calculModeS != null)
        {
            if ("Automatique".equals(calculModeS))
            {
                calculMode = CalculMode.AUTOMATIQUE;
            }
            else if ("SemiAutomatique".equals(calculModeS))
            {
                calculMode = CalculMode.SEMI_AUTOMATIQUE;
            }
            else
            {
                calculMode = null;
            }
        }
        else
        {
            calculMode = null;
        }

        // Filled as a side effect by readJeuCovariables with the modality named by each
        // qualitative block's RefM attribute, then handed to the CalageList.
        modalitesRestent = new ArrayList();

        /* Jeu de covariables */

        jeuVariables = readJeuCovariables(element, modalitesRestent);

        // Must come after readJeuCovariables: the constraints reader registers only those
        // ContrainteCovariable ids found among this cheminement's covariables, so an exclusion
        // naming a covariable outside JeuCovariables is ignored. A new reader per call keeps one
        // cheminement's covariables out of the next one's constraints.
        contraintesReader = new ContraintesReader(jeuVariables.buildList().all());

        /* Contraintes */

        contraintes = contraintesReader.readContraintes(element);

        /* Calages */

        calages = readCalages(element);

        /* Finalisé */

        finalise = readBoolean("Finalise", element);

        /* Validations /Prévisions */

        final Collection validations = readValidations(element);
        // Validations come back as an empty list when the element is absent, but predictions come
        // back as null, so CalageList receives null for a cheminement without Previsions.
        final Collection previsions = readPrevisions(element);

        /* Retourne le cheminement */

        final CalageList ld = new CalageList(id,
                                       jeuVariables,
                                       modalitesRestent,
                                       calages,
                                       validations,
                                       previsions,
                                       sectionsByRef.values(),
                                       finalise,
                                       contraintes,
                                       calculMode,
                                       dateField);
        ld.setTitle(readComment(element));
        return ld;
    }

/*..............................................................................................*/

    private List readCalages(final Element element)
    {
        Element elemCalages; // Élément &lt;Calages&gt;
        Collection elemsCalage; // Élements &lt;Calage&gt;

        /* Élément &lt;Calages&gt; */

        elemCalages = element.getChild("Calages");

        // A missing Calages element is fatal; the checked exception is rethrown without a throws
        // clause on readCalages.
        if (elemCalages == null)
        {
            throw sneakyThrow(new Exception(Messages.getMessage("XMLReaderCheminement.0")));
        }

        /* Chaque calage du cheminement */

        elemsCalage = elemCalages.getChildren("Calage");
        final List calages = new LinkedList();

        for (Iterator passer = elemsCalage.iterator(); passer.hasNext();)
        {
            final Element elemCalage;

            final Calage calage;

            elemCalage = (Element) passer.next();
            // Each calage is inserted at the index held in the calage reader's id field, not
            // appended, so LinkedList.add(int, Object) needs 0 <= id <= current size: ids 0, 1, 2
            // in document order build the list in sequence, a repeated id pushes the earlier
            // calage back, and id 5 with two calages read throws IndexOutOfBoundsException.
            calage = calageReader.readCalage(elemCalage);
            calages.add(calageReader.id, calage);
        }

        return calages;
    }

/*..............................................................................................*/

    /**
     * Lit les données de prévisions du cheminement
     * 
     * @param element l'élément contenant les data du cheminement
     * 
     * @return une collection des prévisions lues, ou <code>null</code> en l'absence
     *         d'élément &lt;Previsions&gt;
     */

    private Collection readPrevisions(final Element element) throws Exception
    {
        Element elemPrevisions; // Élément &lt;Previsions&gt;
        Collection elemsPrev; // Éléments &lt;Prevision&gt;
        Collection previsions; // Prévisions du cheminement

        /* Élément &lt;Previsions&gt; */

        elemPrevisions = element.getChild("Previsions");

        if (elemPrevisions == null)
        {
            return null;
        }

        /* Chaque prévision */

        elemsPrev = elemPrevisions.getChildren("Prevision");
        // Predictions keep their document order.
        previsions = new LinkedList();

        for (Iterator passer = elemsPrev.iterator(); passer.hasNext();)
        {
            Element elemPrev;
            Prevision previsionLue;

            elemPrev = (Element) passer.next();
            // Predictions are read by PrevisionReader, whereas validations go through
            // PrevisionReader2; both resolve sections with the same map.
            previsionLue = previsionReader.readPrevision(elemPrev);
            previsions.add(previsionLue);
        }

        return previsions;
    }

/*..............................................................................................*/

    /**
     * Lit les données de validations du cheminement
     * 
     * @param element l'élément contenant les data du cheminement
     * 
     * @return une collection remplie par les &lt;Validation&gt;
     */

    private Collection readValidations(final Element element) throws Exception
    {
        Element elemValidations; // Élément &lt;Validations&gt;
        Collection elemsVal; // Éléments &lt;Validation&gt;
        Collection validations; // Validations du cheminement

        /* Élément &lt;Validations&gt; */

        elemValidations = element.getChild("Validations");
        // The list is created before the presence check, so an absent Validations element yields
        // an empty collection rather than null.
        validations = new LinkedList();

        if (elemValidations == null)
        {
            return validations;
        }

        /* Chaque validation */

        elemsVal = elemValidations.getChildren("Validation");

        for (Iterator passer = elemsVal.iterator(); passer.hasNext();)
        {
            Element elemVal;
            Prevision previsionLue;

            elemVal = (Element) passer.next();
            previsionLue = validationReader.readPrevision(elemVal);
            validations.add(previsionLue);
        }

        return validations;
    }

/*..............................................................................................*/

    private VariableRegistry readJeuCovariables(final Element element,
                                                     final ArrayList modalitesRestent) throws Exception
    {
        Element elemDonnees; // Element &lt;JeuCovariables&gt;
        VariableRegistry jeuVariables; // Variables du cheminement

        /* Élément &lt;JeuCovariables&gt; */

        elemDonnees = element.getChild("JeuCovariables");

        // Without JeuCovariables the cheminement cannot be read; the exception propagates
        // unchecked.
        if (elemDonnees == null)
        {
            throw sneakyThrow(new Exception(Messages.getMessage("XMLReaderCheminement.1")));
        }

        jeuVariables = new VariableRegistry();

        /* Covariables quantitatives de type flottant */

        for (Iterator passer =
                                 elemDonnees.getChildren("ValeursPrisesQuantitatifDouble")
                                            .iterator(); passer.hasNext();)
        {
            Element elemValeurs;
            double borneInf, borneSup;
            DoubleVariable grandeur;
            String idGrandeur;

            elemValeurs = (Element) passer.next();
            idGrandeur = readString("RefG", elemValeurs);
            // Min and Max text is parsed through the inherited formatPair, so it must follow the
            // document's number format, and the covariable is then looked up by its RefG id with
            // the expected class.
            borneInf =
                formatPair.parseDouble(readString("Min", elemValeurs));
            borneSup =
                formatPair.parseDouble(readString("Max", elemValeurs));
            grandeur = (DoubleVariable) covariableSet.findAs(idGrandeur, DoubleVariable.class);
            jeuVariables.add(new ValueRangeCriterion(grandeur, borneInf, borneSup));
        }

        /* Covariables quantitatives de type Date */

        for (Iterator passer =
                                 elemDonnees.getChildren("ValeursPrisesQuantitatifDate")
                                            .iterator(); passer.hasNext();)
        {
            Element elemValeurs;
            Date borneInf, borneSup;
            DateVariable grandeur;
            String idGrandeur;

            elemValeurs = (Element) passer.next();
            idGrandeur = readString("RefG", elemValeurs);
            // Same pattern as the double ranges, with the bounds parsed as dates.
            borneInf = formatPair.parseDate(readString("Min", elemValeurs));
            borneSup = formatPair.parseDate(readString("Max", elemValeurs));
            grandeur = (DateVariable) covariableSet.findAs(idGrandeur, DateVariable.class);
            jeuVariables.add(new DateRangeDescriptor(grandeur, borneInf, borneSup));
        }

        /* Covariables qualitatives */

        for (Iterator passerDonnees =
                                        elemDonnees.getChildren("ValeursPrisesQualitatif")
                                                   .iterator(); passerDonnees.hasNext();)
        {
            // The modality list is passed along so each qualitative block can add its RefM
            // modality to it.
            jeuVariables.add(readQualitativeValue((Element) passerDonnees.next(), modalitesRestent));
        }

        return jeuVariables;
    }

/*..............................................................................................*/

    /**
     * Lecteur des covariables qualitatives
     * 
     * @param elemValeurs l'élément contenant les données
     * @param modalitesRestent les modalités à propager
     * 
     * @return les paramètres lus
     */

    private ResultGroup readQualitativeValue(final Element elemValeurs,
                                                  final ArrayList modalitesRestent) throws Exception
    {
        String idGrandeur;
        String idModalite;
        QualitativeQuantity grandeur;
        ResultGroup donnees2;
        Map modalitesReferences;

        /* Identifiants de la grandeur et de la modalité */

        idGrandeur = readString("RefG", elemValeurs);
        // RefM on the block itself is optional, unlike RefG, which is read through readString.
        idModalite = elemValeurs.getAttributeValue("RefM");

        /* Grandeur qualitative et dictionnaire de modalité de la grandeur */

        grandeur = (QualitativeQuantity) covariableSet.findAs(idGrandeur, QualitativeQuantity.class);
        donnees2 = new ResultGroup(grandeur);
        // Modalities are resolved per grandeur through the group's key, so modalitesByGrandeur
        // must hold a map for this grandeur: both the block's RefM and every item's RefM are
        // looked up in it.
        modalitesReferences = (Map) modalitesByGrandeur.get(donnees2.getKey());

        // Only a block that carries RefM adds a modality to modalitesRestent; a block without it
        // contributes nothing there.
        if (idModalite != null)
        {
            modalitesRestent.add(modalitesReferences.get(idModalite));
        }

        /* Ajoute les modalités */

        for (Iterator passerModalites =
                                        elemValeurs.getChildren("ValeursPrisesQualitatifItem")
                                                   .iterator(); passerModalites.hasNext();)
        {
            final Element valeurItem;
            final QualitativeValue modalite;

            /* Modalité suivante */

            valeurItem = (Element) passerModalites.next();
            // idModalite is reused for each item's RefM once the block-level value has been
            // handled.
            idModalite = readString("RefM", valeurItem);

            /* Obtient la modalité de la grandeur */

            modalite = (QualitativeValue) modalitesReferences.get(idModalite);
            // Each listed item becomes a member of the group, in document order.
            donnees2.addMember(modalite);
        }

        return donnees2;
    }

/*..............................................................................................*/

    /* Relance l'exception sans la déclarer */

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown)
        throws T
    {
        // T is inferred as RuntimeException at each call site, so the unchecked cast lets the
        // original checked exception propagate unchanged; the method never returns, and its return
        // type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
