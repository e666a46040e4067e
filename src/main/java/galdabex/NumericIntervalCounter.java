package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Découpe un critère quantitatif en intervalles et y répartit des éléments (registres).
 */
public final class NumericIntervalCounter {

    private DoubleVariable variable;

    /**
     * Equal-width DoubleRange pieces of the criterion's range; none when it is empty.
     */
    private List intervals;

    public NumericIntervalCounter(ValueRangeCriterion criteria, int pieces) {
        this.variable = criteria.getSource();
        this.intervals = criteria.isDisplayed()
                ? new ArrayList(0)
                : DoubleRange.split(new DoubleRange(criteria.getMinValue(), true, criteria.getMaxValue(), true),
                        pieces);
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
    public static double countIntervals(DoubleVariable variable, Range2 range, Collection items) {
        int count = 0;
        for (Iterator i = items.iterator(); i.hasNext();) {
            if (contains(variable, range, i.next())) {
                count++;
            }
        }
        return count;
    }

    private static boolean contains(DoubleVariable variable, Range2 range, Object item) {
        Double value = variable.getNumber((Registry) item);
        return value != null && range.contains(value);
    }
}
