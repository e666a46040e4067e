/*
 * Reads a CSV file of Troncon rows, checks each row, and later attaches observations from a
 * CassesImporter to the matching Troncon. importFile loads the file through the base class and
 * takes the source name and extra names from the comment lines. It then runs checkColumns,
 * buildIndex and resolveColumnTypes in that order and stops at the first one that fails. The IDT
 * column index found by checkFileHeader is stored in columnIndex, which row reading depends on.
 * matchRecords needs records and lineNumbers, so it must run after a successful importFile; every
 * problem is sent to the MessageCollector as a code plus a line number.
 */
package galdabex;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractCsvImporter extends ImporterBase {
	
	/**
	 * requiredCodes is DDP, LNG and MAT; allowedCodes is those three plus DHS; headerCodes holds
	 * only IDT and is what keyNames returns.
	 */
	protected static final Collection requiredCodes = new ArrayList();
	protected static final Collection allowedCodes = new ArrayList();
	private static Collection headerCodes = new ArrayList();
	
	static {
		requiredCodes.add("DDP");
		requiredCodes.add("LNG");
		requiredCodes.add("MAT");
		
		allowedCodes.addAll(requiredCodes);
		allowedCodes.add("DHS");
		
		headerCodes.add("IDT");
	}
	
	private String sourceName;
	private List extraNames;
	private MagnitudeRegistry index;
	private Collection records;
	private Map lineNumbers;
	/**
	 * Stays -1 until checkFileHeader finds the IDT column, and is set back to -1 when that column
	 * is missing; columnValue and resolveColumnTypes use it as an index into each row's values.
	 */
	private int columnIndex;

	public AbstractCsvImporter() {
		super();
		columnIndex = -1;
	}

	public final boolean importFile(File f, MessageCollector mc) {
		
		if (!loadFile(f, mc)) return false;
		
		// First comment line is the source name, the following ones are extra names
		if (comments != null && comments.size()> 0) {
			Iterator it = comments.iterator();
			// If reading the first comment throws, sourceName stays unset and no extra names are
			// read.
			boolean sourceRead = true;
			
			try {
				if (it.hasNext()) sourceName = (String)it.next();
			} catch(Exception e) {
				// Catch any errors due to comment structure
				sourceRead = false;
			}
			
			// extraNames stays null when the file has only one comment line.
			if (sourceRead && it.hasNext()) {
				extraNames = new LinkedList();
				extraNames.add((String)it.next());
				
				while(it.hasNext()) {
					extraNames.add((String)it.next());
				}
			}
		}
		
		// Each stage returns false after reporting its own messages, and a later stage runs only
		// when every earlier one succeeded.
		if (! checkColumns(mc)) return false;
		if (! buildIndex()) return false;
		if (! resolveColumnTypes(mc)) return false;
		
		return true;		
	}
	
	/**
	 * Builds one Troncon per row and records its line number for later messages. Each problem is
	 * reported and the loop goes on, so all rows are checked in one pass.
	 */
	private boolean resolveColumnTypes(MessageCollector mc) {
		boolean ok = true;
		records = new LinkedList();
		lineNumbers = new HashMap();
		
		for (Iterator it = rows.iterator(); it.hasNext(); ) {
			CsvRow r = (CsvRow)it.next();
			String value = r.getValues()[columnIndex];
			Troncon dt = null;
			
			// A row with no IDT value gets T.1 and is skipped, so it never reaches records or
			// lineNumbers.
			if (value == null) {
				mc.addMessage("T.1", "B", null, null, null, new Integer(r.getLineNumber()), null);
				ok = false;
				continue;
			}
			
			try {
				dt = new Troncon(value);
			} catch(Exception e) {
			}

			try {
				convertRow(r, dt);
			} catch(Exception e) {
			}
			
			if (! (dt.getStartDate() != null)) {
				mc.addMessage("T.3", "B", "DDP", dt.getName(), null, new Integer(r.getLineNumber()), null);
				ok = false;
			}
			
			// An end date equal to the start date is also rejected, because compareTo returning 0
			// passes the >= 0 test.
			if (dt.getEndDate() != null && dt.getStartDate().compareTo(dt.getEndDate()) >= 0) {
				mc.addMessage("T.4", "B", "DDP", dt.getName(), null, new Integer(r.getLineNumber()), null);
				ok = false;
			}
			
			NumericValue length;
			
			// LNG must be present and strictly positive, so a length of 0 gets T.5 just like a
			// missing one.
			if (! ((length = dt.getParameter("LNG"))!= null && length.getValue() > 0)) {
				mc.addMessage("T.5", "B", "LNG", dt.getName(), null, new Integer(r.getLineNumber()), null);
				ok = false;
			}
			
			// The row is kept even after T.3, T.4 or T.5, so getRecords also returns rows that
			// failed checks; only the returned false marks the failure.
			records.add(dt);
			lineNumbers.put(dt, new Integer(r.getLineNumber()));
		}
		
		// Parsed file data is released once records are built, so the rows cannot be read again
		// after this point.
		comments = null;
		columns = null;
		rows = null;
		
		return ok;
	}
	
	@Override
	protected final boolean checkFileHeader(MessageCollector mc) {
		// The IDT column's count becomes the row index for identifiers, and the column is removed
		// from columns.
		CompletionSettings nt = (CompletionSettings)AppHelpers.findByName(columns, "IDT");
		boolean ok = true;
		
		if (nt == null) {
			mc.addMessage("D.4", "B", "IDT", null, null, null, "Attribut manquant");
			columnIndex = -1;
			ok = false;
		} else {
			columnIndex = nt.getCount();
			columns.remove(nt);
		}
		
		return ok;
	}

	public final String getSourceName() {
		return sourceName;
	}

	public final List getExtraNames() {
		return extraNames;
	}

	@Override
	protected final boolean isCompletable(CompletionSettings cc) {
		// Only DHS is reported as completable.
		if ("DHS".equals(cc.describe())) return true;
		
		return false;
	}
	
	@Override
	protected final CompletionMode completionRule(CompletionSettings cc) {
		// DDP maps to COMPLETION_DEBUT_ANNEE, DHS to COMPLETION_FIN_ANNEE, and every other column
		// to COMPLETION_MILIEU_ANNEE.
		if ("DDP".equals(cc.describe())) return CompletionMode.COMPLETION_DEBUT_ANNEE;
		
		if ("DHS".equals(cc.describe())) return CompletionMode.COMPLETION_FIN_ANNEE;
		
		return CompletionMode.COMPLETION_MILIEU_ANNEE;
	}
	
	@Override
	protected String defaultType(CompletionSettings cc) {
		// TCM gets a type here even though it is not in allowedCodes; any name not listed returns
		// null.
		String name = cc.describe();
		
		if ("DDP".equals(name)) return "DATE";
		if ("LNG".equals(name)) return "QUAN";
		if ("MAT".equals(name)) return "QUAL";
		if ("DHS".equals(name)) return "DATE";
		if ("TCM".equals(name)) return "QUAN";
		
		return null;
	}

	@Override
	protected final boolean isTypeCompatible(CompletionSettings cc) {
		
		// A column is compatible only when its second field equals its default type, ignoring
		// case; for example, LNG with "quan" passes, and a name with no default type always fails.
		String type = defaultType(cc);
		if (type == null) return false;
		
		if (type.equalsIgnoreCase(cc.getSecondField())) return true;
		
		return false;
	}
	
	private boolean buildIndex() {
		
		// The registry is built only once; on later calls true is returned without registering
		// again, even if the first build failed.
		if (index == null) {
			index = new MagnitudeRegistry();

			boolean ok = true;
			
			for (Iterator it = converters.iterator(); it.hasNext(); ) {
				ValueImporter li = (ValueImporter)it.next();
				try {
					// A failure to register one converter's column marks the result false, but the
					// remaining converters are still registered.
					index.register(li.getColumn());
				} catch(Exception e) {
					ok = false;
				}
			}
			
			return ok;
		}
		
		return true;
	}

	public final Collection getRecords() {
		return records;
	}

	public final boolean matchRecords(CassesImporter import2, MessageCollector mc) {
		
		Collection duplicateRecords;
		
		boolean ok = true;
		
		// Duplicate names are reported as T.2 and make the result false, but matching still goes
		// on.
		if ((duplicateRecords = Troncon.duplicatesByName(records)) != null) {
			Troncon dt;
			for (Iterator it = duplicateRecords.iterator(); it.hasNext(); ) {
				dt = (Troncon)it.next();
				
				mc.addMessage("T.2", "B", null, dt.getName(), null, new Integer(getLineNumber(dt)), null);
			}
			
			ok = false;
		}
		
		Map rm = AppHelpers.indexById(records);
		Collection al = import2.getRecords();
		Map dtMap = new HashMap();
		Collection unknown = null;
        
		for (Iterator it = al.iterator(); it.hasNext(); ) {
			Observation r = (Observation)it.next();
			
			Troncon dt;
			// Observations whose id matches no Troncon are gathered and reported as TC.3 at level
			// I, which does not change the result.
			if ((dt = (Troncon)rm.get(r.getId())) == null) {
				if(unknown == null) unknown = new LinkedList();
				unknown.add(r);
				continue;
			}
			
			Collection dtm;
			if ((dtm = (Collection)dtMap.get(dt)) == null) {
				dtm = new LinkedList();
				dtMap.put(dt, dtm);
			}
			
			dtm.add(r);
		}
		
		if (unknown != null) {
			Observation r;
			for (Iterator it = unknown.iterator(); it.hasNext(); ) {
				r = (Observation)it.next();
				mc.addMessage("TC.3", "I", "IDT", r.getId(), r.getDate(), new Integer(import2.lineOf(r)), null);
			}
		}
		
		Map.Entry me;
		for (Iterator it = dtMap.entrySet().iterator(); it.hasNext(); ) {
			me = (Map.Entry)it.next();
			Troncon dt = (Troncon)me.getKey();
			Collection dtm = (Collection)me.getValue();
			Collection interpolated = null;
			
			for (Iterator it2 = dtm.iterator(); it2.hasNext(); ) {
				Observation r = (Observation)it2.next();
				boolean pass = true;
				
				// An observation that falls before the start or after the end is reported as TC.1
				// or TC.2, and either case removes it from the group before duplicates are
				// checked.
				if (! dt.isAfterStart(r)) {
					pass = false;
					mc.addMessage("TC.1", "I", "IDT", r.getId(), r.getDate(), new Integer(import2.lineOf(r)), null);
				}
				
				if (! dt.isBeforeEnd(r)) {
					pass = false;
					mc.addMessage("TC.2", "I", "IDT", r.getId(), r.getDate(), new Integer(import2.lineOf(r)), null);
				}
				
				if (! pass) {
					if(interpolated == null) interpolated = new LinkedList();
					interpolated.add(r);
				}
			}
			
			if (interpolated != null) {
				dtm.removeAll(interpolated);
			}

			Collection dationd;
			// Date duplicates are looked for only among the observations still in range; C.3 makes
			// the result false, yet the group is still added to its Troncon.
			if ((dationd = Troncon.duplicatesByDate(dtm)) != null) {
				Observation r;
				for (Iterator it3 = dationd.iterator(); it3.hasNext(); ) {
					r = (Observation)it3.next();
					mc.addMessage("C.3", "B", null, r.getId(), r.getDate(), new Integer(import2.lineOf(r)), null);
				}
				
				ok = false;
			}
			
			dt.addObservations(dtm);
		}
		
		return ok;
	}

	public final int getLineNumber(Troncon dt) {
		// Works only for Troncon objects stored in lineNumbers by resolveColumnTypes; for any
		// other object the lookup gives null and intValue throws.
		return ((Integer)lineNumbers.get(dt)).intValue();
	}

	public final MagnitudeRegistry getIndex() {
		return index;
	}
	
	@Override
	protected final Collection keyNames() {
		return headerCodes;
	}
	
	@Override
	protected final String invalidValueCode() {
		return "T.7";
	}
	
	@Override
	protected final String unknownColumnCode() {
		return "T.6";
	}
	
	@Override
	protected final String messageKey() {
		return Messages2.getMessage("ImportateurTroncons.0");
	}

	@Override
	protected final String columnValue(CsvRow row) {
		// Depends on columnIndex having been set by checkFileHeader.
		return row.getValues()[columnIndex];
	}
}
