/*
 * Orders Magnitude objects by name, ignoring case; both arguments must be Magnitude instances.
 */
package galdabex;

import java.util.Comparator;

public final class MagnitudeNameComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        Magnitude alpha = (Magnitude) a;
        Magnitude beta = (Magnitude) b;
        return alpha.getName().compareToIgnoreCase(beta.getName());
    }

}
