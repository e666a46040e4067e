package galdabex;

import java.util.Comparator;

/**
 * Orders environments by name ignoring case; both arguments must be Environment.
 */
public final class EnvironmentComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2)
	{
		Environment e1 = (Environment)o1;
		Environment e2 = (Environment)o2;
		return e1.getName().compareToIgnoreCase(e2.getName());
	}
}
