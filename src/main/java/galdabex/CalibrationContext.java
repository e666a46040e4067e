/*
 * Holds one subproject: a validated name, a date range with an optional completion range, its
 * sites, layered setting registries and its calibration entries. Both constructors first create
 * empty containers. One then copies the given sites and entries. The other builds its sites from
 * raw sites and a name-keyed map. Validation failures leave as undeclared checked exceptions
 * through Lombok's SneakyThrows. getValue computes setting values lazily from the sites and caches
 * them in valueCache, which addEntry, buildValueRegistry and getInvalidSettings all rely on.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public final class CalibrationContext {

	private String name;
	private String comment;
	private DateInterval dateRange;

	/**
		Optional range of prescribed completions.
	 */
	private DateInterval completionRange;
	/**
	 * In the copying constructor this holds the given sites as they are; in the other it holds the
	 * TronconSousProjet wrappers built by createSites.
	 */
	private List sites;
	/**
	 * Replaced by the given registry in the first constructor, left as the empty registry in the
	 * second; getMergedSettings layers it after baseSettings.
	 */
	private MagnitudeRegistry settings;

	private MagnitudeRegistry baseSettings;

	private MagnitudeRegistry defaultSettings;

	private VariableRegistry defaultValueCache;

	/**
	 * Filled one setting at a time by getValue and emptied per setting by removeSetting.
	 */
	private VariableRegistry valueCache;

	/**
		The calibration lines of this subproject.
	 */
	private Collection entries;

	public final Collection getEntries() { return entries; }

	/**
	 * Builds a new list of only the entries whose isStarted is true, in entry order; each entry
	 * must be a CalageList or a ClassCastException is thrown.
	 */
	public final Collection getActiveEntries() {
		Collection result = new LinkedList();

		Iterator ii = entries.iterator();
		while(ii.hasNext()) {
			CalageList c = (CalageList)ii.next();
			if(c.isStarted())  {
				result.add(c);
			}
		}
		return result;
	}

	@SneakyThrows
	public CalibrationContext
		(
		final String name,
		final DateInterval dateRange,
		final DateInterval completion,
		MagnitudeRegistry baseSettings,
		final MagnitudeRegistry settings_,
		MagnitudeRegistry defaultSettings,
		Collection sites,
		Collection entries_
	) {

		valueCache = new VariableRegistry();
		defaultValueCache = new VariableRegistry();
		this.sites = new LinkedList();
		this.settings = new MagnitudeRegistry();
		entries = new LinkedList();

		setName(name);

		// Only isValid on the main range is checked here; the completion range and registries are
		// taken as given.
		if(dateRange.isValid())  {
			this.dateRange = dateRange;
			this.completionRange = completion;
			this.baseSettings = baseSettings;
			this.defaultSettings = defaultSettings;
			this.sites.addAll(sites);
			this.settings = settings_;
			entries.addAll(entries_);
		}
		else {
			throw new Exception(ReglesMessages.getMessage("SousProjet.0"));
		}
	}




	@SneakyThrows
	public CalibrationContext
		(
		final String name,
		final DateInterval dateRange_,
		final DateInterval completion,
		MagnitudeRegistry baseSettings,
		MagnitudeRegistry defaultSettings,
		Collection sites_,
		Map fullSites
	) {

		valueCache = new VariableRegistry();
		defaultValueCache = new VariableRegistry();
		this.sites = new LinkedList();
		this.settings = new MagnitudeRegistry();
		entries = new LinkedList();

		setName(name);
		// Checks run in order (missing start, missing end, then invalid range), each with its own
		// message.
		if(dateRange_.getStart() == null) {
			throw new Exception(ReglesMessages.getMessage("SousProjet.2"));
		}
		else if(dateRange_.getEnd() == null) {
			throw new Exception(ReglesMessages.getMessage("SousProjet.3"));
		}
		else if(!dateRange_.isValid())  {
			throw new Exception(ReglesMessages.getMessage("SousProjet.0"));
		}
		else {
			this.dateRange = dateRange_;
			this.completionRange = completion;
			this.baseSettings = baseSettings;
			this.defaultSettings = defaultSettings;
			// dateRange and completionRange must already be set, since createSites passes both to
			// every site it builds.
			createSites(sites_, fullSites);
			// createSites drops sites that fail to build, so this can throw even for a non-empty
			// input; the next check also requires the flattened sub-items to be non-empty.
			if(this.sites.size() == 0) {
				throw new Exception(ReglesMessages.getMessage("SousProjet.4"));
			}
			else {
				Collection c = AppHelpers.flattenSubItems(this.sites);
				if(c.size() == 0)  {
					throw new Exception(ReglesMessages.getMessage("SousProjet.5"));
				}
			}
		}
	}


	public final java.util.Date getStartDate() {
		return dateRange.getStart();
	}


	public final java.util.Date getEndDate() { return dateRange.getEnd(); }


	/**
		Indique si le sousprojet contient des plages de completude
		(liees aux evenements prescrits )
	 */
	public final boolean hasCompletionRange()
	{
		if(completionRange != null) {
			return(true);
		}
		else
		{
			return(false);
		}
	}
	/**
		Get range for prescribed completions
	 */
	public final DateInterval getCompletionRange()
	{
		return(completionRange);
	}

	public final java.util.Date getCompletionStartDate() {
		if(completionRange != null)  {
			return completionRange.getStart();
		}
		else {
			return null;
		}
	}

	public final java.util.Date getCompletionEndDate() {
		if(completionRange != null)  {
			return completionRange.getEnd();
		}
		else {
			return null;
		}
	}


	/**
	 *  Restitue la valeur de l'option pour ce sousprojet
	 */
	public final VariableDescriptor getValue(Magnitude m) {
		// The evaluation over the sites runs once per setting; later calls reuse the cached value
		// until removeSetting removes it.
		VariableDescriptor d = valueCache.getDescriptor(m);
		if(d == null) {
			d = m.createEvaluator(sites);
			valueCache.add(d);
		}
		return d;
	}


	public final java.util.List getSites() {
		return sites;
	}




	/**
		Restitue la liste des options
	 */
	public final MagnitudeRegistry getMergedSettings() {
		// baseSettings are added before settings; an exception from either call is ignored and the
		// registry filled so far is returned.
		MagnitudeRegistry result = new MagnitudeRegistry();
		try {
			result.addAllFrom(baseSettings);
			result.addAllFrom(settings);
		} catch(Exception t) {
		}
		return result;
	}


	public final MagnitudeRegistry getSettings() { return settings; }


	/**
		Adds the given option to the options of this subproject.
	 */
	public final void addSetting(Magnitude s)
	{
		settings.register(s);
	}

	/**
		Restitue le groupe des options utilisees par le sousprojet
		mais non encore initialisees
	 */
	public final MagnitudeRegistry getInvalidSettings() {
		MagnitudeRegistry result = new MagnitudeRegistry();

		// Calling getValue on every merged setting also fills valueCache.
		MagnitudeRegistry source = getMergedSettings();

		Iterator iCaractere = source.all().iterator();

		while(iCaractere.hasNext()) {
			Magnitude m = (Magnitude) iCaractere.next();

			VariableDescriptor d = getValue(m);
			// A setting counts as uninitialised when its criterion holds more than one value and its
			// variable is not fixed. Registration errors are ignored.
			if(!d.isEmptyOrSingle() && !d.getVariable().isFixed()) {
				try {
					result.register(m);
				} catch(Exception t) {
				}

			}

		}
		return result;
	}

	/**
		Request the removal of the specified option.
		This is not possible while a calibration line uses it.
	 */
	public final boolean removeSetting(final Magnitude m)
	{
		// Refused while any entry has a section for m; otherwise m.applyAll runs on the sites
		// before the cached value and the registration are dropped.
		if(!acceptsSetting(m)) {
			return false;
		}
		else {
			m.applyAll(sites);
			valueCache.remove(m);
			settings.remove(m);
			return true;
		}

	}

	/*
		Supprime du sousproject l'option (m)
	 */
	public final boolean removeDefaultSetting(final Magnitude m)
	{
		// Unlike removeSetting, no entry check is made and the result is true in every case.
		m.applyAll(sites);
		defaultValueCache.remove(m);
		defaultSettings.remove(m);

		return true;
	}

	/*
		Supprime du sousproject la ligne de calage (e)
	 */
	public final boolean removeEntry(CalageList e)
	{
		return(entries.remove(e));
	}

	/**
	 * Creates a calibration line with the given name and adds it to the
	 * subproject. Throws when the name is already taken.
	 */
	@SneakyThrows
	public final CalageList addEntry(final String name_, Collection selected,
			List stages, Constraints c) {
		final CalibrationContext knt = this;
		CalageList result = null;
		{
			// The search ignores case, so "line a" collides with an existing "Line A".
			Iterator i = knt.entries.iterator();
			while(i.hasNext()) {
				CalageList t  = (CalageList)i.next();
				if(t.getName().equalsIgnoreCase(name_)) {
					result = t;
					break;
				}
			}
		}
		if(result != null) {
			throw new Exception(ReglesMessages.getMessage("SousProjet.1"));
		}
		else {
			// The new entry receives a value registry for the selected settings, the subproject's
			// sites and the end of the main date range.
			result = new CalageList(name_, knt.buildValueRegistry(selected), stages,
					knt.sites, c, knt.dateRange.getEnd());;
			knt.entries.add(result);
			return result;
		}
	}


	public final boolean acceptsSetting(final Magnitude m)
	{
		boolean result = true;
		Iterator i = entries.iterator();

		// Stops at the first entry whose hasSection(m) is true; with no entries the answer is
		// true.
		while(result && i.hasNext()) {
			CalageList e = (CalageList)i.next();
			result = !e.hasSection(m);
		}

		return result;
	}

	public final String getName() { return name; }

	/**
	 *  Sets the name of the subproject
	 */
	@SneakyThrows
	public final void setName(final String value) {
		final CalibrationContext knt = this;

		// Only a non-null result of trimToNull is stored; otherwise the method throws and the
		// previous name stays.
		String n = AppHelpers.trimToNull(value);

		if(n != null) {
			knt.name = n;
		}
		else {
			throw new Exception(ReglesMessages.getTitreInvalide());
		}

	}

	public final String getComment() { return comment; }

	public final void setComment(String value) { comment = value; }

	public final MagnitudeRegistry getDefaultSettings() {
		return defaultSettings;
	}

	public final boolean hasSetting(final String name)
	{
		return(settings.containsName(name));
	}

	/*
		Internal
	 */
	private void createSites(Collection input, Map calcIndex) {
		// Each raw site is wrapped with both ranges and the collection that calcIndex maps to its
		// name; a site whose wrapper throws is left out.
		Iterator i = input.iterator();
		while(i.hasNext()) {
			Troncon v = (Troncon)i.next();
			try {
				sites.add(new TronconSousProjet(dateRange, completionRange, v,
						(Collection)calcIndex.get(v.getName())));
			} catch(Exception ex) {
			}
		}
	}

	private VariableRegistry buildValueRegistry(Collection input)
	{
		// Values come through getValue, so they share the cached descriptors.
		VariableRegistry result = new VariableRegistry();
		Iterator i = input.iterator();

		while(i.hasNext()) {
			Magnitude m = (Magnitude)i.next();
			result.add(getValue(m));
		}
		return result;
	}
}
