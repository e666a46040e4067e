/*
 * Names a forecast period and holds one ForecastRow per observation. compute runs a PredictionRun
 * on the stored calibration step, then shareOut gives each row its percentage of the summed
 * forecast. The computed flag makes compute run once only. The second constructor takes rows that
 * already exist and redoes the shares if they were computed.
 */
package galdabex;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public class Prevision {
	
	
	/*
	 * Attributs
	 */
	
	private String name;
	private DateInterval period;
	private String comment;
	private Collection entries;
	private Calage step;
	private boolean computed = false;
	
	/*
	 * Initialisation
	 */
	
	public Prevision(
			String name, DateInterval interval, Collection observations,
			Calage latest
	) {
		super();
		setName(name);
		// Null start and null end each get their own message and are checked before isValid, so
		// isValid always sees two dates.
		if( interval.getStart() == null ) throw
			sneakyThrow(new Exception(ReglesMessages.getMessage("Prevision.3")));
		if( interval.getEnd() == null ) throw
		 sneakyThrow(new Exception(ReglesMessages.getMessage("Prevision.4")));
		if( !interval.isValid() ) throw
		 sneakyThrow(new Exception(ReglesMessages.getMessage("Prevision.0")));
		this.entries = new LinkedList();
		this.period = interval;
		this.step = latest;
		addEntries(observations);
	}

	/**
	 * Keeps the given entries collection as is and sets no calibration step.
	 */
	public Prevision(
			String name, Collection entries, DateInterval interval,
			boolean computed
	) {
		super();
		setName(name);
		if( !interval.isValid() ) throw
		 sneakyThrow(new Exception(ReglesMessages.getMessage("Prevision.1")));
		this.period = interval;
		this.computed = computed;
		this.entries = entries;
		// Shares are derived from the rows' forecast values, so they are rebuilt here.
		if (computed) shareOut();
	}

	/*
	 * Lecteurs
	 */
	public final Date getStart() {
		return period.getStart();
	}
	public final Date getEnd() {
		return period.getEnd();
	}
	public final Collection getEntries() {
		return entries;
	}
	public final String getName() {
		return name;
	}
	
	/*	Actions */
	
	/** Effectue le calcul de prévision.
	 */
	public final void compute(LineBuffer logbook) {
		// A second call only logs a message; the rows stay as they are.
		if( computed ) {
			logbook.add(ReglesMessages.getMessage("Prevision.2"));
			return;
		}
		PredictionRun pc = new PredictionRun(step, this.entries);
		Date start = new Date();
		// The prediction goes to standard output; only the elapsed milliseconds reach the logbook.
		PrintWriter pw = new PrintWriter(System.out);
		AppHelpers.writePrediction(pc, pw);
		shareOut();
		this.computed = true;
		Date stop = new Date();
		long temps = stop.getTime() - start.getTime();
		logbook.add(String.format(MetierMessages.getMessage("Prevision.3" ), temps));
	}
	
	public final boolean isComputed() {
		return computed;
	}
	public final String getComment() {
		return comment;
	}
	public final void setComment(String comment) {
		this.comment = comment;
	}
	
	public final void setName(String name) {
		String trimmed = AppHelpers.trimToNull(name);
		// A null or blank name is rejected; the stored name is trimmed.
		if (trimmed != null) {
			this.name = trimmed;
		} else {
			throw sneakyThrow(new Exception(ReglesMessages.getTitreInvalide()));
		}
	}
	/*
	 * Implémentations
	 */
		
	private void addEntries(Collection observations) {
		// Each observation must be a TronconSousProjet, and one whose row cannot be built is left
		// out.
		for (Iterator iter = observations.iterator(); iter.hasNext();) {
			TronconSousProjet section = (TronconSousProjet) iter.next();
			try {
				entries.add(new ForecastRow(this.period, section));
			} catch (Exception e) {}
		}
	}

	/** Donne à chaque ligne sa part (%) du nombre total de casses prévu. */
	private void shareOut() {
		// Example: values 2, 3 and 5 give a total of 10 and shares of 20, 30 and 50. A zero total
		// sets every share to 0 instead of dividing.
		double total = 0;
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			total += ((ForecastRow) iter.next()).getForecastValue();
		}
		for (Iterator iter = entries.iterator(); iter.hasNext();) {
			ForecastRow row = (ForecastRow) iter.next();
			row.setForecastDistribution(total == 0 ? 0 : 100 * row.getForecastValue() / total);
		}
	}

	// lève une exception vérifiée sans la déclarer
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so a checked exception escapes undeclared. The
		// RuntimeException return type lets callers write throw sneakyThrow(...), yet the method
		// never returns normally.
		throw (T) thrown;
	}

}
