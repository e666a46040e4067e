package galdabex;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JOptionPane;

/** Représente un cheminement de calage tel que spécifié par l'utilisateur. */
public final class CalageList {

	/*
	 * Attributs
	 */
	private String name;
	private String title;
	/**
	 * A fresh VariableRegistry holding the caller's variables, so this list's network is a
	 * separate container from the caller's registry.
	 */
	private VariableRegistry network;
	
	/**
	 * Les éléments sélectionnés pour "prévoir" le réseau
	 */
	private List sections;

	/**
	 * Les étapes du cheminement
	 */
	private List steps;
	
	/** Ce dont on a besoin pour le calcul
	 */
	private Collection observations;

	/**
	 * Set only by start() or the restoring constructor and never cleared in this class. Once true,
	 * computeAll and computeOneStep do nothing.
	 */
	private boolean started = false;
	private Constraints constraints;
	private Suggestion suggestion;

	private Date startDate;
	/**
	 * Indique, en cas de calcul du cheminement, la méthode de calcul suivie
	 */
	private CalculMode mode;

//	initialisés si le cheminement est démarré
	private Collection previsions;
	/**
	 * Both collections stay null until start() or the restoring constructor creates them.
	 */
	private Collection forecasts;

	public final Collection getPrevisions() {
		return previsions;
	}

	public final Collection getForecasts() {
		return forecasts;
	}

	/*
	 * Initialisation
	 */

	/**
	 * Crée un cheminement à partir des sections fournies.
	 */
	public CalageList(String name,
                      VariableRegistry project, List sections,
                      Collection observations, Constraints constraints, Date start) {

		setName(name);
		this.observations = observations;
		this.network =  new VariableRegistry();
		this.network.addAll(project.getVariables());
		this.sections = sections;
		this.startDate = start;
		this.steps = new ArrayList();
		if (constraints != null) {
			this.constraints = constraints;
		} else {
			// Without explicit constraints, the default fixes zeta_0 and zeta_1 and leaves alpha
			// and delta free.
			this.constraints = new Constraints(true);
		}
	}

	/**
	 * Rebuilds a saved list. Forecasts and previsions are kept only when started is true. Steps
	 * must not be null, and when steps is non-empty its last step must carry a result, because
	 * Suggestion reads that step's info type.
	 */
	public CalageList(String name,
                      VariableRegistry project, List sections, List steps,
                      Collection forecasts, Collection previsions, Collection observations,
                      boolean started, Constraints constraints, CalculMode mode, Date start) {
		setName(name);
		this.observations = observations;
		this.network = new VariableRegistry();
		this.network.addAll(project.getVariables());
		this.sections = sections;
		this.startDate = start;
		this.steps = steps;
		this.started = started;
		if (this.started) {
			this.forecasts = forecasts;
			this.previsions = previsions;
		}
		this.constraints = constraints;
		this.mode = mode;
		if (steps.size() > 0) {
			this.suggestion =
				new Suggestion((Calage) steps.get(steps.size() - 1), this.constraints);
		}
	}

	/*
	 * Lecture / écriture des attributs
	 */
	/**
	 * Retourne la liste des calages du cheminement.
	 * @return une liste ordonnée de calages (type {@link Calage}), du plus ancien
	 * au plus récent.
	 */
	public final List getSteps() {
		return steps;
	}

	/**
	 * Retourne la liste des étapes du cheminement dont le calcul a abouti à une
	 * solution, dans l'ordre du cheminement.
	 * @return une liste de calages (type {@link Calage})
	 */
	public final List getDatedSteps() {
		// Builds a new list each call and keeps step order; steps without a result are left out.
		List sorted = new LinkedList();
		Calage current = null;
		for (Iterator i = this.steps.iterator(); i.hasNext();) {
			if ((current = (Calage) i.next()).getInfo() != null) {
				sorted.add(current);
			}
		}
		return sorted;
	}
	
	/**
	 * Returns null when no step has been added.
	 */
	public final Calage getLastStep() {
		if (steps.size() == 0) return null;
		return (Calage) steps.get(steps.size() - 1);
	}

	/** Effectue le calcul effectif correspondant à l'étape fournie. Construit
	 * une suggestion correcte à l'issue du calcul.
	 */
	private void computeStep(Calage step, LineBuffer logbook, ToggleFlag stop) {
		// The suggestion is cleared first, so nothing from the previous step survives if the
		// estimate fails. The estimator's output is collected into one string and added to the
		// logbook as one entry.
		suggestion = null;
		StepCalculation calcul = new StepCalculation(step, observations);
		calcul.setLogbook(logbook);

		Date start = new Date();

		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);

		CalageInfo info =
			MaxLikelihoodFit.estimate(calcul, pw, null, stop);
		
		pw.flush();
		pw.close();
		try {
			sw.close();
		} catch (IOException e) {
			// ne peut pas arriver
			e.printStackTrace();
		}

		logbook.add(sw.toString());
		
		// The result must be set before the Suggestion is built, since Suggestion classifies from
		// step.getInfo().
		step.setInfo(info);
		Date stop_ = new Date();
		// Elapsed time in milliseconds: a start at 1000 and a stop at 1250 give 250.
		long temps = stop_.getTime() - start.getTime();
		logbook.add(String.format(MetierMessages.getMessage("Cheminement.0"), temps));
		logbook.addBlankLine();

		logbook.add(AppHelpers.withColon(MetierMessages.getMessage("CONSEIL")));
		// Building the Suggestion also relabels the step with its message.
		this.suggestion = new Suggestion(step, this.constraints);
		if (suggestion.isActionable()) {
			logbook.add(this.suggestion.getMessage());
		} else {
			logbook.add(MetierMessages.getMessage("Conseil.6"));
		}
	}

	public final boolean isStarted() {
		return started;
	}

	/**
	 * Starting requires a computed list whose last step has a result. A second call keeps the
	 * existing collections.
	 */
	public final void start() {
		if (!isComputed()) return;
		if (getLastStep().getInfo() == null) return;
		if (isStarted()) return;
		started = true;
		previsions = new LinkedList();
		forecasts = new LinkedList();
	}

	/**
	 * No node is added unless the list is started and both completion dates are set.
	 */
	public final void checkValidation(Project app, Context dialoguedecalage) {
		if (!started) return;
		CalibrationContext context = dialoguedecalage.getContext();
		Calendar calendrier = Calendar.getInstance();
		calendrier.setTime(startDate);
		calendrier.add(Calendar.MONTH, -6);

		// Ajout d'une sous-clé si la période de validation est définie
		Date validationstart = context.getCompletionStartDate();
		Date validationend = context.getCompletionEndDate();
		if ((validationstart == null) || (validationend == null)) {
			return;
		}

		DateInterval debutendfin;
		debutendfin = new DateInterval(validationstart, validationend);
		String allDetails = "";
		try {
			app.addAltNode(dialoguedecalage, MetierMessages.getMessage("VALIDATION"),
					allDetails, debutendfin);
		} catch (Exception e) {
		}

	}

	public final String getName() {
		return name;
	}

	/**
	 * Ajoute une prévision dans ce cheminement.
	 */
	public final Prevision addPrevision(String name, DateInterval second) {
		// Names clash ignoring case. The period must begin strictly after the list's start date,
		// so a period starting on that exact date is rejected. The started check comes first: the
		// previsions exist only once the list is started.
		if (!isStarted()) {
			throw sneakyThrow(new Exception(ReglesMessages.getMessage("Cheminement.7")));
		}

		if (findPrevisionByName(name) != null) {
			throw sneakyThrow(new Exception(ReglesMessages.getMessage("Cheminement.9")));
		}

		DateInterval prev = second;
		int comparaison = prev.getStart().compareTo(this.startDate);
		if (comparaison <= 0) {
			throw sneakyThrow(new Exception(ReglesMessages.getMessage("Cheminement.8")));
		}

		Prevision p = new Prevision(name, second, this.observations, this.getLastStep());
		this.previsions.add(p);
		return p;
	}

	/**
	 * Ajoute une prévision dans ce cheminement.
	 */
	public final Validation addForecast(String name, DateInterval second) {
		// The name is checked against existing previsions, ignoring case, and the list must be
		// started. The forecast is built on the last step.
		if (!isStarted()) {
			throw sneakyThrow(new Exception(ReglesMessages.getMessage("Cheminement.7")));
		}

		if (findPrevisionByName(name) != null) {
			throw sneakyThrow(new Exception(ReglesMessages.getMessage("Cheminement.9")));
		}

		DateInterval prev = second;
		int comparaison = prev.getStart().compareTo(this.startDate);
		Validation p = new Validation(name, second, this.observations, this.getLastStep());
		this.forecasts.add(p);
		return p;
	}

	public final VariableRegistry getNetwork() {
		return network;
	}

	public final Constraints getConstraints() {
		return constraints;
	}

	public final Suggestion getSuggestion() {
		return this.suggestion;
	}

	public final List getSections() {
		return sections;
	}

	/** Retourne la section dont le modèle est fourni, s'il est présent dans 
	 * ce réseau, null sinon.
	 */
	public final QualitativeValue findSection(Magnitude model) {
		// Owners are compared by identity, not by equals.
		for (Iterator i = this.sections.iterator(); i.hasNext();) {
			QualitativeValue s = (QualitativeValue) i.next();
			if( s.getOwner() == model ) return s;
		}
		return null;
	}

	/**
	 * The dialog is modal, so this returns only after the run ends. On interruption every step is
	 * dropped and mode is reset, so isComputed becomes false.
	 */
	public final void computeAutomatic(LineBuffer logbook) {
		ToggleFlag stop = new ToggleFlag();
		runInThread(logbook, CalculMode.AUTOMATIQUE, stop);
		if (stop.isSet()) {
			steps.clear();
			mode = null;
			suggestion = null;
			JOptionPane.showMessageDialog(
				null, CassesMessages.getMessage("INTERRUPTION_CALCUL")
				);
		}
	}

	/**
	 * On interruption only a step added by this run is undone. With 3 steps before and a 4th
	 * added, the list goes back to 3, and the suggestion is rebuilt from the step at index 2. If
	 * the interrupted step was the only one, the list is emptied instead.
	 */
	public final void computeSemiAutomatic(LineBuffer logbook) {
		int initialstep = steps.size();
		ToggleFlag stop = new ToggleFlag();
		runInThread(logbook, CalculMode.SEMI_AUTOMATIQUE, stop);
		if (stop.isSet()) {
			if (steps.size() > initialstep) {
				if (steps.size() <= 1) {
					steps.clear();
					mode = null;
					suggestion = null;
				} else {
					this.suggestion =
							new Suggestion((Calage) steps.get(steps.size() - 2), this.constraints);
					this.mode = CalculMode.SEMI_AUTOMATIQUE;
					// we remove the latest step if the calculation was stopped
					steps.remove(steps.size() - 1);
				}
			}
			JOptionPane.showMessageDialog(
				null, CassesMessages.getMessage("INTERRUPTION_CALCUL")
				);
		}
	}
	

	/**
	 * The thread is only created here and handed to the dialog. setVisible blocks until the modal
	 * dialog closes.
	 */
	private void runInThread(LineBuffer logbook,  
	                         CalculMode mode,
	                         ToggleFlag stop) {
		CalibrationTask task =
			new CalibrationTask(this, logbook, mode, stop);

		Thread t = new Thread(task);
		CalageProgressDialog dialogue =
			new CalageProgressDialog(
				t,
				CreationsBundle.lookup("JDialogCalculCalage.0"),
				stop);
		dialogue.setModal(true);
		dialogue.setVisible(true);
	}

	/** Calcule l'intégralité des étapes possibles avant
	 * permettant d'atteindre l'optimum local.
	 */
	public final void computeAll(LineBuffer logbook, ToggleFlag stop) {
		// Steps are added until nextStep gives null or the suggestion is not actionable. When next
		// is non-null, computeStep has already set a suggestion, so the loop test can read it.
		if (isStarted()) return;
		Calage next = null;
		int step = 1;
		do {
			logbook.add(String.format(MetierMessages.getMessage("Cheminement.4"), step));
			logbook.addBlankLine();
			next = nextStep(logbook);
			if ( next != null ) {
				steps.add(next);
				computeStep(next, logbook, stop);
				logbook.addBlankLine();
				step++;
			}
		} while ((next != null) && (this.suggestion.isActionable()));
		if (steps.size() > 0) {
			this.mode = CalculMode.AUTOMATIQUE;
		}
	}

	public final CalculMode getMode() {
		return mode;
	}


	/** Ajoute à ce cheminement l'étape que l'utilisateur suggère. */
	public final void computeOneStep(LineBuffer logbook, ToggleFlag stop) {
		// Adds at most one step; mode becomes SEMI_AUTOMATIQUE only when a step was added.
		if(isStarted()) return;
		Calage step = nextStep(logbook);
		if ( step != null ) {
			steps.add(step);
			computeStep(step, logbook, stop);
			this.mode = CalculMode.SEMI_AUTOMATIQUE;
		}
	}

	/**
	 * Mode is null before any computation and after an interruption clears the steps.
	 */
	public final boolean isComputed() {
		return mode != null;
	}

	public final Collection getLastStepValues() {
		Calage last = getLastStep();
		if (last == null) {
			return null;
		}
		return last.getActiveLinks();
	}

	/**
	 * The first step covers the whole network and all sections. Later steps start from the last
	 * step's values, restricted as the suggestion asks. Returns null when there is no data, or
	 * when there are no ranges and no section is excluded.
	 */
	private Calage nextStep(LineBuffer logbook) {
		Calage next = null;
		Calage last = getLastStep();
		if (last == null) {
			next = new Calage(network, sections);
			this.constraints.applyTo(next);
		} else if( suggestion.isActionable() ) {
			Suggestion conseil = this.suggestion;
			if (!conseil.isActionable()) {
				next = null;
			} else {
				// on démarre toujours avec les valeurs du calage précédent
				if (conseil.kind == SuggestionKind.SUPPRESSION_Z) {
					// For a section suppression, the candidate term is left out of the next step.
					next = conseil.step.restrictTo(conseil.candidate);
				} else {
					next = conseil.step.restrictTo( null );
				}
				// The parameter named by the suggestion is fixed, together with the others listed
				// for that kind, so the next fit no longer varies them.
				if (conseil.kind == SuggestionKind.ALPHA) {
						next.getMainRange().value = 0.0;
					next.getHighRange().value = -10.0;
					next.getMinRange().value = 0.0;
					next.getMainRange().setState(ValueState.FIXE);
					next.getHighRange().setState(ValueState.FIXE);
					next.getMinRange().setState(ValueState.FIXE);
				} else if (conseil.kind == SuggestionKind.DELTA) {
						next.getLowRange().value = 1.0;
						next.getLowRange().setState(ValueState.FIXE);
				} else if (conseil.kind == SuggestionKind.ZETA0) {
						next.getHighRange().value = -10.0;
					next.getMinRange().value = 0.0;
					next.getHighRange().setState(ValueState.FIXE);
					next.getMinRange().setState(ValueState.FIXE);
				} else if (conseil.kind == SuggestionKind.ZETA1) {
						next.getMinRange().value = 0.0;
						next.getMinRange().setState(ValueState.FIXE);
				}
			}
			// Constraints are applied after the suggested values, so a user constraint wins over
			// them.
			this.constraints.applyTo(next);
		} else {// donc !conseil.isActionable
			logbook.add(MetierMessages.getMessage("Cheminement.5"));
			return null;
		}
		if (!next.hasData() ) {
			JOptionPane.showMessageDialog(
				null,
				MetierMessages.getMessage("Cheminement.6"));
			logbook.add(MetierMessages.getMessage("Cheminement.6"));
			return null;
		} else if (!next.hasRanges()
			&& this.constraints.getExcludedSections().all().isEmpty()) {
				JOptionPane.showMessageDialog(
					null,
					MetierMessages.getMessage("Cheminement.7"));
				logbook.add(MetierMessages.getMessage("Cheminement.7"));
				return null;
		}
		return next;
	}

	public final Date getStartDate() {
		return this.startDate;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/** return true if model has section among current section in network project*/
	public final boolean hasSection(Magnitude model) {
		// The lookup is in this list's own network copy, not in the caller's project.
		return network.getDescriptor(model) != null;
	}

	public final boolean removePrevision(Prevision selection) {
		return previsions.remove(selection);
	}

	/**
	 * Surrounding blanks are trimmed, and a null or blank name is rejected.
	 */
	public final void setName(String name) {
		String trimmed = AppHelpers.trimToNull(name);
		if (trimmed != null) {
			this.name = trimmed;
		} else {
			throw sneakyThrow(new Exception(ReglesMessages.getTitreInvalide()));
		}
	}

//	Utilitaires
	public final CalageInfo getLastSolution() {
		Calage step = getLastStep();
		return (step != null) ? step.getInfo() : null;
	}

	/**
	 * False once started. It is also false without a step, without a result, or when the last
	 * result is non-convergent or a linear combination.
	 */
	public final boolean isConvergent() {
		if (isStarted()) {
			return false;
		}

		if (steps.size() == 0) {
			// *tout* calage est à faire !
			return false;
		} else if (getLastSolution() == null) {
			return false;
		} else if (CalageType.NON_CONVERGENT.equals(getLastSolution().type)) {
			return false;
		} else if (CalageType.COMBINAISON_LINEAIRE.equals(getLastSolution().type)) {
			return false;
		}
		return true;
	}

	/**
	 * Names compare ignoring case, so "A" and "a" clash.
	 */
	private Prevision findPrevisionByName( String name ) {
		for(Iterator i = previsions.iterator(); i.hasNext();) {
			Prevision p = (Prevision) i.next();
			if (p.getName().equalsIgnoreCase( name )) {
				return p;
			}
		}
		return null;
	}

	// lève une exception vérifiée sans la déclarer
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so a checked exception escapes
		// undeclared. The caller's throw statement is never reached and only satisfies the
		// compiler.
		throw (T) thrown;
	}
}
