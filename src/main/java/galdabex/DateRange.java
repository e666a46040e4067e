/*
 * Range2 over Date values, measured in days. length counts days with inclusivity adjustments,
 * include widens the range to take in a date unless it lies near the far-future sentinel, and
 * split cuts the range into consecutive pieces that share their boundary dates, optionally
 * followed by an open tail piece reaching the sentinel.
 */
package galdabex;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DateRange extends Range2 {
    public DateRange(Date minDate, boolean minIncl, Date maxDate, boolean maxIncl) {
        super(minDate, minIncl, maxDate, maxIncl);
    }

    public final String toDisplayString(DateFormat format) {
        return super.format(format.format((Date) min), format.format((Date) max));
    }

    /**
     * Starts from the day difference of max and min, removes a day for an open min and adds one
     * for a closed max: a difference of 9 gives 10 for [min;max], 9 for ]min;max] or [min;max[ and
     * 8 for ]min;max[.
     */
    public final double length() {
        if (isEmpty()) {
            return 0.0d;
        }
        Date date = (Date) min;
        double diff = AppHelpers.dayDifference((Date) max, date);
        if (!minInclusive) {
            diff -= 1.0d;
        }
        if (maxInclusive) {
            diff += 1.0d;
        }
        return diff;
    }

    public DateRange() {
    }

    /**
     * An empty range becomes the single closed day pos; otherwise only a date at or beyond a bound
     * moves that bound and closes it, and a date inside leaves the range unchanged.
     */
    public final void include(Date pos) {
        Date date;
        // Only dates more than a day before the far-future sentinel widen the range
        double diff = (AppHelpers.dayDifference(RangeBounds.FAR_FUTURE_DATE, pos));
        if (diff > 1.0d) {
            if (isEmpty()) {
                date = pos;
                min = date;
                minInclusive = true;
                date = pos;
                max = date;
                maxInclusive = true;
            } else if (pos.compareTo((Date) min) <= 0) {
                min = pos;
                minInclusive = true;
            } else if (pos.compareTo((Date) max) >= 0) {
                max = pos;
                maxInclusive = true;
            }
        }
    }

    /**
     * Returns an empty list when length is under one day. The piece count is pieces capped by the
     * truncated length, the step is the whole-day quotient of daysBetween by that count, and the
     * last piece ends at the range's own max so the remainder lands there: a span of 10 days in 3
     * pieces gives ends at min+3, min+6 and max.
     */
    public static List split(DateRange space, int pieces, boolean openTail) {
        List list;
        DateRange range1 = space;
        double len = range1.length();
        DateRange range2 = space;
        if (range2.length() < 1.0d) {
            list = new ArrayList(0);
        } else {
            DateRange range3 = space;
            int n = len < (double) pieces ? (int) len : pieces;
            list = new ArrayList(n);
            double dayDiff = AppHelpers.daysBetween((Date) range3.min, (Date) range3.max);
            int step = (int) (dayDiff / n);
            DateRange previous = new DateRange();
            DateRange range4 = previous;
            Date date1 = (Date) range3.min;
            range4.min = date1;
            range4 = previous;
            range4.minInclusive = range3.minInclusive;
            range4 = previous;
            int delta = step;
            date1 = (Date) range4.min;
            date1 = AppHelpers.addDays(date1, delta);
            range4.max = date1;
            previous.maxInclusive = true;
            list.add(0, previous);
            for (int i = 1; i < n; i++) {
                DateRange current = new DateRange();
                DateRange range5 = current;
                DateRange range6 = (DateRange) list.get(i - 1);
                Date endDate = (Date) range6.max;
                range5.min = endDate;
                current.minInclusive = false;
                if (i != n - 1) {
                    range5 = current;
                    int delta3 = step;
                    endDate = (Date) range5.min;
                    endDate = AppHelpers.addDays(endDate, delta3);
                    range5.max = endDate;
                } else {
                    range4 = current;
                    DateRange range7 = range1;
                    endDate = (Date) range7.max;
                    range4.max = endDate;
                }
                // Middle pieces end closed and the last piece copies the range's upper inclusivity,
                // while the first piece is always closed at its max.
                current.maxInclusive = i != n - 1 || range1.maxInclusive;
                list.add(i, current);
            }
            // The tail opens just after FUTURE_DATE and is stored at index n, after every real
            // piece.
            if (openTail) {
                DateRange tail = new DateRange();
                Date futureDate = RangeBounds.FUTURE_DATE;
                tail.min = futureDate;
                tail.minInclusive = false;
                futureDate = RangeBounds.FAR_FUTURE_DATE;
                tail.max = futureDate;
                tail.maxInclusive = true;
                list.add(n, tail);
            }
        }
        return list;
    }

    @Override
    public final void extend(Comparable pos) {
        include((Date) pos);
    }
}
