/*
 * A dated observation kept in a ParameterStore, whose date is the DateValue under the "DDC"
 * parameter, plus a numeric value and an id. Static helpers filter or count observations inside a
 * DateInterval and find the earliest or latest date of a collection. Two observations are equal
 * only with the same id and the same date.
 */
package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Observation extends ParameterStore {

    public final Date getDate() {
        // An absent parameter gives NullPointerException; a non-DateValue one gives
        // ClassCastException.
        return ((DateValue) getParameter("DDC")).getDate();
    }

    public final double getValue() {
        return value;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    public final String getId() {
        return id;
    }

    public static List filterIn(Collection source, DateInterval range) {
        List result = new LinkedList();
        for (Iterator i = source.iterator(); i.hasNext();) {
            Observation obs = (Observation) i.next();
            if (range.contains(obs.getDate()))
                result.add(obs);
        }
        return result;
    }

    /**
     * The count is returned as a double; three of five dates inside the range give 3.0.
     */
    public static double countIn(List source, DateInterval range) {
        double result = 0.0;
        for (Iterator i = source.iterator(); i.hasNext();) {
            Observation obs = (Observation) i.next();
            if (range.contains(obs.getDate()))
                result++;
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {

        if (!(object instanceof Observation))
            return false;

        Observation another = (Observation) object;
        if (another == this)
            return true;

        // id must be non-null on this object. The same id on a different date is a different
        // observation.
        if (!id.equals(another.id))
            return false;
        if (getDate().equals(another.getDate()))
            return true;

        return false;

    }

    /**
     * Returns null for an empty collection; otherwise it folds AppHelpers.minDate over all dates,
     * starting from the first.
     */
    public static Date minDate(Collection observations) {
        Iterator i = observations.iterator();
        if (!i.hasNext())
            return null;
        Date result = ((Observation) i.next()).getDate();
        while (i.hasNext()) {
            Date date = ((Observation) i.next()).getDate();
            result = AppHelpers.minDate(result, date);
        }
        return result;
    }

    /**
     * Mirror of minDate using AppHelpers.maxDate; null when empty.
     */
    public static Date maxDate(Collection observations) {
        Iterator i = observations.iterator();
        if (!i.hasNext())
            return null;
        Date result = ((Observation) i.next()).getDate();
        while (i.hasNext()) {
            Date date = ((Observation) i.next()).getDate();
            result = AppHelpers.maxDate(result, date);
        }
        return result;
    }

    private double value;

    private String id;

}
