package galdabex;

import java.util.Collection;

/**
 * Ligne du tableau des cumuls de tronçons prévus : les cumuls de TronconRow sur des lignes de
 * prévision (ForecastRow), plus le nombre de casses prévu (étendue) et le taux de casse prévu.
 */
public final class PrevTronconRow extends TronconRow {

	private double span;
	private double rate;

	public PrevTronconRow(Collection rows) {
		super(rows);
		this.span = AppHelpers.sumSecondValues(rows);
		this.rate = AppHelpers.averageRate(rows);
	}

	/** taux de casse prévu, en casses par km et par an */
	public double getRate() {
		return rate;
	}

	public double rateShare(double total) {
		return rate / total;
	}

	/** nombre de casses prévu */
	public double getSpan() {
		return span;
	}

	public double spanShare(double total) {
		return span / total;
	}
}
