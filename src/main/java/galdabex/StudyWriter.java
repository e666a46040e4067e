/*
 * Writes a whole study under a given root: title, date and comment, optional import references,
 * section and default case covariables, then sections, section lots, case lots and environments.
 * writeStudy fixes the order: the modality table produced while writing covariables feeds the
 * section and case writers, and the lot index maps filled by the two lot writers must exist before
 * environments are written, since environments refer to lots by those indices. createRootElement
 * records the date pattern and decimal separator used by the shared formatter.
 */
package galdabex;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

public class StudyWriter extends ElementWriter
{
    /**
     * Écrivain des covariables
     */

    private GrandeursWriter covariableWriter;

    /**
     * Générateur d'éléments &lt;Tr&gt;
     */

    private TronconWriter tronconWriter;

    /**
     * Générateur d'éléments &lt;LotTroncons&gt;
     */

    private LotTronconsWriter lotTronconWriter;

    /**
     * Générateur des éléments de lots de casses
     */

    private LotCassesWriter lotCassesWriter;

    /**
     * Générateur des éléments d'environnement
     */

    private EnvironnementWriter environnementWriter;

    /**
     * Associe un index à chaque lot de tronçons
     */

    private Map lotTronconIds;

    /**
     * Associe un index à chaque lot de casses
     */

    private Map lotCassesIds;

    /**
     * Table de références des modalités de chaque grandeur qualitative
     */

    private Map covariableMap;

/*..............................................................................................*/

    /**
     * Crée un écrivain de fichier Études
     */

    public StudyWriter(final ValueFormatter context)
    {
        super(context);
        // Only the covariable writer exists after construction; the other writers are created
        // inside writeStudy and its helpers.
        covariableWriter = new GrandeursWriter(context);
        return;
    }

/*..............................................................................................*/

    /**
     * Écrit une étude dans un document XML
     * 
     * @param projectInfo les données à écrire
     * @param racine l'élément dans lequel les données seront écrites
     */

    public final void writeStudy(final ProjectInfo projectInfo, final Element racine)
    {
        final Element elemCovariablesTroncon;
        final Element elemDonneesCasse;

        /* Titre, commentaires, date de l'étude */

        addTitle(projectInfo.getName(), racine);
        racine.setAttribute("DateCreation", formatDate(projectInfo.getDate()));
        addComment(projectInfo.getLocation(), racine);

        // ImportTroncons and ImportCasses are written only when their text is non-null.
        if (projectInfo.getReference() != null)
        {
            final Element elemImport = new Element("ImportTroncons");
            elemImport.setText(projectInfo.getReference());
            racine.addContent(elemImport);
        }

        if (projectInfo.getLabel() != null)
        {
            final Element elemImport = new Element("ImportCasses");
            elemImport.setText(projectInfo.getLabel());
            racine.addContent(elemImport);
        }

        /* Covariables des tronçons */

        elemCovariablesTroncon = new Element("CovariablesTroncon");
        covariableWriter.write(projectInfo.getParameters(), elemCovariablesTroncon);
        racine.addContent(elemCovariablesTroncon);
        // Taken right after the section covariables are written, so it is the table the section
        // writer and the environment writer use.
        covariableMap = covariableWriter.getModalites();

        /* Écrivain des tronçons avec la table des modalités */

        tronconWriter = new TronconWriter(projectInfo.getParameters(), covariableMap, getContext());

        /* Data de casse par défaut */

        elemDonneesCasse = new Element("DonneesCasse");
        // The same covariable writer is reused for the default case data, and its modality table
        // is fetched again afterwards for the case writer.
        covariableWriter.write(projectInfo.getDefaultParameters(), elemDonneesCasse);
        racine.addContent(elemDonneesCasse);

        // The case writer is attached to the section writer before writeTroncons, which writes
        // each section's cases through it.
        tronconWriter.casseWriter = new ValeursWriterImpl(projectInfo.getDefaultParameters(),
                                                          covariableWriter.getModalites(),
                                                          getContext());

        /* Data des autres éléments */

        writeTroncons(projectInfo, racine);
        // Lots must be written before environments: writeEnvironnements reads lotTronconIds and
        // lotCassesIds, which only these two calls fill.
        writeLotsTroncons(projectInfo, racine);
        writeLotsCasses(projectInfo, racine);
        writeEnvironnements(projectInfo, racine);
    }

/*..............................................................................................*/

    private void writeTroncons(final ProjectInfo projectInfo, final Element racine)
    {
        Element elemTroncons;
        elemTroncons = new Element("Troncons");

        /* Écriture des données des tronçons */

        for (Iterator passer = projectInfo.getSiteCollection().iterator(); passer.hasNext();)
        {
            final Troncon troncon = (Troncon) passer.next();
            final Element elemTroncon = tronconWriter.writeTroncon(troncon);
            elemTroncons.addContent(elemTroncon);
        }

        racine.addContent(elemTroncons);
    }

/*..............................................................................................*/

    private void writeLotsTroncons(final ProjectInfo projectInfo, final Element racine)
    {
        Element elemLotsTroncons;
        int index;

        lotTronconWriter = new LotTronconsWriter(getContext());
        index = 0;
        elemLotsTroncons = new Element("LotsTroncons");
        lotTronconIds = new HashMap();

        /* Écriture des lots de tronçons */

        for (Iterator passer = projectInfo.getCategories().iterator(); passer.hasNext();)
        {
            final SectionLot lot = (SectionLot) passer.next();
            // Ids are positions in getCategories order as strings, e.g. three lots get "0", "1"
            // and "2".
            final String id = String.valueOf(index);

            final Element elemLotTroncons = lotTronconWriter.writeLot(lot, id);
            elemLotsTroncons.addContent(elemLotTroncons);
            // Keyed by the lot object itself, so an environment finds its lot id only if it holds
            // the same lot instance that was written here.
            lotTronconIds.put(lot, id);
            index++;
        }

        racine.addContent(elemLotsTroncons);
    }

/*..............................................................................................*/

    private void writeLotsCasses(final ProjectInfo projectInfo, final Element racine)
    {
        Element elemLotsCasses;
        int index;

        // Case lots are numbered from "0" independently of section lots, so both kinds can share
        // the same id strings.
        lotCassesWriter = new LotCassesWriter(getContext());
        index = 0;
        elemLotsCasses = new Element("LotsCasses");
        lotCassesIds = new HashMap();

        /* Écriture des lots de casses */

        for (Iterator passer = projectInfo.getGroups().iterator(); passer.hasNext();)
        {
            final CaseBatch lot = (CaseBatch) passer.next();
            final String id = String.valueOf(index);

            final Element elemLotCasses = lotCassesWriter.write(lot, id);
            elemLotsCasses.addContent(elemLotCasses);
            lotCassesIds.put(lot, id);
            index++;
        }

        racine.addContent(elemLotsCasses);
    }

/*..............................................................................................*/

    private void writeEnvironnements(final ProjectInfo projectInfo, final Element racine)
    {
        Element elemEnvironnement;

        elemEnvironnement = new Element("Environnements");
        // Uses the modality table from the section covariables, not the one fetched after the
        // default case data.
        environnementWriter = new EnvironnementWriter(covariableMap, getContext());

        for (Iterator passer = projectInfo.getAssociations().iterator(); passer.hasNext();)
        {
            final Environment data = (Environment) passer.next();

            // A lot that was not written here gives no entry, so the environment writer then
            // receives null for that reference.
            final String refLotTr = (String) lotTronconIds.get(data.getSection());
            final String refLotCasse = (String) lotCassesIds.get(data.getBatch());

            final Element elemEnvir = environnementWriter.write(data, refLotTr, refLotCasse);
            elemEnvironnement.addContent(elemEnvir);
        }

        racine.addContent(elemEnvironnement);
    }

/*..............................................................................................*/

    /**
     * Crée l'élément racine du document XML à écrire
     * 
     * @param nom nom de l'élément
     * 
     * @return l'élément créé
     */

    protected final Element createRootElement(final String nom)
    {
        Element root;

        root = new Element(nom);
        root.setAttribute("Version", "1.0");

        // The date pattern of the shared formatter is converted for the current locale and stored
        // so a reader can parse the dates written below.
        final String formatDates = DateParser.toLocalizedCode(getDateFormatter().getPattern(),
                                                              LocaleProvider.getLocale());
        root.setAttribute("FormatDates", formatDates);

        final DecimalFormat format = getNumberFormatter().getFormat();
        // The decimal separator becomes a one-character attribute, e.g. "," for a format using a
        // comma.
        final Character separator = Character.valueOf(format.getDecimalFormatSymbols()
                                                            .getDecimalSeparator());
        root.setAttribute("FormatDoubles", String.valueOf(separator));

        return root;
    }
} // END OF StudyWriter
