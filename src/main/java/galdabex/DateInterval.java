/*
 * Holds an inclusive start and end Date and answers length, containment and overlap questions;
 * static helpers build the shared part of two intervals or a run of whole calendar years.
 */
package galdabex;

import java.util.Calendar;
import java.util.Date;

public final class DateInterval {
    private Date start;
    private Date end;

    public DateInterval(Date startDate, Date endDate) {
        this.start = startDate;
        this.end = endDate;
    }

    public final Date getEnd() {
        return this.end;
    }

    public final Date getStart() {
        return this.start;
    }

    /**
     * Adds one to AppHelpers.dayDifference(end, start) so that both end days are counted.
     */
    public final double getLength() {
        Date date = this.start;
        return AppHelpers.dayDifference(this.end, date) + 1.0d;
    }

    /**
     * The later start and the earlier end give the part both intervals share; disjoint inputs give
     * an interval whose end precedes its start, which isReversed reports.
     */
    public static DateInterval span(DateInterval a, DateInterval b) {
        Date date;
        DateInterval dateInterval = a;
        date = dateInterval.start;
        Date maxDate = AppHelpers.maxDate(date, b.start);
        DateInterval dateInterval2 = a;
        date = dateInterval2.end;
        Date minDate = AppHelpers.minDate(date, b.end);
        return new DateInterval(maxDate, minDate);
    }

    public final boolean contains(Date value) {
        return !this.start.after(value) && !this.end.before(value);
    }

    public final boolean isReversed() {
        return this.end.before(this.start);
    }

    /**
     * Intervals touching at one instant count as overlapping.
     */
    public final boolean overlaps(DateInterval other) {
        Date date;
        DateInterval dateInterval = this;
        date = dateInterval.start;
        Date maxDate = AppHelpers.maxDate(date, other.start);
        DateInterval dateInterval2 = this;
        date = dateInterval2.end;
        return !AppHelpers.minDate(date, other.end).before(maxDate);
    }

    /**
     * With yearCount 3 the result runs from midnight on January 1 of startYear to midnight on
     * December 31 of startYear plus 2, since the time fields stay zeroed; yearCount 0 gives a
     * reversed interval.
     */
    public static DateInterval ofYears(int startYear, int yearCount) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, startYear);
        calendar.set(2, 0);
        calendar.set(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Date startDate = calendar.getTime();
        calendar.set(1, ((startYear + yearCount) - 1));
        calendar.set(2, 11);
        calendar.set(5, 31);
        Date endDate = calendar.getTime();
        return new DateInterval(startDate, endDate);
    }

    public final boolean isValid() {
        return this.start.compareTo(this.end) < 0;
    }
}
