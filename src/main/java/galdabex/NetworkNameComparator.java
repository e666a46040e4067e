/*
 * Orders networks by key, ignoring case; keys are non-null since the Network constructor rejects
 * null.
 */
package galdabex;

import java.util.Comparator;

public final class NetworkNameComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        Network alpha = (Network) a;
        Network beta = (Network) b;
        return alpha.getKey().compareToIgnoreCase(beta.getKey());
    }

}
