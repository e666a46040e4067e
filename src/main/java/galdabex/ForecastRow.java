package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Ligne d'une prévision ou d'une validation : un tronçon de sous-projet sur la période prévue.
 * Comme élément, son nombre est le nombre de casses prévu sur la période et sa durée celle de la
 * période, si bien que AppHelpers.rate donne le taux de casse prévu ; countIn compte les casses
 * connues du tronçon (getItems), ce qui donne les casses observées sur la période d'une
 * validation. Les valeurs des variables (Registry) sont celles du tronçon.
 * Les rangs et les parts sont calculés par Validation.validate.
 */
public final class ForecastRow implements Grouping {

	private DateInterval period;
	private TronconSousProjet section;
	/** Nombre de casses prévu sur la période. */
	private double value;
	/** Part (%) de la prévision totale. */
	private double distribution;
	/** Nombre de casses observé sur la période, pour une validation. */
	private double observed;

	/** Positions dans le classement par nombre prévu et dans le classement par taux prévu. */
	private int rank;
	private int weightRank;
	private double rankPercent;
	private double thresholdPercent;
	private double distributionPercent;
	private double weightPercent;
	private double weightThresholdPercent;
	private double weightDistributionPercent;

	/** Ligne à calculer. */
	public ForecastRow(DateInterval period, TronconSousProjet section) {
		this.period = period;
		this.section = section;
	}

	/** Ligne relue, avec son nombre de casses prévu. */
	public ForecastRow(DateInterval period, TronconSousProjet section, double nCasses) {
		this(period, section);
		this.value = nCasses;
	}

	/**
	 * Les lignes de prévision de la collection, dans son ordre.
	 */
	public static Collection rowsOf(Collection items) {
		return ObjectFilter.filter(items, ForecastRow.class);
	}

	/** Ordre du classement par nombre de casses prévu, le plus fort d'abord. */
	public static Comparator rankComparator() {
		return (a, b) -> Integer.compare(((ForecastRow) a).rank, ((ForecastRow) b).rank);
	}

	/** Ordre du classement par taux de casse prévu (casses prévues par mètre), le plus fort d'abord. */
	public static Comparator weightComparator() {
		return (a, b) -> Integer.compare(((ForecastRow) a).weightRank, ((ForecastRow) b).weightRank);
	}

	public TronconSousProjet getSection() {
		return section;
	}

	// ---- Calcul de la prévision (CasseRowCursor) ----

	public double getDurationDays() {
		return section.getDurationDays();
	}

	public double getEndDays() {
		return section.getEndDays();
	}

	/** Âge du tronçon, en jours, au début de la période. */
	public double getStartDays() {
		return ageAt(period.getStart());
	}

	/** Âge du tronçon, en jours, à la fin de la période. */
	public double getStopDays() {
		return ageAt(period.getEnd());
	}

	/**
	 * Jours écoulés depuis la pose (DDP), arrêtés à la mise hors service (DHS) s'il y en a une ;
	 * 0 avant la pose.
	 */
	private double ageAt(Date date) {
		Date laid = ((DateValue) section.getParameter("DDP")).getDate();
		NumericValue outOfService = section.getParameter("DHS");
		if (outOfService != null) {
			date = AppHelpers.minDate(date, ((DateValue) outOfService).getDate());
		}
		return Math.max(0.0, AppHelpers.dayDifference(date, laid));
	}

	public void setValue(double value) {
		this.value = value;
	}

	// ---- Valeurs affichées ----

	public double getForecastValue() {
		return value;
	}

	public double getForecastDistribution() {
		return distribution;
	}

	void setForecastDistribution(double distribution) {
		this.distribution = distribution;
	}

	public double getObservedValue() {
		return observed;
	}

	void setObservedValue(double observed) {
		this.observed = observed;
	}

	/** Poids d'une ligne dans les parts en longueur : la longueur du tronçon. */
	public double getWeight() {
		return getLength();
	}

	/** Longueur du tronçon. */
	public double getFirstAttribute() {
		return getLength();
	}

	/** Âge, en années, au début de la période. */
	public double getSecondAttribute() {
		return getStartDays() / 365.25;
	}

	/** Âge, en années, à la fin de la période. */
	public double getThirdAttribute() {
		return getStopDays() / 365.25;
	}

	/** Casses du tronçon sur son exposition, celles que la prévision prend en compte. */
	public double getFourthAttribute() {
		return section.getCount();
	}

	/** Durée d'observation du tronçon, en années. */
	public double getFifthAttribute() {
		return (getEndDays() - getDurationDays()) / 365.25;
	}

	// ---- Classements (Validation.validate) ----

	void setRanks(int rank, double rankPercent, double thresholdPercent, double distributionPercent) {
		this.rank = rank;
		this.rankPercent = rankPercent;
		this.thresholdPercent = thresholdPercent;
		this.distributionPercent = distributionPercent;
	}

	void setWeightRanks(int weightRank, double weightPercent, double weightThresholdPercent,
			double weightDistributionPercent) {
		this.weightRank = weightRank;
		this.weightPercent = weightPercent;
		this.weightThresholdPercent = weightThresholdPercent;
		this.weightDistributionPercent = weightDistributionPercent;
	}

	/** Part (%) des tronçons classés jusqu'à celui-ci, par nombre de casses prévu. */
	public double getRankPercent() {
		return rankPercent;
	}

	/** Part (%) des casses prévues sur ces tronçons. */
	public double getThresholdPercent() {
		return thresholdPercent;
	}

	/** Part (%) des casses observées sur ces tronçons. */
	public double getDistributionPercent() {
		return distributionPercent;
	}

	/** Part (%) de la longueur des tronçons classés jusqu'à celui-ci, par taux prévu. */
	public double getWeightPercent() {
		return weightPercent;
	}

	/** Part (%) des casses prévues sur ces tronçons. */
	public double getWeightThresholdPercent() {
		return weightThresholdPercent;
	}

	/** Part (%) des casses observées sur ces tronçons. */
	public double getWeightDistributionPercent() {
		return weightDistributionPercent;
	}

	// ---- Element2 / Grouping ----

	@Override
	public String getName() {
		return section.getName();
	}

	@Override
	public double getLength() {
		return section.getLength();
	}

	@Override
	public double getCount() {
		return value;
	}

	@Override
	public DateInterval getPeriod() {
		return period;
	}

	@Override
	public double getDuration() {
		return period.getLength();
	}

	/** Toutes les casses connues du tronçon : celles de son exposition puis celles du complément. */
	@Override
	public List getItems() {
		return new ArrayList(section.getCasses());
	}

	@Override
	public double countIn(DateInterval range) {
		return Observation.countIn(getItems(), range);
	}

	@Override
	public boolean hasItems() {
		return !section.getCasses().isEmpty();
	}

	// ---- Registry : les valeurs du tronçon ----

	@Override
	public NumericValue getParameter(String key) {
		return section.getParameter(key);
	}

	@Override
	public QualitativeValue getReading(String key) {
		return section.getReading(key);
	}

	@Override
	public void putParameter(NumericValue value, String key) {
		section.putParameter(value, key);
	}

	@Override
	public void putReading(QualitativeValue value, String key) {
		section.putReading(value, key);
	}

	@Override
	public void removeReading(String key) {
		section.removeReading(key);
	}

	@Override
	public void removeParameter(String key) {
		section.removeParameter(key);
	}
}
