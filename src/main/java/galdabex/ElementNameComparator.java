/*
 * Orders Element2 objects by name, ignoring case; both arguments must be Element2 instances with
 * non-null names.
 */
package galdabex;

import java.util.Comparator;

public final class ElementNameComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        Element2 alpha = (Element2) a;
        Element2 beta = (Element2) b;
        return alpha.getName().compareToIgnoreCase(beta.getName());
    }

}
