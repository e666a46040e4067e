package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Découpe le domaine d'une variable (dates ou nombres) en intervalles et y répartit des éléments
 * (registres) selon la valeur de la variable, Magnitude.evaluate.
 */
abstract class IntervalCounter {

    private Magnitude variable;

    /**
     * Range2 pieces of the variable's domain.
     */
    private List intervals;

    IntervalCounter(Magnitude variable, List intervals) {
        this.variable = variable;
        this.intervals = intervals;
    }

    public final List getIntervals() {
        return intervals;
    }

    /**
     * One collection per interval, in getIntervals() order: the items of the given type whose value
     * falls in that interval.
     */
    public final List countItemsOfType(Collection items, Class valueType) {
        List result = new ArrayList(intervals.size());
        for (Iterator i = intervals.iterator(); i.hasNext();) {
            Range2 range = (Range2) i.next();
            Collection matching = new LinkedList();
            for (Iterator j = items.iterator(); j.hasNext();) {
                Object item = j.next();
                if (valueType.isInstance(item) && contains(variable, range, item)) {
                    matching.add(item);
                }
            }
            result.add(matching);
        }
        return result;
    }

    /**
     * Number of items whose value for the variable falls in the range.
     */
    public static double countIntervals(Magnitude variable, Range2 range, Collection items) {
        int count = 0;
        for (Iterator i = items.iterator(); i.hasNext();) {
            if (contains(variable, range, i.next())) {
                count++;
            }
        }
        return count;
    }

    private static boolean contains(Magnitude variable, Range2 range, Object item) {
        Comparable value = (Comparable) variable.evaluate((Registry) item);
        return value != null && range.contains(value);
    }
}
