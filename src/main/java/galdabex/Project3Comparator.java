package galdabex;

import java.util.Comparator;

/**
 * Orders environments by name ignoring case; both arguments must be Project3.
 */
public final class Project3Comparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2)
	{
		Project3 e1 = (Project3)o1;
		Project3 e2 = (Project3)o2;
		return e1.getName().compareToIgnoreCase(e2.getName());
	}
}
