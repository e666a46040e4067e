package galdabex;

import java.util.Collection;

/**
 * Ligne de comparaison du tableau des cumuls de casses observées (CumulsCassesObsTableModel) :
 * le même taux de casse, sur les groupes des casses observées.
 */
public final class ObsPrevRow extends PrevRow {

	public ObsPrevRow(Collection groups, DateInterval range) {
		super(groups, range);
	}
}
