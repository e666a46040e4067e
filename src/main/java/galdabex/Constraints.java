/*
 * Holds four flags, each pinning one range of a Calage to a fixed value, plus a registry of
 * excluded sections. CalageList calls applyTo on every step it builds, and describe turns the same
 * flags into readable labels. A flag that is off leaves the step's range untouched, so applying
 * constraints can fix ranges but never free one.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class Constraints {

	/*
	 * Attributs
	 */
	private boolean alpha_fixe = false;

	private boolean delta_fixe = false;
	private boolean zeta_0_fixe = false;
	private boolean zeta_1_fixe = false;

	/**
	 * Suggestion skips any term whose owner's name is found here, so a listed section is never
	 * proposed for removal; describe lists these sections by name.
	 */
	private MagnitudeRegistry excludedSections = new MagnitudeRegistry();
	
	/**
	 * Passing true sets only the two zeta flags; alpha and delta start false in both cases.
	 */
	public Constraints(boolean all) {
		if(all) {
			zeta_0_fixe = true;
			zeta_1_fixe = true;
		}
	}

	/*
	 * Lecteur / écriture
	 */
	public final boolean getAlphaFixed() {
		return alpha_fixe;
	}

	public final void setAlphaFixed(boolean alpha_fixe) {
		this.alpha_fixe = alpha_fixe;
	}

	public final boolean getDeltaFixed() {
		return delta_fixe;
	}

	public final void setDeltaFixed(boolean delta_fixe) {
		this.delta_fixe = delta_fixe;
	}

	public final boolean getZeta0Fixed() {
		return zeta_0_fixe;
	}

	public final void setZeta0Fixed(boolean zeta_0_fixe) {
		this.zeta_0_fixe = zeta_0_fixe;
	}

	public final boolean getZeta1Fixed() {
		return zeta_1_fixe;
	}

	public final void setZeta1Fixed(boolean zeta_1_fixe) {
		this.zeta_1_fixe = zeta_1_fixe;
	}

	public final MagnitudeRegistry getExcludedSections() {
		return excludedSections;
	}


	/** Complète l'étape de calage fournie en intégrant les contraintes réalisées. */
	public final void applyTo(Calage step) {
		// Each active flag writes a value and then marks the range FIXE; the value written is what
		// the fit keeps for that range.
		if (alpha_fixe) {
			step.getMainRange().value = 0.0;
			step.getMainRange().setState(ValueState.FIXE);
		}
		if (delta_fixe) {
			step.getLowRange().value = 1.0;
			step.getLowRange().setState(ValueState.FIXE);
		}
		if (zeta_0_fixe) {
			// The high range takes the configured ConfigLoader.lnEpsilon rather than a literal
			// constant.
			step.getHighRange().value = ConfigLoader.lnEpsilon;
			step.getHighRange().setState(ValueState.FIXE);
		}
		if (zeta_1_fixe) {
			step.getMinRange().value = 0.0;
			step.getMinRange().setState(ValueState.FIXE);
		}
	}

	/**
	 * Retourne la collection des labels représentant les contraintes imposées.
	 */
	public final Collection describe() {
		// Labels follow a fixed order: alpha, delta, zeta0, zeta1, then exclusions. With nothing
		// set, the list is empty.
		List declarations = new LinkedList();
		if (alpha_fixe) {
			declarations.add(MetierMessages.getMessage("Contraintes.0"));
		}
		if (delta_fixe) {
			declarations.add(MetierMessages.getMessage("Contraintes.1"));
		}
		if (zeta_0_fixe) {
			declarations.add(MetierMessages.getMessage("Contraintes.20"));
		}
		if (zeta_1_fixe) {
			declarations.add(MetierMessages.getMessage("Contraintes.21"));
		}
		// All excluded sections share one label, built as the Contraintes.3 text followed by the
		// names. For sections named N1 and N2 it reads that text then "N1, N2"; the first flag
		// keeps the separator off the front.
		if (excludedSections.count()> 0) {
			StringBuilder sb = new StringBuilder();
			boolean first = true;
			sb.append(MetierMessages.getMessage("Contraintes.3"));
			for (Iterator iter = excludedSections.all().iterator(); iter.hasNext();) {
				Magnitude section = (Magnitude) iter.next();
				if (first) {
					first = false;
				} else {
					sb.append(", ");
				}
				sb.append(section.getName());
			}
			declarations.add(sb.toString());
		}
		return declarations;
	}

}

// Local Variables:
// mode: java
// c-basic-offset: 8
// c-comment-only-line-offset: 0
// c-offsets-alist: ((statement-block-intro . +) (knr-argdecl-intro . 5) (substatement-open . +) (label . +) (statement-case-open . +) (statement-cont . +) (arglist-intro . c-lineup-arglist-intro-after-paren) (arglist-close . c-lineup-arglist) (inline-open . 0) (brace-list-open . +) (topmost-intro-cont . +))
// End:
