/*
 * Pairs a site with the samples retained for it and presents both as one Grouping. Name, period,
 * duration, length, readings and parameters all go to the site, while count, items and interval
 * counts come from the sample list.
 */
package galdabex;

import java.util.List;

public final class SiteWithSamples implements Grouping {

	private Troncon site;
	private List samples;

	/** Wraps a site together with the samples retained for it. */
	public SiteWithSamples(Troncon si, List samples) {
		this.site = si;
		this.samples = samples;
	}

	// [Grouping
	@Override
	public final double getDuration() {
		return site.getDuration();
	}

	@Override
	public final double getLength() { return site.getLength(); }

	@Override
	public final double getCount() {
		// A null sample list counts as zero; with three samples the result is 3.0.
		return
			samples != null ? samples.size() : 0;
	}

	@Override
	public final String getName() { return site.getName(); }

	@Override
	public final QualitativeValue getReading(final String cle) {
		return site.getReading(cle);
	}

	@Override
	public final NumericValue getParameter(final String cle) {
		return site.getParameter(cle);
	}

	@Override
	public final void removeReading(final String cle) {
		site.removeReading(cle);
	}

	@Override
	public final void removeParameter(final String cle) {
		site.removeParameter(cle);
	}

	@Override
	public final void putReading(final QualitativeValue v, final String cle)
	{
		site.putReading(v, cle);
	}

	@Override
	public final void putParameter(final NumericValue v, final String cle)
	{
		site.putParameter(v, cle);
	}

	@Override
	public final java.util.List getItems() { return samples; }

	@Override
	public final DateInterval getPeriod() { return site.getPeriod(); }

	@Override
	public final double countIn(DateInterval j) {
		// Gives 0 for a null list; otherwise Observation.countIn does the counting over the
		// samples.
		return
			samples != null
			?
			Observation.countIn(samples, j)
			: 0;
	}

	@Override
	public final boolean hasItems() {
		// True only when there is at least one sample.
		return getCount() > 0 ? true : false;
	}
	// Grouping]

}
