/*
 * Holds one selection path as nine references: a project, an environment, a sub-project and a
 * pathway, then one leaf (prevision, validation or calage), or, beside the project, one section
 * lot or one case batch. Every level has a fixed field, and the many getters are aliases that each
 * return that field. The truncation methods keep the path down to a given depth, and the descent
 * methods replace one level and clear all below it. Every context built through the public methods
 * has at most one leaf, at most one lot, and never a lot together with an environment. Equality
 * and hashing go by object identity.
 */
package galdabex;

/**
 * Chemin de sélection dans le modèle, transmis avec chaque événement de ProjectListener et de
 * ChangeListener2 : projet, environnement, sous-projet, cheminement, puis une feuille (prévision,
 * validation ou calage) ; à côté, un lot de tronçons ou un lot de casses.
 * Immuable : chaque méthode with/for/as renvoie un nouveau contexte. Deux contextes sont égaux
 * lorsque tous leurs niveaux désignent les mêmes objets.
 * Les panneaux lisent les niveaux sous plusieurs noms ; chaque nom ne désigne qu'un niveau.
 */
public final class Context {
	/** Niveau « value » : le projet. */
	private final ProjectInfo model;
	/** Niveau « start » : l'environnement. */
	private final Environment environment;
	/** Niveau « end » : le sous-projet. */
	private final CalibrationContext subProject;
	/** Niveau « length » : le cheminement. */
	private final CalageList pathway;
	/** Feuille « flag » : la prévision. */
	private final Prevision prevision;
	/** Feuille « mark » : la validation. */
	private final Validation validation;
	/** Feuille « slot » : le calage. */
	private final Calage calage;
	/** Côté « span » : le lot de tronçons. */
	private final SectionLot sectionLot;
	/** Côté « cover » : le lot de casses. */
	private final CaseBatch caseBatch;

	/**
	 * An empty context has no project and every other level null. It chains to the one-argument
	 * constructor with null.
	 */
	public Context() {
		this(null);
	}

	/**
	 * Only the project is set; the deeper levels and both lots stay null. This is the shape that
	 * normalized() returns.
	 */
	public Context(ProjectInfo model) {
		this(model, null, null, null, null, null, null, null, null);
	}

	/**
	 * This constructor is private, so every context comes from the two public constructors or from
	 * the methods below. Each of those methods sets at most one leaf and at most one lot, and none
	 * sets a lot together with an environment.
	 */
	private Context(ProjectInfo model, Environment environment, CalibrationContext subProject, CalageList pathway,
			Prevision prevision, Validation validation, Calage calage, SectionLot sectionLot, CaseBatch caseBatch) {
		this.model = model;
		this.environment = environment;
		this.subProject = subProject;
		this.pathway = pathway;
		this.prevision = prevision;
		this.validation = validation;
		this.calage = calage;
		this.sectionLot = sectionLot;
		this.caseBatch = caseBatch;
	}

	// ---- Niveaux ----

	public ProjectInfo getValue() {
		return model;
	}

	public Environment getStart() {
		return environment;
	}

	public CalibrationContext getEnd() {
		return subProject;
	}

	public CalageList getLength() {
		return pathway;
	}

	public Prevision getFlag() {
		return prevision;
	}

	public Validation getMark() {
		return validation;
	}

	public Calage getSlot() {
		return calage;
	}

	public SectionLot getSpan() {
		return sectionLot;
	}

	public CaseBatch getCover() {
		return caseBatch;
	}

	// ---- Autres noms des niveaux ----

	public ProjectInfo getModel() {
		return model;
	}

	public ProjectInfo getProjectInfo() {
		return model;
	}

	public ProjectInfo getConfig() {
		return model;
	}

	public ProjectInfo getZone() {
		return model;
	}

	public ProjectInfo getIndex() {
		return model;
	}

	public ProjectInfo getPanel() {
		return model;
	}

	public ProjectInfo getWorkspace() {
		return model;
	}

	public ProjectInfo getProject() {
		return model;
	}

	public Environment getAssociation() {
		return environment;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public Environment getProjectData() {
		return environment;
	}

	public Environment getStartIndex() {
		return environment;
	}

	public Environment getParentId() {
		return environment;
	}

	public CalibrationContext getSubProject() {
		return subProject;
	}

	public CalibrationContext getCollections() {
		return subProject;
	}

	public CalibrationContext getCalibrationContext() {
		return subProject;
	}

	public CalibrationContext getCalibration() {
		return subProject;
	}

	public CalibrationContext getCalageSet() {
		return subProject;
	}

	public CalibrationContext getSectionName() {
		return subProject;
	}

	public CalibrationContext getSuggestionSource() {
		return subProject;
	}

	public CalibrationContext getName() {
		return subProject;
	}


	public CalibrationContext getContext() {
		return subProject;
	}

	public CalageList getPathway() {
		return pathway;
	}

	public CalageList getRoute() {
		return pathway;
	}

	public CalageList getCalageList() {
		return pathway;
	}

	public CalageList getId() {
		return pathway;
	}

	public CalageList getPath() {
		return pathway;
	}

	public Prevision getPrevision() {
		return prevision;
	}

	public Prevision getForecast() {
		return prevision;
	}

	public Prevision getRows() {
		return prevision;
	}

	public Prevision getMarker() {
		return prevision;
	}

	public Prevision getExplorationGroup() {
		return prevision;
	}

	public Validation getSection() {
		return validation;
	}

	public Validation getValidationGroup() {
		return validation;
	}

	public Validation getValidation() {
		return validation;
	}

	public Calage getEntryKey() {
		return calage;
	}

	public Calage getSelectedCalage() {
		return calage;
	}

	public Calage getCalage() {
		return calage;
	}

	public SectionLot getSectionLot() {
		return sectionLot;
	}

	public SectionLot getTroncon() {
		return sectionLot;
	}

	public CaseBatch getCaseBatch() {
		return caseBatch;
	}

	// ---- Objets dont le dialogue d'édition modifie le nom et le commentaire ----

	public SectionLot getRanges() {
		return sectionLot;
	}

	public CaseBatch getList() {
		return caseBatch;
	}

	public Environment getBoxes() {
		return environment;
	}

	public CalibrationContext getPoints() {
		return subProject;
	}

	public CalageList getIndicators() {
		return pathway;
	}

	public Prevision getYDiscretisation() {
		return prevision;
	}

	public Validation getXDiscretisation() {
		return validation;
	}

	/** Ce contexte s'il désigne au moins un environnement, sinon null. */
	public Context getItem() {
		return environment == null ? null : this;
	}

	/** Ce contexte, transmis tel quel aux nœuds et panneaux qu'il alimente. */
	public Context getLot() {
		return this;
	}

	public Context getCurrent() {
		return this;
	}

	public Context getPrevisionModel() {
		return this;
	}


	public Context getStudy() {
		return this;
	}

	// ---- Troncatures ----

	/** Le projet seul. */
	public Context normalized() {
		return new Context(model);
	}

	/**
	 * Keeps the project and the environment and drops everything deeper, including the lots. On a
	 * context from withSection(SectionLot) this gives the project alone, since the environment
	 * there is null.
	 */
	public Context startOnly() {
		return new Context(model, environment, null, null, null, null, null, null, null);
	}

	public Context endOnly() {
		return new Context(model, environment, subProject, null, null, null, null, null, null);
	}

	public Context lengthOnly() {
		return new Context(model, environment, subProject, pathway, null, null, null, null, null);
	}

	/**
	 * Keeps the prevision and clears the validation and the calage. On a context holding a
	 * validation, flagOnly therefore returns the same levels as lengthOnly, because no prevision
	 * is set; markOnly and slotOnly behave the same way for their own leaves.
	 */
	public Context flagOnly() {
		return new Context(model, environment, subProject, pathway, prevision, null, null, null, null);
	}

	public Context markOnly() {
		return new Context(model, environment, subProject, pathway, null, validation, null, null, null);
	}

	public Context slotOnly() {
		return new Context(model, environment, subProject, pathway, null, null, calage, null, null);
	}

	/**
	 * Copies every field, lots included. The result equals this context and has the same hash
	 * code, but it is a distinct object.
	 */
	public Context snapshot() {
		return new Context(model, environment, subProject, pathway, prevision, validation, calage, sectionLot,
				caseBatch);
	}

	/**
	 * Each alias in this group returns normalized(). The later groups likewise return startOnly,
	 * endOnly, lengthOnly, flagOnly and markOnly.
	 */
	public Context withValue() {
		return normalized();
	}

	public Context withZone() {
		return normalized();
	}

	public Context forProject() {
		return normalized();
	}

	public Context withCover() {
		return normalized();
	}

	public Context withChanged() {
		return normalized();
	}

	public Context itemAtIndex() {
		return normalized();
	}

	public Context asStart() {
		return normalized();
	}

	public Context withStart() {
		return startOnly();
	}

	public Context withProject() {
		return startOnly();
	}

	public Context forGroup() {
		return startOnly();
	}

	public Context withStartChanged() {
		return startOnly();
	}

	public Context parentItem() {
		return startOnly();
	}

	public Context withEnd() {
		return endOnly();
	}

	public Context withSubProject() {
		return endOnly();
	}

	public Context forStarted() {
		return endOnly();
	}

	public Context asEnd() {
		return endOnly();
	}

	public Context withSectionChanged() {
		return endOnly();
	}

	public Context itemNamed() {
		return endOnly();
	}

	public Context withLength() {
		return lengthOnly();
	}

	public Context forCurrent() {
		return lengthOnly();
	}

	public Context asLength() {
		return lengthOnly();
	}

	public Context withLengthChanged() {
		return lengthOnly();
	}

	public Context itemWithId() {
		return lengthOnly();
	}

	public Context withFlag() {
		return flagOnly();
	}

	public Context forSelection() {
		return flagOnly();
	}

	public Context itemInGroup() {
		return flagOnly();
	}


	public Context withMark() {
		return markOnly();
	}

	// ---- Descente d'un niveau ----

	public Context withAssociation(Environment environment) {
		// Replaces the environment and clears every deeper level and both lots. For example, a
		// context at calage level given another environment keeps only the project and that
		// environment.
		return new Context(model, environment, null, null, null, null, null, null, null);
	}

	public Context withEnvironment(Environment environment) {
		return withAssociation(environment);
	}

	public Context withSubProject(CalibrationContext subProject) {
		// Keeps the project and the current environment. The pathway, the leaves and the lots are
		// dropped even when the same sub-project is passed again.
		return new Context(model, environment, subProject, null, null, null, null, null, null);
	}

	public Context selectFor(CalibrationContext subProject) {
		return withSubProject(subProject);
	}

	public Context withPathway(CalageList pathway) {
		return new Context(model, environment, subProject, pathway, null, null, null, null, null);
	}

	public Context forPathway(CalageList pathway) {
		return withPathway(pathway);
	}

	public Context withCalageList(CalageList pathway) {
		return withPathway(pathway);
	}

	public Context createPathwayEvent(CalageList pathway) {
		return withPathway(pathway);
	}

	public Context withPrevision(Prevision prevision) {
		// The leaf setters here, withForecast and createCalageEvent each null the other two
		// leaves. Moving from a validation to a prevision therefore drops the validation.
		return new Context(model, environment, subProject, pathway, prevision, null, null, null, null);
	}

	public Context previsionFor(Prevision prevision) {
		return withPrevision(prevision);
	}

	/**
	 * Sets the validation leaf under this name, clearing the prevision and the calage.
	 * withSection(Validation) and validationFor forward here.
	 */
	public Context withForecast(Validation validation) {
		return new Context(model, environment, subProject, pathway, null, validation, null, null, null);
	}

	public Context withSection(Validation validation) {
		return withForecast(validation);
	}

	public Context validationFor(Validation validation) {
		return withForecast(validation);
	}

	public Context createCalageEvent(Calage calage) {
		return new Context(model, environment, subProject, pathway, null, null, calage, null, null);
	}

	/** Le projet et le lot de tronçons sélectionné. */
	public Context withSection(SectionLot sectionLot) {
		// The environment and every deeper level are dropped. Because of this, getItem() returns
		// null for a lot context.
		return new Context(model, null, null, null, null, null, null, sectionLot, null);
	}

	public Context forSection(SectionLot sectionLot) {
		return withSection(sectionLot);
	}

	/** Le projet et le lot de casses sélectionné. */
	public Context withBatch(CaseBatch caseBatch) {
		// The section lot is cleared as well, so a context holds at most one of the two lots.
		return new Context(model, null, null, null, null, null, null, null, caseBatch);
	}

	public Context forLot(CaseBatch caseBatch) {
		return withBatch(caseBatch);
	}

	public Context select(Environment environment) {
		return withAssociation(environment);
	}

	public Context select(CalibrationContext subProject) {
		return withSubProject(subProject);
	}

	public Context descend(Environment environment) {
		return withAssociation(environment);
	}

	public Context descend(CalibrationContext subProject) {
		return withSubProject(subProject);
	}

	public Context descend(CalageList pathway) {
		return withPathway(pathway);
	}

	public Context descend(Prevision prevision) {
		return withPrevision(prevision);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Context)) {
			return false;
		}
		Context c = (Context) o;
		// Compares every level with ==, not equals. Two contexts holding distinct but equal
		// objects therefore differ, while levels that are both null match.
		return model == c.model && environment == c.environment && subProject == c.subProject
				&& pathway == c.pathway && prevision == c.prevision && validation == c.validation
				&& calage == c.calage && sectionLot == c.sectionLot && caseBatch == c.caseBatch;
	}

	@Override
	public int hashCode() {
		// Combines the identity hashes in a fixed level order, which matches the reference
		// comparison in equals, so equal contexts hash alike. A null level adds 0, since
		// System.identityHashCode(null) is 0.
		return java.util.Arrays.hashCode(new int[] { System.identityHashCode(model),
				System.identityHashCode(environment), System.identityHashCode(subProject),
				System.identityHashCode(pathway), System.identityHashCode(prevision),
				System.identityHashCode(validation), System.identityHashCode(calage),
				System.identityHashCode(sectionLot), System.identityHashCode(caseBatch) });
	}
}
