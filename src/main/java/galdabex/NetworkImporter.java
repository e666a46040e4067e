package galdabex;

import java.io.File;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * L'importateur de données de réseaux à partir d'un fichier séparé par de la ponctuation.
 */
public final class NetworkImporter extends ImporterBase {
	
	/** Mandatory fields. */
	private final static Collection allFields = new LinkedList();
	
	/** Copy of the mandatory fields. */
	private final static Collection requiredFields = new LinkedList();
	
	/** Names of the key columns in a network description. */
	private final static Collection optionalFields = new LinkedList();
	
	static {
		// allFields receives no entries, so requiredFields and requiredNames() are both empty. The
		// four codes below are only key names.
		requiredFields.addAll(allFields);
		
		optionalFields.add("IDR");
		optionalFields.add("NRE");
		optionalFields.add("DDE");
		optionalFields.add("DFE");
	}

	/** The index of mandatory column with network identifier. */
	private int idColumn;
	
	/** The index of column with name of the network. */
	private int nameColumn;
	
	/** The index of column with network start date. */
	private int startDateColumn;
	
	/** The index of column with network end date. */
	private int endDateColumn;
	
	/** The parser of network start date. */
	private DateParser startDateParser;
	
	/** The parser of network end date. */
	private DateParser endDateParser;
	
	/** The networks found in CSV file, including complete information. */
	private Collection importedNetworks;
	
	/** The row index for each selected network. */
	private Map rowIndexByNetwork;
	
	/**
	 * Constructor.
	 */
	public NetworkImporter() {
		// All column indexes start at -1, which means the column has not been located yet.
		super();
		
		// Default values indicate unset columns.
		this.idColumn = -1;
		this.nameColumn = -1;
		this.startDateColumn = -1;
		this.endDateColumn = -1;
	}

	/**
	 * @see galdabex.ImporterBase#keyNames()
	 */
	@Override
	protected Collection keyNames() {
		return NetworkImporter.optionalFields;
	}

	/**
	 * @see galdabex.ImporterBase#requiredNames()
	 */
	@Override
	public Collection requiredNames() {
		return NetworkImporter.allFields;
	}
	
	/**
	 * Imports and resolves the networks from the specified file.
	 * @param importee File to be analyzed.
	 * @param collector Log with messages.
	 * @return The status of overall operation.
	 */
	public boolean importFile(final File importee, final MessageCollector collector) {
		// Each step runs only if the previous one succeeded. resolveColumnTypes indexes rows with
		// the stored column numbers, so it needs checkColumns to have passed first.
		if (!this.loadFile(importee, collector))
			return false;
		
		this.comments = null;
		
		if (!this.checkColumns(collector))
			return false;
		
		if (!this.resolveColumnTypes(collector))
			return false;

		return true;
	}
	
	/**
	 * Effectue les conversions entre les types décrits dans le fichier de description et
	 * les types Java. Dans certains cas, on identifie ou invalide des lignes entières.
	 * @param messages Collection de messages d'erreurs ou d'avertissements.
	 * @return {@code true} si tous les réseaux peuvent être récupérés sans 
	 *         erreur bloquante.
	 */
	private boolean resolveColumnTypes(final MessageCollector messages) {
		boolean result = true; 

		this.importedNetworks = new LinkedList();
		this.rowIndexByNetwork = new HashMap();
		
		// Lecture de chaque ligne du fichier.
		for (Iterator it = this.rows.iterator(); it.hasNext();) {
			Network network = null;
			final CsvRow row = (CsvRow) it.next();
			boolean success = true;

			// IDR is a text field.
			final String id = AppHelpers.trimToNull(row.getValues()[this.idColumn]);
			// A blank or missing IDR makes the row invalid. The date columns are still checked so
			// that every error on the row is reported.
			if (id == null) {
				messages.addMessage("R.1", "B", "IDR", null, //$NON-NLS-1$
						null, Integer.valueOf(row.getLineNumber()), null);
				success = false;
			}

			// DDE is a date.
			Date dde = null;
			String text = AppHelpers.trimToNull(
					row.getValues()[this.startDateColumn]);
			if (text != null) {
				try {
					// A bad date is logged with the row's line number and invalidates the row, but
					// the rest of the row is still examined.
					dde = this.startDateParser.parse(text);
				} catch (Exception e) {
					messages.addMessage("R.3", "B", "DDE", id, //$NON-NLS-1$
							null, Integer.valueOf(row.getLineNumber()), e.getMessage());
					dde = null;
					success = false;
				}
			}
			
			// DFE is a date.
			Date dfe = null;
			text = AppHelpers.trimToNull(
					row.getValues()[this.endDateColumn]);
			if (text != null) {
				try {
					dfe = this.endDateParser.parse(text);
				} catch (Exception e) {
					messages.addMessage("R.4", "B", "DFE", id, //$NON-NLS-1$
							null, Integer.valueOf(row.getLineNumber()), e.getMessage());
					dfe = null;
					success = false;
				}
			}
				
			if (success) {
				try {
					// The network is built only if IDR and both dates passed. A constructor
					// failure is logged as R.5.
					network = new Network(id, dde, dfe);
					// The NRE column is stored as the network's comment.
					network.setComment(
							row.getValues()[this.nameColumn]);
				} catch (Exception e) {
					messages.addMessage("R.5", "B", null,
							id, null, Integer.valueOf(row.getLineNumber()), e.getMessage());
					success = false;
				}
			}
			
			// An invalid row is dropped while the other rows are still imported, and the overall
			// result becomes false.
			if (!success) {
				// N'ajoute pas le réseau s'il est invalide.
				result = false;
				
			} else {
				// Ajout du nouveau réseau à la liste initiale.
				this.importedNetworks.add(network);
				// The line number is recorded for each accepted network. rowOf depends on this
				// entry when later messages are logged.
				this.rowIndexByNetwork.put(network, Integer.valueOf(row.getLineNumber()));
			}
		}

		// The raw file data is released after conversion, so only importedNetworks remains.
		this.comments = null;
		this.columns = null;
		this.rows = null;
		
		return result;
	}
	
	/**
	 * @see galdabex.ImporterBase#checkFileHeader(MessageCollector)
	 */
	@Override
	protected boolean checkFileHeader(final MessageCollector messages) {
		boolean result = true;
		
		// Check IDR column, stores its index.
		CompletionSettings column = (CompletionSettings) AppHelpers.findByName(this.columns, "IDR");
		// A missing column is reported as D.4, but the remaining columns are still checked so that
		// all header errors appear at once.
		if (column == null) {
			messages.addMessage("D.4", "B", //$NON-NLS-1$
					"IDR", null, null, null, null);
			this.idColumn = -1;
			result = false;
			
		} else {
			this.idColumn = column.getCount();
			// Each located column is removed from columns, so later name lookups only search the
			// columns not yet claimed.
			this.columns.remove(column);
		}
		
		// Check NRE column, stores its index.
		column = (CompletionSettings) AppHelpers.findByName(this.columns, "NRE");
		if (column == null) {
			messages.addMessage("D.4", "B", //$NON-NLS-1$
					"NRE", null, null, null, null);
			this.nameColumn = -1;
			result = false;
			
		} else {
			this.nameColumn = column.getCount();
			this.columns.remove(column);
		}
		
		// Check DDE column, stores its index.
		column = (CompletionSettings) AppHelpers.findByName(this.columns, "DDE");
		if (column == null) {
			messages.addMessage("D.4", "B", //$NON-NLS-1$
					"DDE", null, null, null, null);
			this.startDateColumn = -1;
			result = false;
			
		} else {
			this.startDateColumn = column.getCount();
			
			// A date column with no declared type defaults to DATE. Any other declared type is
			// rejected as D.2.
			if (column.getSecondField() == null)
				column.setSecondField("DATE");
			if (!"DATE".equalsIgnoreCase(column.getSecondField())) {
				messages.addMessage("D.2", "B", //$NON-NLS-1$
						"DDE", null, null, null, column.getSecondField());
				result = false;
				
			} else {
				try {
					this.startDateParser = new DateParser(column.getThirdField());
					// Start and end parsers are configured differently, with resetToStart here and
					// setToEnd for DFE.
					this.startDateParser.resetToStart();
					// The column is removed only after its parser has been built, so a column with
					// a bad pattern stays in columns.
					this.columns.remove(column);
					
				} catch (Exception e) {
					messages.addMessage("D.8", "B", //$NON-NLS-1$
							"DDE", null, null, null, e.getMessage());
					result = false;
				}
			}
		}

		// Check DFE column, stores its index.
		column = (CompletionSettings) AppHelpers.findByName(this.columns, "DFE");
		if (column == null) {
			messages.addMessage("D.4", "B", //$NON-NLS-1$
					"DFE", null, null, null, null);
			this.endDateColumn = -1;
			result = false;
			
		} else {
			this.endDateColumn = column.getCount();
			
			if (column.getSecondField() == null)
				column.setSecondField("DATE");
			if (!"DATE".equalsIgnoreCase(column.getSecondField())) {
				messages.addMessage("D.2", "B", //$NON-NLS-1$
						"DFE", null, null, null, column.getSecondField());
				result = false;
				
			} else {
				try {
					this.endDateParser = new DateParser(column.getThirdField());
					this.endDateParser.setToEnd();
					this.columns.remove(column);
					
				} catch (Exception e) {
					messages.addMessage("D.8", "B", //$NON-NLS-1$
							"DFE", null, null, null, e.getMessage());
					result = false;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * @see galdabex.ImporterBase#isCompletable(galdabex.CompletionSettings)
	 */
	@Override
	protected boolean isCompletable(CompletionSettings column) {
		return false;
	}

	/**
	 * @see galdabex.ImporterBase#columnValue(galdabex.CsvRow)
	 */
	@Override
	protected String columnValue(CsvRow row) {
		// A row's value for this importer is its raw IDR cell.
		return row.getValues()[this.idColumn];
	}
	/**
	 * @see ImporterBase#invalidValueCode()
	 */
	@Override
	protected String invalidValueCode() {
		return null;
	}
	
	/**
	 * @see ImporterBase#unknownColumnCode()
	 */
	@Override
	protected String unknownColumnCode() {
		return null;
	}
	
	/**
	 * @see galdabex.ImporterBase#messageKey()
	 */
	@Override
	protected String messageKey() {
		return Messages2.getMessage("ImportateurReseaux.0"); //$NON-NLS-1$
	} 
	
	/**
	 * Vérifie les réseaux importés et leur associe les tronçons importés.
	 * @param surveys The importer of observations.
	 * @param highwaysImporter The importer of sections.
	 * @param messages Collection de messages ou la détection peut écrire.
	 * @return {@code true} si aucune anomalie bloquante n'est détectée : doublons,
	 *         tronçons sans réseau, aucun projet bien réseauté.
	 */
	public boolean validateNetworks(final CassesImporter surveys,
			final AbstractCsvImporter highwaysImporter, final MessageCollector messages) {
		// Détecte les doublons dans l'importation.
		Map byKey = new HashMap();
		// All networks are grouped by key so that duplicates can be found.
		for (Iterator it = this.importedNetworks.iterator(); it.hasNext(); ) {
			Network network = (Network) it.next();
			Collection sameKey = (Collection) byKey.get(network.getKey());
			if (sameKey == null) {
				sameKey = new LinkedList();
				byKey.put(network.getKey(), sameKey);
			}
			sameKey.add(network);
		}
		
		Collection duplicates = null;
		for (Iterator it = byKey.values().iterator(); it.hasNext(); ) {
			Collection sameKey = (Collection) it.next();
			// Every network sharing a key is discarded, not just the extra copies. For example,
			// three rows with the same IDR lead to three removals and three R.2 messages.
			if (sameKey.size() > 1) {
				if (duplicates == null)
					duplicates = new LinkedList();
				duplicates.addAll(sameKey);
			}
		}
		
		if (duplicates != null) {
			this.importedNetworks.removeAll(duplicates);
		}
		
		if (duplicates != null) {
			for (Iterator it = duplicates.iterator(); it.hasNext(); ) {
				Network network = (Network) it.next();
				int number = this.rowOf(network);
				messages.addMessage("R.2", "B", "IDR", network.getKey(), //$NON-NLS-1$
						null, Integer.valueOf(number), null);
			}
			
			// Duplicates stop validation before any section is matched.
			return false;
		}
		
		// Creating a map of project containers using identifier
		Map map = Network.indexByKey(this.importedNetworks);
		
		// Creating a map to store the matched projects for each network to be added.
		Collection highways = highwaysImporter.getRecords();
		Map matches = new HashMap();
		Collection lost = null;
		
		// Each section is matched to a network by identifier. Unmatched sections are collected so
		// that all of them are logged before failing.
		for (Iterator it = highways.iterator(); it.hasNext(); ) {
			Troncon newProject = (Troncon) it.next();
			Network mformali = (Network) map.get(newProject.getIdentifier());
			
			if (mformali == null) {
				if (lost == null) 
					lost = new LinkedList();
				
				lost.add(newProject);
				continue;
			}
			
			Collection projects = (Collection) matches.get(mformali);
			if (projects == null) {
				projects = new LinkedList();
				matches.put(mformali, projects);
			}
			
			projects.add(newProject);
		}
		
		if (lost != null) {
			for (Iterator it = lost.iterator(); it.hasNext(); ) {
				Troncon orphaned = (Troncon) it.next();
				messages.addMessage("RT.1", "B", //$NON-NLS-1$
						"IDR", orphaned.getIdentifier(), null,
						Integer.valueOf(highwaysImporter.getLineNumber(orphaned)), 
						null);
			}
			
			// A single section without a network makes the whole validation fail.
			return false;
		}
		
		// Assign the recognized sections to each network.
		for (Iterator it = matches.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry entry = (Map.Entry) it.next();
			Network network = (Network) entry.getKey();
			
			// Ensure to build a non empty site.
			Collection surveyed = (Collection) entry.getValue();
			if (surveyed.size() == 0) {
				messages.addMessage("RT.2", "I", //$NON-NLS-1$ // Info
						null, network.getKey(), null,
						Integer.valueOf(this.rowOf(network)), null);
				continue;
			}
			
			// Missing bounds are derived from the assigned projects, widened by one day.
			Date from = null, to = null;
			// Only a missing bound is derived, from the assigned projects, and it is widened by
			// one day. For example, if the earliest project date is 10 March, the start becomes 9
			// March.
			if (network.getStart() == null)
				from = AppHelpers.addDays(AppHelpers.earliestDate(surveyed), -1);
			if (network.getEnd() == null)
				to = AppHelpers.addDays(AppHelpers.latestDate(surveyed), 1);
			network.updateDates(from, to);
							
			// Updates the assigned projects
			network.setProjects(surveyed);
				
			// Logs the observations selected against the time window of the network.
			Collection outOfRange = AppHelpers.collectInRange(network
					.getProjects(), network.getStart(), network.getEnd());
				
			// Observations collected against the network's time window are logged as information
			// only and do not block the import.
			for (Iterator it1 = outOfRange.iterator(); it1.hasNext();) {
				Observation survey = (Observation) it1.next();
				messages.addMessage("RT.4", "I", null, //$NON-NLS-1$ // Info
						survey.getId(), survey.getDate(),
						Integer.valueOf(surveys.lineOf(survey)), null);
			}
				
			// Logs the projects extracted as already marked.
			Collection others = AppHelpers.extractMarked(network.getProjects());
			// Projects extracted as already marked are logged as information only.
			for (Iterator it1 = others.iterator(); it1.hasNext();) {
				Troncon project = (Troncon) it1.next();
				messages.addMessage("RT.3", "I", null, //$NON-NLS-1$ // Info
						project.getName(), null, 
						Integer.valueOf(highwaysImporter.getLineNumber(project)), null);
			}
		}
		
		// Logs networks without any project.
		Collection emptyElements = new LinkedList();
		for (Iterator it = this.importedNetworks.iterator(); it.hasNext(); ) {
			Network network = (Network) it.next();
			
			// A network left without projects is only reported and stays in importedNetworks.
			if (network.getProjects().size() == 0) {
				messages.addMessage("RT.2", "I", null, //$NON-NLS-1$ // Info
						network.getKey(), null, Integer.valueOf(this.rowOf(network)), null);
				emptyElements.add(network);
			}
		}
		
		emptyElements.removeAll(emptyElements);
		
		// After matching, the only blocking condition left is that no network has a matching
		// project.
		if (!Network.anyProjectMatches(this.importedNetworks)) {
			// Anomalie bloquante : aucun projet n'est bien réseauté.
			messages.addMessage("F.7", "B", null, null, null, null, null);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Gets the CSV line number where the specified network is described in imported file.
	 * @param network An instance of a network which has been read by this importer.
	 * @return The CSV line number where the network is found.
	 */
	private int rowOf(final Network network)
	{
		// This works only for networks recorded at import. For any other network the lookup
		// returns null and unboxing throws NullPointerException.
		return ((Integer) this.rowIndexByNetwork.get(network)).intValue();
	}
	
	/**
	 * Donne les réseaux importés.
	 * @return Les réseaux lus dans le fichier.
	 */
	public Collection getImportedNetworks() {
		return this.importedNetworks;
	}

	/**
	 * @see galdabex.ImporterBase#defaultType(galdabex.CompletionSettings)
	 */
	@Override
	protected String defaultType(CompletionSettings column) {
		return null;
	}

	/**
	 * @see ImporterBase#isTypeCompatible(CompletionSettings)
	 */
	@Override
	protected boolean isTypeCompatible(CompletionSettings column) {
		return false;
	}

	/**
	 * @see ImporterBase#completionRule(CompletionSettings)
	 */
	@Override
	protected CompletionMode completionRule(CompletionSettings column) {
		return null;
	}

	/**
	 * @see galdabex.ImporterBase#knownNames()
	 */
	@Override
	protected Collection knownNames() {
		return NetworkImporter.allFields;
	}
}
