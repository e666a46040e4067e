package galdabex;

import java.util.Comparator;

/**
 * A Comparator that compares previsions names.
 */
public final class NameComparator2 implements Comparator {

	@Override
	public final int compare(Object o1, Object o2) {
		// Ignores case, matching how CalageList detects duplicate prevision names.
		return ((Prevision) o1).getName().compareToIgnoreCase(((Prevision) o2).getName());
	}
}
