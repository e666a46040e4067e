package galdabex;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Lecteur d'un fichier projet : analyse le document XML, retrouve le format des dates et des
 * nombres écrit sur sa racine (StudyWriter.createRootElement) et sait lire un projet mono.
 */
public abstract class ProjectReader {

	/** Le fichier XML à lire. */
	private File file;

	/** Le document lu par parseDocument(). */
	private Document document;

	/** The root element of the document, set by prepare(). */
	protected Element root;

	/** The formatter of the document's dates and numbers, set by prepare(). */
	protected ValueFormatter formatter;

	/**
	 * @param file Le fichier XML à lire.
	 */
	protected ProjectReader(final File file) {
		this.file = file;
	}

	/**
	 * Lit le projet décrit par le fichier.
	 * @return Le projet lu.
	 */
	public abstract ProjectInfo read();

	/**
	 * Analyse le fichier en document XML.
	 * @throws Exception if the file cannot be read or is not well-formed XML.
	 */
	protected final void parseDocument() throws Exception {
		this.document = new SAXBuilder().build(this.file);
	}

	/**
	 * Sets the root element and builds the formatter from its FormatDates attribute (a date format
	 * code of DateParser, in any of its languages) and FormatDoubles attribute (the decimal
	 * separator; '.' when absent, as for the export format). Numbers are read as the export
	 * format writes them: no grouping, "NaN" and "Infinity".
	 * @throws Exception if the date format code is absent or unknown.
	 */
	protected final void prepare() throws Exception {
		this.root = this.document.getRootElement();

		final String code = this.root.getAttributeValue("FormatDates");
		final String pattern = DateParser.patternFromCode(AppHelpers.removeWhitespace(code));
		if (pattern == null)
			throw new Exception(String.format(CassesMessages.getMessage("DatesCasses.2"), code));

		final String separator = this.root.getAttributeValue("FormatDoubles");
		final DecimalFormat numbers = new DecimalFormat();
		numbers.setGroupingUsed(false);
		final DecimalFormatSymbols symbols = numbers.getDecimalFormatSymbols();
		symbols.setDecimalSeparator((separator == null || separator.length() == 0) ? '.'
				: separator.charAt(0));
		symbols.setInfinity("Infinity");
		symbols.setNaN("NaN");
		numbers.setDecimalFormatSymbols(symbols);

		this.formatter = new ValueFormatter(
				new DateFormatter(new SimpleDateFormat(pattern, LocaleProvider.getLocale())),
				new NumberFormatter(numbers));
	}

	/**
	 * Reads a mono project from the root, as MultiProjectLoader reads a multi one but without
	 * networks: the Projet content written by StudyWriter, plus the observation period,
	 * Projet/Observation with DDO and DFO (XmlMonoProjectWriter).
	 * @return The mono project read.
	 * @throws Exception on the first missing or invalid part.
	 */
	protected final ProjectInfo readMonoProject() throws Exception {
		final ProjetReader reader = new ProjetReader(this.formatter);
		final Element projet = ProjetReader.childProjet(this.root);

		// Same order as the multi loader: the lots need the sections, the environments the lots.
		final GrandeurSet tsection = reader.readGrandeursTroncon(projet);
		// Marks DHS fixed before the sections are read, so that a section without DHS is read.
		ProjectInfo.checkParameters(tsection.grandeurs);
		final GrandeurSet bset = reader.readGrandeursCasse(projet);
		final Collection troncons = reader.readTroncons(projet, tsection, bset);

		// Période d'observation
		final Element observation = projet.getChild("Observation");
		if (observation == null)
			throw new Exception(Messages.getMessage("XMLReaderProjetMono.0"));
		final Date start = reader.readDate("DDO", observation);
		final Date end = reader.readDate("DFO", observation);
		// The sections get their period as the import gives it (the multi loader through the
		// networks); the sub-projects read below need it.
		AppHelpers.collectInRange(troncons, start, end);

		final Collection lotsTroncons = reader.readLotsTroncons(projet);
		final Collection lotsCasses = reader.readLotsCasses(projet);
		final Collection environnements = reader.readEnvironnements(projet, tsection, bset);

		final MonoProject mono = new MonoProject(start, end, tsection.grandeurs, bset.grandeurs,
				troncons, lotsTroncons, lotsCasses, environnements);
		reader.readProjetAttributes(mono, projet);
		return mono;
	}
}
