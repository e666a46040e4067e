package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import lombok.SneakyThrows;

/**
 * Base for a project: it holds categories, groups, the associations between them, name-sorted
 * sites, and two parameter sets, each with its own lazily filled value cache. Subclasses supply
 * the dates, the site list view and the identifier.
 */
public abstract class ProjectInfo {

	private String name;

	private String location;

	private java.util.Date date;

	/**
	 * The analysis points belonging to this project.
	 */
	private Collection categories;

	/**
	 * Sample groups of this project.
	 */
	private Collection groups;


	/**
	 * Parameters of the project.
	 */
	private MagnitudeRegistry parameters;


	/**
	 * Default parameters of the project (DDC).
	 */
	private MagnitudeRegistry defaultParameters;



	private VariableRegistry defaultValueCache;

	/**
	 * Associations between categories and groups.
	 */
	private Collection associations;

	/**
	 * Sites of the project, sorted by name.
	 */
	private List sites;

	/**
	 * Reference of the project.
	 */
	private String reference;

	private String label;

	private VariableRegistry valueCache;

	/**
	 * Both parameter sets are validated by their setters, which throw through SneakyThrows, so a
	 * project cannot be built without DDP, DHS, LNG, MAT and DDC. The sites are copied into a new
	 * list, so later changes to the caller's collection do not reach the project.
	 */
	public ProjectInfo
		(
		MagnitudeRegistry parameters,
		MagnitudeRegistry defaultParameters,
		Collection sites
	) {
		this.valueCache = new VariableRegistry();
		this.defaultValueCache = new VariableRegistry();
		this.parameters = new MagnitudeRegistry();
		this.defaultParameters = new MagnitudeRegistry();
		this.categories = new java.util.ArrayList();
		this.groups = new java.util.ArrayList();
		this.associations = new java.util.ArrayList();
		this.sites = new java.util.LinkedList();
		// Only this constructor stamps the creation date. With the other one the date stays null
		// until setDate is called.
		this.date = new java.util.Date();
		this.name = MetierMessages.getMessage("Projet.0");
		setParameters(parameters);
		setDefaultParameters(defaultParameters);
		this.sites.addAll(sites);
		// Sites are sorted by ElementNameComparator only here, at construction.
		java.util.Collections.sort(this.sites, new ElementNameComparator());

	}


	/**
	 * Categories, groups and associations are copied as given, without the duplicate checks that
	 * addCategory, addGroup and addAssociation make.
	 */
	public ProjectInfo
		(
		MagnitudeRegistry parameters,
		MagnitudeRegistry defaultParameters,
		Collection sites,
		Collection categories,
		Collection groups,
		Collection associations
	) {

		this.valueCache = new VariableRegistry();
		this.defaultValueCache = new VariableRegistry();
		this.parameters = new MagnitudeRegistry();
		this.defaultParameters = new MagnitudeRegistry();
		this.categories = new java.util.ArrayList();
		this.groups = new java.util.ArrayList();
		this.associations = new java.util.ArrayList();
		this.sites = new java.util.LinkedList();
		this.name = MetierMessages.getMessage("Projet.0");
		setParameters(parameters);
		setDefaultParameters(defaultParameters);
		this.sites.addAll(sites);
		java.util.Collections.sort(this.sites, new ElementNameComparator());
		this.categories.addAll(categories);
		this.groups.addAll(groups);
		this.associations.addAll(associations);
	}


	// ------------------------//
	// Access

	/**
	 * Return the name of the project.
	 */
	public final String getName() { return name; }

	/**
	 *  Sets the name
	 */
	@SneakyThrows
	public final void setName(final String value) {

		// When trimToNull yields null the call throws and the current name is kept.
		String n = AppHelpers.trimToNull(value);

		if(n != null) {
			name = n;
		}
		else {
			throw new Exception(ReglesMessages.getTitreInvalide());
		}

	}

	/**
		Restitue la date de creation du projet
	 */
	public final java.util.Date getDate() { return date; }

	public final void setDate(final java.util.Date value) { date = value; }


	public abstract java.util.Date getStartDate();

	public abstract java.util.Date getEndDate();

	public final Collection getAssociations() { return associations; }

	public final Collection getGroups() { return groups; }


	// ------------------------//
	/**
	 * Creates a category with the given name, and adds it to the project.
	 * Raises an exception when the name has already been
	 * taken by another category.
	 */
	@SneakyThrows
	public final SectionLot addCategory
		(
		final String name,
		final ConditionList conditions,
		final String reference
	) {

		SectionLot slot = null;

		Iterator i = categories.iterator();

		while(i.hasNext()) {
			SectionLot c = (SectionLot)i.next();

			// Names are compared ignoring case, so "Lot" and "lot" collide. The exception is
			// thrown undeclared through SneakyThrows.
			if(c.getName().equalsIgnoreCase(name)) {
				slot = c;
				break;
			}
		}
		if(slot != null) {
			throw new Exception(ReglesMessages.getMessage("Projet.20"));
		}
		else {
			// The new category receives the project's own sites list.
			slot = new SectionLot(name, conditions, reference, sites);
			categories.add(slot);
			return slot;
		}
	}


	/**
	 * Creates a group with the given name, and adds it to the project.
	 * Throws an exception when the name has already been taken.
	 */
	@SuppressWarnings("unchecked")
	@SneakyThrows
	public final CaseBatch addGroup
		(
		final String name,
		final ConditionList conditions,
		final String reference
	) {

		CaseBatch cb = null;

		Iterator i = groups.iterator();
		while(i.hasNext()) {
			CaseBatch c = (CaseBatch)i.next();

			if(c.getName().equalsIgnoreCase(name)) {
				cb = c;
				break;
			}
		}
		if(cb != null) {
			throw new Exception(ReglesMessages.getMessage("Projet.21"));
		}
		else {
			cb = new CaseBatch(name, conditions, reference, sites);
			groups.add(cb);
			return cb;
		}
	}


	/**
	 * Associates the given category and group under the given name.
	 * Throws when these two are already associated or the name is taken.
	 */
	 @SuppressWarnings("unchecked")
	@SneakyThrows
	public final Environment addAssociation
		(
		final String name,
		final SectionLot section,
		final CaseBatch batch
	) {

		Environment a = null;

		Iterator i = associations.iterator();

		while(i.hasNext()) {
			Environment aa = (Environment)i.next();

			// Pairs are matched by reference, not equals. This check runs before the name check,
			// so a repeated pair reports Projet.2 even when the name also clashes.
			if(aa.getSection() == section
					&& aa.getBatch() == batch) {
				a = aa;
				break;
			}
		}
		if(a != null) {
			throw new Exception(ReglesMessages.getMessage("Projet.2"));
		}
		else
			if(findAssociation(name) != null) {
				throw new Exception(ReglesMessages.getMessage("Projet.19"));
			}
			else {
				// The association shares the project's current parameter and default parameter
				// objects.
				a = new Environment(name, section, batch, parameters, defaultParameters);
				associations.add(a);
				return a;
			}
	}

	/**
	 *    Restitue le lieu primaire de l'etude
	 */
	public final java.lang.String getLocation() { return location; }

	/**
		parametres de l'etude
	 */
	public final MagnitudeRegistry getParameters() { return parameters; }

	public final MagnitudeRegistry getDefaultParameters() {
		return defaultParameters;
	}

	/**
	 * Registers the given character in the project parameters.
	 * Throws when an association already uses its name, or when
	 * the registration fails.
	 */
	@SneakyThrows
	public final void add(Magnitude m)
	{
		Iterator i = associations.iterator();

		while(i.hasNext()) {
			Environment a = (Environment)i.next();

			// When an association already uses the name, the method throws without registering it.
			if(a.hasSetting(m.getName())) {
				throw new Exception(String.format(ReglesMessages.getMessage("Projet.9"), m.getName()));
			}
		}
		try {
			parameters.register(m);
		} catch(Exception ex) {
			// Only the message of the registration failure is kept; its type and cause are
			// dropped.
			throw new Exception(ex.getMessage());
		}

	}

	/**
	 * Checks DDP, DHS, LNG and MAT and marks each one found as required. All problems are gathered
	 * into one message before throwing, so every missing parameter is reported at once. A lookup
	 * that throws leaves the variable null, so DDP, LNG and MAT then get both Projet.10 and
	 * Projet.11.
	 */
	@SneakyThrows
	public static void checkParameters(MagnitudeRegistry parameters) {
		StringBuilder s = new StringBuilder();
		DateVariable p0 = null;
		DateVariable p1;
		DoubleVariable p;
		QualitativeQuantity p2;
		boolean flag = true;

		try {
			p0 = (DateVariable)parameters.findAs("DDP", DateVariable.class);
		} catch(Exception ex) {
			s.append(String.format(ReglesMessages.getMessage("Projet.10"), "DDP"));
			flag = false;
		}
		if(p0 != null) {
			p0.markDerived(true);
			CompletionMode mode = CompletionMode.COMPLETION_DEBUT_ANNEE;
		}
		else {
			s.append(String.format(ReglesMessages.getMessage("Projet.11"), "DDP"));
			flag = false;
		}
		try {

			p1 = (DateVariable)parameters.findAs("DHS", DateVariable.class);
		} catch(RuntimeException ex) {
			s.append(String.format(ReglesMessages.getMessage("Projet.10"), "DHS"));
			flag = false;
			p1 = null;
		}
		if(p1 != null) {
			p1.markDerived(true);
			// DHS is also marked as applied.
			p1.markFixed(true);
			CompletionMode mode = CompletionMode.COMPLETION_DEBUT_ANNEE;
		}
		try {
			p = (DoubleVariable)parameters.findAs("LNG", DoubleVariable.class);

		} catch(Exception ex) {
			s.append(String.format(ReglesMessages.getMessage("Projet.10"), "LNG"));
			flag = false;
			p = null;
		}
		if(p != null)
			p.markDerived(true);
		else {
			s.append(String.format(ReglesMessages.getMessage("Projet.11"), "LNG"));
			flag = false;
		}
		try {

			p2 = (QualitativeQuantity)parameters.findAs("MAT", QualitativeQuantity.class);

		} catch(Exception ex) {
			s.append(String.format(ReglesMessages.getMessage("Projet.10"), "MAT"));
			flag = false;
			p2 = null;
		}
		if(p2 != null)
			p2.markDerived(true);
		else {
			s.append(String.format(ReglesMessages.getMessage("Projet.11"), "MAT"));
			flag = false;
		}

		if(!flag) {
			throw new Exception(s.toString());
		}
	}

	public void setParameters(MagnitudeRegistry value) {
		// The check runs before assignment, so a rejected set leaves the previous parameters in
		// place.
		checkParameters(value);

		parameters = value;
	}


	public abstract java.util.List getSites();

	public final Collection getSiteCollection() { return sites; }
	/**
		Sets the main location of the study
	 */
	public final void setLocation(final java.lang.String value) { location = value; }

	public final Collection getCategories() { return categories; }

	/**
	 * Flattens the items of every site, in site order, into a new list. Each site must be a
	 * Troncon and each item an Observation, or a ClassCastException is thrown.
	 */
	public final Collection getAllSamples() {

		Collection result = new java.util.LinkedList();

		Iterator i = sites.iterator();
		while(i.hasNext()) {
			List sl = ((Troncon)i.next()).getItems();

			Iterator ii = sl.iterator();
			while(ii.hasNext()) {
				Observation t = (Observation)ii.next();
				result.add(t);
			}
		}
		return result;
	}


	/**
		Verifie la presence du parametre DDC.
	 */
	@SneakyThrows
	public static void checkDdcParameters(MagnitudeRegistry parameters) {
		StringBuilder s = new StringBuilder();
		DateVariable p = null;;
		boolean flag = true;
		try {
			p = (DateVariable)parameters.findAs("DDC", DateVariable.class);
		} catch(Exception ex) {
			s.append(String.format(ReglesMessages.getMessage("Projet.18"), "DDP"));
			flag = false;
		}
		if(p != null) {
			p.markDerived(true);
			CompletionMode mode = CompletionMode.COMPLETION_MILIEU_ANNEE;
		}
		else {
			s.append(String.format(ReglesMessages.getMessage("Projet.11"), "DDP"));
			flag = false;
		}
		if(!flag) {
			throw new Exception(s.toString());
		}
	}


	/**
		Fixe les parametres par defaut du projet
	 */
	private void setDefaultParameters(MagnitudeRegistry value) {
		// The check runs before assignment, so a rejected set leaves the previous defaults in
		// place.
		checkDdcParameters(value);
		defaultParameters = value;
	}

	/**
	 * Retrieves the association with the given name, or null.
	 */
	private Environment findAssociation(final String name_)
	{

		// Matches ignoring case; the first match wins, and null means no match.
		Environment a = null;

		Iterator i = associations.iterator();

		while(i.hasNext()) {
			Environment aa = (Environment)i.next();

			if(aa.getName().equalsIgnoreCase(name_)) {
				a = aa;
				break;
			}
		}
		return a;
	}

	public final void setReference(String value) {

		reference = value;

	}

	public final String getReference() { return reference; }


	public final void setLabel(String value) { label = value; }

	public final String getLabel() { return label; }

	/**
	 * Returns the value of the given parameter, computing it from the
	 * sites and caching it when it is missing and the parameter belongs
	 * to the project.
	 */
	public final VariableDescriptor getValue(Magnitude m)  {

		// A value is computed from the sites only for a project parameter. Any other marker gives
		// null unless it is already cached. A cached value stays until remove drops it.
		VariableDescriptor d = valueCache.getDescriptor(m);

		if((d == null) && parameters.contains(m)) {
			d = m.createEvaluator(sites);
			valueCache.add(d);
		}
		return d;
	}


	/**
	 * Returns the values of the characters assigned to the project sample.
	 */
	@SuppressWarnings("unchecked")
	public final VariableRegistry getValues()  {

		// Fills the cache for every parameter and returns the cache object itself, not a copy.
		Collection c = parameters.all();

		Iterator i = c.iterator();

		while(i.hasNext()) {
			getValue((Magnitude)i.next());
		}
		return valueCache;
	}


	/**
	 * Tells whether the given character may be removed: it must not be
	 * derived, and every association must agree.
	 */
	@SuppressWarnings("unchecked")
	public final boolean canRemove(Magnitude m) {
		// Derived characters are always refused. The loop stops at the first association whose
		// acceptsSetting returns false; with no associations the answer is true.
		if(m.isDerived())  {
			return false;
		}
		boolean result = true;
		Iterator i = associations.iterator();
		while(result && i.hasNext()) {
			Environment a = (Environment)i.next();
			result = a.acceptsSetting(m);
		}
		return result;
	}


	/**
		Demande l'autorisation de supprimer le caractere (m)
	 */
	@SuppressWarnings("unchecked")
	public final boolean canDelete(Magnitude m) {
		// Same rule as canRemove.
		if(m.isDerived())  {
			return false;
		}
		boolean result = true;
		Iterator i = associations.iterator();
		while(result && i.hasNext()) {
			Environment a = (Environment)i.next();
			result = a.acceptsSetting(m);
		}
		return result;
	}


	/**
	 * Passes the given character to every association, then drops it
	 * from the project parameters and their cached value.
	 * Returns true if all associations accepted it.
	 */
	@SuppressWarnings("unchecked")
	public final boolean remove(Magnitude m) {

		// The character is applied to the sites first. Every association is then offered it,
		// because &= does not short-circuit, so one refusal does not stop the others. The cache
		// entry is dropped before the parameter, and both go even when the result is false.
		if(!canRemove(m))  {
			return false;
		}
		else {
			boolean result = true;
			m.applyAll(sites);
			Iterator i = associations.iterator();
			while(i.hasNext()) {
				Environment a = (Environment)i.next();
				result &= a.removeSetting(m);

			}
			valueCache.remove(m);
			parameters.remove(m);
			return result;
		}
	}

	/**
	 * Removes the given character from every association and from the
	 * default parameters. Returns true if all associations accepted it.
	 */
	@SuppressWarnings("unchecked")
	public final boolean delete(Magnitude m) {

		// Mirrors remove, but works on the default cache and the default parameters.
		if(!canDelete(m)) {
			return false;
		}
		else {
			m.applyAll(sites);
			boolean result = true;
			Iterator i = associations.iterator();
			while(i.hasNext()) {
				Environment a = (Environment)i.next();
				result &= a.removeDefaultSetting(m);
			}

			defaultValueCache.remove(m);
			defaultParameters.remove(m);
			return result;
		}

	}

	/**
	 * Returns « true » if the analysis point (c) belongs to the project
	 * and is not used by any of the project associations.
	 */
	@SuppressWarnings("unchecked")
	public final boolean isCategoryUnused(SectionLot c) {

		// Membership uses equals. A category that is not in the project yields false, not true.
		boolean found = false;
		Iterator i = categories.iterator();
		while(i.hasNext()) {
			SectionLot cc = (SectionLot)i.next();
			if(cc.equals(c)) {
				found = true;
				break;
			}
		}
		if(!found)  {
			return false;
		}
		else {
			boolean result = true;
			i = associations.iterator();
			while(i.hasNext()) {
				Environment a = (Environment)i.next();
				if(a.getSection().equals(c)) {
					result = false;
					break;
				}
			}
			return result;
		}
	}


	/**
	 * Supprime du projet la categorie (c).
	 */
	public final boolean removeCategory(SectionLot c) {
		// Does not look at associations; isCategoryUnused tells whether any still refer to c.
		return categories.remove(c);
	}

	/**
	 * Same rules as isCategoryUnused, applied to groups.
	 */
	@SuppressWarnings("unchecked")
	public final boolean isGroupUnused(CaseBatch b) {
		boolean found = false;
		Iterator i = groups.iterator();
		while(i.hasNext()) {
			CaseBatch bb = (CaseBatch)i.next();
			if(bb.equals(b)) {
				found = true;
				break;
			}
		}
		if(!found)  {
			return false;
		}
		else {
			boolean result = true;
			i = associations.iterator();
			while(i.hasNext()) {
				Environment a = (Environment)i.next();
				if(a.getBatch().equals(b)) {
					result = false;
					break;
				}
			}
			return result;
		}
	}

	public final boolean removeGroup(CaseBatch b) {
		return groups.remove(b);
	}




	/**
	 * Deletes the association (a) from the project.
	 */
	public final boolean removeAssociation(Environment a) {
		return associations.remove(a);
	}

	/**
	 * Requires at least one category and one group; associations are not checked.
	 */
	public final boolean isComplete() {
		return categories.size() > 0 && groups.size() > 0;
	}

	public abstract void setIdentifier(String value);
	public abstract String getIdentifier();

	public final void applyDefaultParameters() {
		SectionLot slot = null;
		CaseBatch batch = null;

		// the default group and association are only created for a project without categories
		if(categories.size() == 0) {
			// Failures while creating defaults are swallowed; only an association failure is
			// printed.
			try {
				slot = addCategory(MetierMessages.getMessage("Projet.19"), new ConditionList(),
						MetierMessages.getMessage("Projet.20"));
			} catch(Exception ex) {
			}
			if(groups.size() == 0) {
				try {
					batch = addGroup(MetierMessages.getMessage("Projet.21"), new ConditionList(),
							MetierMessages.getMessage("Projet.22"));
				} catch(Exception ex) {
				}
				try {
					addAssociation(MetierMessages.getMessage("Projet.23"), slot, batch);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
		Calcule et met en cache la valeur par defaut d'un parametre
		du projet, a partir de tous les echantillons, si elle manque.
		@param m un parametre connu du project .
	 */
	private VariableDescriptor getDefaultValue(Magnitude m) {
		// Default values are computed from every sample of every site, where getValue uses the
		// sites themselves.
		VariableDescriptor d = defaultValueCache.getDescriptor(m);

		if((d == null) && defaultParameters.contains(m) ) {

			VariableDescriptor dd = m.createEvaluator(getAllSamples());
			defaultValueCache.add(dd);
		}
		return d;
	}

	/**
		Restitue la totalite des valeurs par defaut
	 */
	@SuppressWarnings("unchecked")
	public final VariableRegistry getDefaultValues() {
		// Fills the default cache for every default parameter and returns the cache itself.
		java.util.Collection c = defaultParameters.all();

		Iterator i = c.iterator();

		while(i.hasNext()) {
			getDefaultValue((Magnitude)i.next());
		}
		return defaultValueCache;
	}

}
