package galdabex;

/**
 * Découpe un critère de dates en intervalles et y répartit des éléments (registres).
 */
public final class DateIntervalCounter extends IntervalCounter {

    /**
     * DateRange pieces of the criterion's range, plus the future class for DHS.
     */
    public DateIntervalCounter(DateRangeDescriptor dates, int pieces) {
        super(dates.getVariable2(), DateRange.split(
                new DateRange(dates.getStartDate(), true, dates.getEndDate(), true), pieces, dates.isDhs()));
    }
}
