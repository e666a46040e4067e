package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Découpe un critère de dates en intervalles et y répartit des éléments (registres).
 */
public final class DateIntervalCounter {

    private DateVariable variable;

    /**
     * DateRange pieces of the criterion's range, plus the future class for DHS.
     */
    private List intervals;

    public DateIntervalCounter(DateRangeDescriptor dates, int pieces) {
        this.variable = dates.getVariable2();
        this.intervals = DateRange.split(
                new DateRange(dates.getStartDate(), true, dates.getEndDate(), true), pieces, dates.isDhs());
    }

    public final List getIntervals() {
        return intervals;
    }

    /**
     * One collection per interval, in getIntervals() order: the items of the given type whose date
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
     * Number of items whose date for the variable falls in the range.
     */
    public static double countIntervals(DateVariable variable, Range2 range, Collection items) {
        int count = 0;
        for (Iterator i = items.iterator(); i.hasNext();) {
            if (contains(variable, range, i.next())) {
                count++;
            }
        }
        return count;
    }

    private static boolean contains(DateVariable variable, Range2 range, Object item) {
        DateValue value = variable.getDateValue((Registry) item);
        return value != null && range.contains(value.getDate());
    }
}
