package galdabex;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * A section seen from a sub-project: its exposure within the sub-project's analysis range, the
 * breaks of the break lot that fall in that exposure, and the breaks that fall in the optional
 * completion (validation) range. Values of the sub-project's own characters are kept in a store
 * of their own; other readings fall through to the section.
 */
public final class TronconSousProjet implements Grouping {

	private Troncon section;

	/**
	 * Values of the sub-project characters; puts and removals act on this store only.
	 */
	private ParameterStore values;

	/**
	 * The section's own period intersected with the analysis range.
	 */
	private DateInterval period;

	/**
	 * Breaks in period, by date.
	 */
	private List items;

	/**
	 * Breaks in the completion range, by date; empty without a completion range.
	 */
	private List children;

	public TronconSousProjet(DateInterval range, DateInterval completion, Troncon section,
			Collection cases) {
		this(range, completion, section, cases, new ParameterStore());
	}

	/**
	 * Throws when the section has no exposure in the range. cases may be null (no break of the
	 * lot on this section); breaks outside both ranges are dropped.
	 */
	@SneakyThrows
	public TronconSousProjet(DateInterval range, DateInterval completion, Troncon section,
			Collection cases, ParameterStore values) {
		this.section = section;
		this.values = values;
		this.period = DateInterval.span(new DateInterval(section.getPeriodStart(),
				section.getPeriodEnd()), range);
		if(period.isReversed()) {
			throw new Exception(ReglesMessages.getMessage("SousProjet.4"));
		}
		items = new LinkedList();
		children = new LinkedList();
		if(cases != null) {
			Iterator i = cases.iterator();
			while(i.hasNext()) {
				Observation o = (Observation)i.next();
				if(period.contains(o.getDate())) {
					items.add(o);
				}
				else if(completion != null && completion.contains(o.getDate())) {
					children.add(o);
				}
			}
		}
		// The last break of the range is the one that may end with a replacement.
		Collections.sort(items, (a, b) -> ((Observation)a).getDate().compareTo(((Observation)b).getDate()));
		Collections.sort(children, (a, b) -> ((Observation)a).getDate().compareTo(((Observation)b).getDate()));
	}

	@Override
	public final String getName() { return section.getName(); }

	/**
	 * Length of the section (LNG).
	 */
	@Override
	public final double getLength() { return section.getLength(); }

	/**
	 * Number of breaks in the exposure period.
	 */
	@Override
	public final double getCount() { return items.size(); }

	/**
	 * Days of exposure, both ends counted.
	 */
	@Override
	public final double getDuration() { return period.getLength(); }

	@Override
	public final DateInterval getPeriod() { return period; }

	@Override
	public final List getItems() { return items; }

	@Override
	public final boolean hasItems() { return items.size() > 0; }

	@Override
	public final double countIn(DateInterval range) {
		return Observation.countIn(items, range);
	}

	/**
	 * Breaks in the completion range.
	 */
	public final List getChildren() { return children; }

	/**
	 * Every break kept, exposure ones first; the constructor splits them again when reading.
	 */
	public final Collection getCasses() {
		Collection result = new LinkedList(items);
		result.addAll(children);
		return result;
	}

	/**
	 * Age of the section, in days, at the start of its exposure.
	 */
	public final double getDurationDays() {
		return AppHelpers.dayDifference(period.getStart(), section.getStartDate());
	}

	/**
	 * Age of the section, in days, at the end of its exposure.
	 */
	public final double getEndDays() {
		return AppHelpers.dayDifference(period.getEnd(), section.getStartDate());
	}

	/**
	 * True when the section is taken out of service (DHS) within its exposure period.
	 */
	public final boolean isIncluded() {
		Date end = section.getEndDate();
		return end != null && period.contains(end);
	}

	@Override
	public final NumericValue getParameter(String key) {
		NumericValue v = values.getParameter(key);
		return v != null ? v : section.getParameter(key);
	}

	@Override
	public final QualitativeValue getReading(String key) {
		QualitativeValue v = values.getReading(key);
		return v != null ? v : section.getReading(key);
	}

	@Override
	public final void putParameter(NumericValue value, String key) {
		values.putParameter(value, key);
	}

	@Override
	public final void putReading(QualitativeValue value, String key) {
		values.putReading(value, key);
	}

	@Override
	public final void removeReading(String key) {
		values.removeReading(key);
	}

	@Override
	public final void removeParameter(String key) {
		values.removeParameter(key);
	}
}
