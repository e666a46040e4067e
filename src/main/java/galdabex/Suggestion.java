package galdabex;

import java.util.Iterator;
import java.util.List;

/**
 * Advice derived from one computed step. kind stays null when the fit did not converge or nothing
 * matches.
 */
public final class Suggestion {

	/*
	 * Attributs
	 */
	SuggestionKind kind = null;
	Calage step;
	CalibrationTerm candidate;
	private double value;

	/*
	 * Initilisations
	 */
	public Suggestion(Calage step, Constraints contraintes) {
		super();
		this.step = step;
		classify(contraintes);
		// Constructing a suggestion overwrites the step's label with its message.
		step.setLabel(getMessage());
	}

	/**
	 * The largest bound is compared by exact equality with each free parameter's result. Alpha is
	 * tested before delta, and the zeta and section tests come last.
	 */
	private void classify(Constraints constraints) {
		CalageInfo solution = step.getInfo();
		if (!CalageType.CONVERGENT.equals(solution.type)) {
			return;
		}

		value = step.computeMaxBound();

		if (ConfigLoader.isBelowSeuil(value)) {
			kind = SuggestionKind.OK;
			return;
		} else if (!this.step.getMainRange().isFixed()
			&& (this.step.getMainRange().getResult() == value)) {
			// alpha varie le plus ?
			kind = SuggestionKind.ALPHA;
			return;
		} else if (!this.step.getLowRange().isFixed()
			&& this.step.getLowRange().getResult() == value) {
				// delta varie le plus ?
			kind = SuggestionKind.DELTA;
			return;
			// zéta varie le plus ?
		}
		if (!this.step.getHighRange().isFixed()
			&& this.step.getHighRange().getResult() == value) {
				// zeta_0 varie le plus ?
			kind = SuggestionKind.ZETA0;
		} else if (!this.step.getMinRange().isFixed()
			&& this.step.getMinRange().getResult() == value) {
				// zeta_1 varie le plus ?
			kind = SuggestionKind.ZETA1;
		} else {
			// peut-on supprimer une section ?
			List modalites = this.step.getConditions().flatten();
			for (Iterator i = modalites.iterator(); i.hasNext();) {
				CalibrationTerm  m = (CalibrationTerm) i.next();
				// Sections already excluded are skipped, and the first matching term in flatten
				// order is chosen.
				if ((constraints.getExcludedSections().find(m.getOwner().getName()) == null)
					&& (m.getParameterSet().getResult() == value)) {
					kind = SuggestionKind.SUPPRESSION_Z;
					this.candidate = m;
					break;
				}
			}
		}
	}
	/**
	 * Indique si la suggestion faite à l'issue du calcul d'une étape de calage
	 * propose une action.
	 */
	public final boolean isActionable() {
		// A null kind and OK both mean no further step.
		return (kind != null) && (kind != SuggestionKind.OK);
	}
	/**
	 * Retourne le message suggéré lors d'un calcul avec le concours de l'utilisateur.
	 */
	public final String getMessage() {
		if (kind == SuggestionKind.OK) {
			return MetierMessages.getMessage("Conseil.0");
		} else if (kind == SuggestionKind.ALPHA) {
			return MetierMessages.getMessage("Conseil.1");
		} else if (kind == SuggestionKind.DELTA) {
			return MetierMessages.getMessage("Conseil.2");
		} else if (kind == SuggestionKind.ZETA0) {
			return MetierMessages.getMessage("Conseil.30");
		} else if (kind == SuggestionKind.ZETA1) {
			return MetierMessages.getMessage("Conseil.31");
		} else if (kind == SuggestionKind.SUPPRESSION_Z) {
// 			les segments permettent plusieurs classes dans un même segment !
			Condition segment = this.step.findCondition(candidate);
			// The term itself is proposed only when its segment holds more than one term;
			// otherwise the whole variable is.
			if (segment.getRank() > 1) {
				// le segment contient plusieurs modalités : on propose la modalité
				return String.format(
					MetierMessages.getMessage("Conseil.4" ),
					candidate.getLabel());
			} else {
				// sinon on propose de supprimer la variable
				return String.format(
					MetierMessages.getMessage("Conseil.5" ),
					candidate.getOwner().getName());
			}
		} else {
			return MetierMessages.getMessage("Conseil.6");
		}
	}
}



// Local Variables:
// mode: java
// c-basic-offset: 8
// c-comment-only-line-offset: 0
// c-offsets-alist: ((statement-block-intro . +) (knr-argdecl-intro . 5) (substatement-open . +) (label . +) (statement-case-open . +) (statement-cont . +) (arglist-intro . c-lineup-arglist-intro-after-paren) (arglist-close . c-lineup-arglist) (inline-open . 0) (brace-list-open . +) (topmost-intro-cont . +))
// End:
