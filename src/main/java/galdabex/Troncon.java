/*
 * A named ParameterStore that keeps a list of Observation items and a DateInterval period. Its own
 * start, end and length come from the parameters "DDP", "DHS" and "LNG". trimToPeriod narrows the
 * period to given bounds and drops observations outside it. addObservations stores each
 * observation's elapsed days since the start as its value. Static helpers pull out observations
 * that share a date and sections that share a name. The period stays null until trimToPeriod runs,
 * so getDuration and the period getters need that call first.
 */
package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Pipe section (tronçon) holding its list of dated observations (breaks), limited to a period.
 */
public final class Troncon extends ParameterStore implements Grouping {

    /**
     * Rejects null or empty names only; the name is stored as given.
     */
    public Troncon(String name) {
        if (name == null || name.length() == 0)
            throw sneakyThrow(
                new Exception(ReglesMessages.getMessage("Projet.0")));
        this.name = name;
    }

    /**
     * Returns the first observation whose AppHelpers.daysBetween distance from date is 0, or null.
     */
    public final Observation findObservation(Date date) {
        for (Iterator i = observations.iterator(); i.hasNext();) {
            Observation observation = (Observation) i.next();
            int dist = AppHelpers
                    .daysBetween(date, observation.getDate());
            if (dist != 0) {
                continue;
            } else {
                return observation;
            }
        }
        return null;
    }

    public final Date getStartDate() {
        return ((DateValue) getParameter("DDP")).getDate();
    }

    /**
     * The end is optional: null when no "DHS" parameter is stored, whereas getStartDate expects
     * "DDP" to exist.
     */
    public final Date getEndDate() {
        NumericValue param = getParameter("DHS");
        if (param != null)
            return ((DateValue) param).getDate();
        return null;
    }

    @Override
    public final double getLength() {
        // Throws NullPointerException when "LNG" is absent.
        NumericValue param = getParameter("LNG");
        return param.getValue();
    }

    @Override
    public final List getItems() {
        return observations;
    }

    @Override
    public final String getName() {
        return name;
    }

    public final String getIdentifier() {
        // The "IDR" reading must be stored, or this throws NullPointerException.
        return getReading("IDR").getLabel();
    }

    public final Date getPeriodStart() {
        return period.getStart();
    }

    public final Date getPeriodEnd() {
        return period.getEnd();
    }

    /**
     * Starts from the current period, or from the parameter dates on the first call, then narrows
     * it. The start becomes the later of the two starts, the end the earlier of the two ends, and
     * a missing own end takes the given end. Example: own start S1 and no end, with bounds S2
     * after S1 and E2, give the period S2 to E2. Returns null when there are no observations,
     * otherwise the list of removed ones, which may be empty.
     */
    public final Collection trimToPeriod(Date start, Date end) {

        Date startDate;
        Date endDate;
        if (period != null) {
            startDate = period.getStart();
            endDate = period.getEnd();
        } else {
            startDate = getStartDate();
            endDate = getEndDate();
        }

        if (start != null)
            startDate = AppHelpers.maxDate(startDate, start);
        if (end != null) {
            if (endDate != null) {
                endDate = AppHelpers.minDate(endDate, end);
            } else {
                endDate = end;
            }
        }

        this.period = new DateInterval(startDate, endDate);

        Collection skipped = null;
        if (observations.size() > 0) {
            skipped = new LinkedList();
            for (Iterator i = observations.iterator(); i.hasNext();) {
                Observation o = (Observation) i.next();
                Date date = o.getDate();
                // Both bounds are inclusive, so an observation dated exactly on start or end is
                // kept. endDate must be non-null whenever observations exist.
                if (startDate.compareTo(date) > 0
                        || endDate.compareTo(date) < 0) {
                    skipped.add(o);
                }
            }
            // removeAll matches by Observation.equals, that is, by id and date.
            observations.removeAll(skipped);
        }

        return skipped;

    }

    @Override
    public final double getDuration() {
        return this.period.getLength();
    }

    @Override
    public final double getCount() {
        return this.observations.size();
    }

    @Override
    public final DateInterval getPeriod() {
        return period;
    }

    @Override
    public final boolean hasItems() {
        if (getCount() > 0)
            return true;
        return false;
    }

    /**
     * Returns 0.0 early for an empty list before delegating to Observation.countIn.
     */
    @Override
    public final double countIn(DateInterval range) {
        if (!hasItems())
            return 0.0;
        return Observation.countIn(observations, range);
    }

    /**
     * Overwrites each observation's value with AppHelpers.dayDifference from the section's start
     * date, then appends it with no period check or deduplication.
     */
    public final void addObservations(Collection source) {
        for (Iterator i = source.iterator(); i.hasNext();) {
            Observation observation = (Observation) i.next();
            Date start = getStartDate();
            Date date = observation.getDate();
            double elapsed = AppHelpers.dayDifference(date, start);
            observation.setValue(elapsed);
            observations.add(observation);
        }
    }

    /**
     * Groups by exact Date and collects every observation in a group of two or more. All of them
     * are removed from c, so no copy of a repeated date stays. Returns null, not an empty list,
     * when there are no duplicates. Example: dates A, A, B leave only B in c and return both A
     * entries.
     */
    public static Collection duplicatesByDate(Collection c) {
        Map map = new HashMap();
        for (Iterator i = c.iterator(); i.hasNext();) {
            Observation o = (Observation) i.next();
            Date date = o.getDate();
            Collection list = (Collection) map.get(date);
            if (list == null) {
                list = new LinkedList();
                map.put(date, list);
            }
            list.add(o);
        }
        Collection result = null;
        Collection lists = map.values();
        for (Iterator i = lists.iterator(); i.hasNext();) {
            Collection list = (Collection) i.next();
            if (list.size() > 1) {
                if (result == null) {
                    result = new LinkedList();
                }
                result.addAll(list);
            }
        }

        if (result != null) {
            c.removeAll(result);
        }
        return result;
    }

    /**
     * Same scheme keyed by getName. Since equals compares names, removeAll drops every section
     * with a repeated name from c.
     */
    public static Collection duplicatesByName(Collection c) {
        Map map = new HashMap();
        for (Iterator i = c.iterator(); i.hasNext();) {
            Troncon o = (Troncon) i.next();
            Collection list = (Collection) map.get(o.getName());
            if (list == null) {
                list = new LinkedList();
                map.put(o.getName(), list);
            }
            list.add(o);
        }
        Collection result = null;
        Collection lists = map.values();
        for (Iterator i = lists.iterator(); i.hasNext();) {
            Collection list = (Collection) i.next();
            if (list.size() > 1) {
                if (result == null) {
                    result = new LinkedList();
                }
                result.addAll(list);
            }
        }

        if (result != null) {
            c.removeAll(result);
        }
        return result;
    }

    @Override
    public final boolean equals(Object object) {

        if (!(object instanceof Troncon))
            return false;

        Troncon another = (Troncon) object;
        if (another == this)
            return true;

        // Sections are equal by name alone.
        if (name.equals(another.name))
            return true;

        return false;

    }

    /**
     * Strict comparison: an observation on the start date itself returns false.
     */
    public final boolean isAfterStart(Observation observation) {
        Date date = observation.getDate();
        Date start = getStartDate();
        if (start.compareTo(date) >= 0)
            return false;
        return true;
    }

    /**
     * Inclusive of the end date, and true whenever no end is stored.
     */
    public final boolean isBeforeEnd(Observation observation) {
        Date date = observation.getDate();
        Date end = getEndDate();
        if (end != null && date.compareTo(end) > 0)
            return false;
        return true;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        throw (T) thrown;
    }

    private String name;

    private List observations = new LinkedList();

    /**
     * Null until the first trimToPeriod call.
     */
    private DateInterval period;

}
