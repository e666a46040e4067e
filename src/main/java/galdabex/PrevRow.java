package galdabex;

import java.util.Collection;

/**
 * Ligne de comparaison du tableau des cumuls de casses : le taux de casse (casses par km et par
 * an) des groupes sur une période, comme AppHelpers.averageRateFor le calcule.
 */
public class PrevRow {

	private double total;

	/**
	 * @param groups les groupes (Grouping) dont la période rencontre range
	 * @param range la période
	 */
	public PrevRow(Collection groups, DateInterval range) {
		this.total = AppHelpers.averageRateFor(groups, range);
	}

	/** taux de casse sur la période */
	public final double getTotal() {
		return total;
	}

	/** rapport de ce taux au taux donné */
	public final double ratioTo(double reference) {
		return total / reference;
	}
}
