package galdabex;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Années couvertes par un critère de dates, et répartition d'éléments par année.
 */
public final class DateData {

    private DateRangeDescriptor range;

    /**
     * Consecutive years (Integer) from the year of the start date to the year of the end date;
     * empty when the criterion is.
     */
    private List dates = new ArrayList();

    public DateData(DateRangeDescriptor range) {
        this.range = range;
        if (!range.isEmpty()) {
            int last = yearOf(range.getEndDate());
            for (int year = yearOf(range.getStartDate()); year <= last; year++) {
                dates.add(Integer.valueOf(year));
            }
        }
    }

    public final List getDates() {
        return dates;
    }

    /**
     * One collection per year of getDates(), in that order: the items whose date for the
     * criterion's variable falls in that year. Items without a date are left out.
     */
    public final List datesIn(Collection items) {
        List result = new ArrayList(dates.size());
        for (int i = 0; i < dates.size(); i++) {
            result.add(new LinkedList());
        }
        if (dates.isEmpty()) {
            return result;
        }
        int first = ((Integer) dates.get(0)).intValue();
        for (Iterator it = items.iterator(); it.hasNext();) {
            Object item = it.next();
            DateValue value = range.getVariable2().getDateValue((Registry) item);
            if (value != null) {
                int index = yearOf(value.getDate()) - first;
                if (index >= 0 && index < dates.size()) {
                    ((Collection) result.get(index)).add(item);
                }
            }
        }
        return result;
    }

    private static int yearOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }
}
