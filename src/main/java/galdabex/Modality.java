/*
 * Pairs one qualitative value of a section with its own CalcValue parameters, acting as an
 * indicator term in a calibration. evaluate looks up the owning magnitude's value for an area and
 * scores 1 only when it is this very value.
 */
package galdabex;

/**
 * Une Modalité est un élément paramétré de calage.
 */
public final class Modality implements CalibrationTerm {

	/*
	 * Attributs
	 */
	private QualitativeValue section;

	private CalcValue parameters;

	/*
	 * Initialisations
	 */
	public Modality(QualitativeValue section) {
		super();
		this.section = section;
		// A fresh CalcValue here, whereas the two-argument form keeps the caller's instance.
		this.parameters = new CalcValue();
	}

	public Modality(QualitativeValue section, CalcValue parameters) {
		super();
		this.section = section;
		this.parameters = parameters;
	}

	/*
	 * Lecteur/écriture
	 */
	
	public final QualitativeValue getSection() {
		return section;
	}

	public final CalcValue getParameters() {
		return parameters;
	}

	/*
	 * Implémentation de l'interface
	 */

	@Override
	public final String getLabel() {
		return String.format("%s[%s]", section.getOwner().getName(), section.getLabel());
	}

	@Override
	public final CalcValue getParameterSet() {
		return parameters;
	}

	@Override
	public final String getDescription() {
		return String.format(MetierMessages.getMessage("PModalite.0"),
			section.getOwner().getName(), section.getLabel());
	}

	@Override
	public final double evaluate(Registry area) {
		QualitativeValue selezionato = this.section.getOwner().getValueFor(area);
		// Uses identity (==), not equals, so a distinct but equal value scores 0.
		return (selezionato == this.section) ? 1 : 0;
	}

	/** Retourne une instance de Modalité dont les paramètres sont indépendants
	 * de ceux de cette modalité.
	 */
	public final Modality withParameters() {
		CalcValue independant = new CalcValue();
		// The copy gets its own CalcValue, filled from this one by copyIfFixed, while still
		// sharing the same section.
		CalcValue.copyIfFixed(this.parameters, independant);
		return new Modality(this.section, independant);
	}

	// implements CalibrationTerm
	@Override
	public final Magnitude getOwner() {
		return section.getOwner();
	}
}
