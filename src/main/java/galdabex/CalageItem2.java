/*
 * Wraps each CalageList so that toString shows its name, letting a combo box list names while
 * still holding the list itself; wrapItems builds these wrappers in the collection's iteration
 * order.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

public final class CalageItem2 {

    private CalageList projet;

    private CalageItem2(CalageList projet) {
        super();
        this.projet = projet;
    }

    public final CalageList getProjet() {
        return this.projet;
    }

    @Override
    public final String toString() {
        return this.projet.getName();
    }

    public static CalageItem2[] wrapItems(Collection allCalages) {
        if (allCalages == null) {
            // A null collection gives an empty array rather than null.
            return new CalageItem2[0];
        }
        CalageItem2[] res = new CalageItem2[allCalages.size()];
        int f = 0;
        Iterator it = allCalages.iterator();
        CalageList bis;
        while (it.hasNext()) {
            // Every element must be a CalageList, or the cast throws ClassCastException.
            bis = (CalageList) it.next();
            res[f] = new CalageItem2(bis);
            f++;
        }
        return res;
    }
}
