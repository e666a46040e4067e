/*
 * Orders subprojects by name, ignoring case; both arguments must be CalibrationContext.
 */
package galdabex;

import java.util.Comparator;

public final class SubProjectNameComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2)
	{
		CalibrationContext e1 = (CalibrationContext)o1;
		CalibrationContext e2 = (CalibrationContext)o2;
		return e1.getName().compareToIgnoreCase(e2.getName());
	}
}
