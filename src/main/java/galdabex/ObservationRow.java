package galdabex;

import java.util.Collection;

/**
 * Ligne du tableau des cumuls de casses : le nombre de casses observées d'un groupe.
 */
public final class ObservationRow {

	private double total;

	public ObservationRow(Collection observations) {
		this.total = observations.size();
	}

	/** nombre de casses */
	public double getTotal() {
		return total;
	}

	/** part de ce nombre dans le total donné, ex. 5 sur 20 donne 0.25 */
	public double ratioTo(double reference) {
		return total / reference;
	}
}
