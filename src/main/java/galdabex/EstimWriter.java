/*
 * Turns a CalcValue into an Estim element, mapping value, low, high, step and result to theta,
 * ref, std, chi2 and pval.
 */
package galdabex;

import org.jdom.Element;

public final class EstimWriter
	extends ElementWriter
{
	public EstimWriter(ValueFormatter formatter) {
		super(formatter);
	}

	public final Element write(CalcValue calc) {
		Element estimEl = new Element("Estim");
		estimEl.setAttribute("theta",
			formatDouble(calc.value));
		estimEl.setAttribute("ref",
			formatDouble(calc.low));
		estimEl.setAttribute("std",
			formatDouble(calc.high));
		estimEl.setAttribute("chi2",
			formatDouble(calc.step));
		estimEl.setAttribute("pval",
			formatDouble(calc.result));
		// Etat is Non_init for an unusable value; otherwise it is Init if not fixed and Fixe if
		// fixed.
		estimEl.setAttribute("Etat",
			!calc.isUsable()
				? "Non_init"
				: !calc.isFixed() 
					? "Init"
					: "Fixe");
		return estimEl;
	}
}
