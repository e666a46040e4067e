/*
 * A keyed network holding Troncon projects, clipped to an optional start and end date. The
 * constructor rejects a null key from trimToNull and an end that is not after the start.
 * addProject trims each project to the network period and discards those outside it or with a
 * reversed period. completeDates fills missing bounds from the projects and trims them all again.
 * Equality and indexByKey both go by the key.
 */
package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public final class Network {

    public Network(String key, Date startDate, Date endDate) {
        this.key = AppHelpers.trimToNull(key);
        if (this.key == null)
            throw sneakyThrow(
                new Exception(ReglesMessages.getMessage("Reseau.0")));
        this.start = startDate;
        this.end = endDate;
        // Checked only when both dates are given; equal dates are rejected as well as reversed
        // ones.
        if (this.start != null && this.end != null) {
            if (this.start.compareTo(endDate) >= 0)
                throw sneakyThrow(new Exception(
                    ReglesMessages.getMessage("Reseau.1")));
        }
    }

    /**
     * The project is trimmed in place first, so even a rejected one has its period narrowed and
     * its out-of-range observations removed. It is then skipped if it starts on or after end, ends
     * on or before start, or has a reversed period.
     */
    public final void addProject(Troncon project) {

        // trim project
        project.trimToPeriod(start, end);
        if (end != null) {
            Date s = project.getStartDate();
            if (s.compareTo(end) >= 0)
                return;
        }
        if (start != null) {
            Date e = project.getEndDate();
            if (e != null && e.compareTo(start) <= 0)
                return;
        }
        if (!project.getPeriod().isReversed()) {
            projects.add(project);
        }

    }

    public final Date getStart() {
        return start;
    }

    public final Date getEnd() {
        return end;
    }

    public final String getKey() {
        return key;
    }

    public final Collection getProjects() {
        return projects;
    }

    /**
     * When keys repeat, later networks replace earlier ones in the map.
     */
    public static Map indexByKey(Collection networks) {
        Map result = new HashMap();
        for (Iterator i = networks.iterator(); i.hasNext();) {
            Network network = (Network) i.next();
            result.put(network.key, network);
        }
        return result;
    }

    /**
     * Fills only null bounds, from the projects' earliest and latest dates, then trims every
     * project to the final period. The derived bounds reflect only the projects present at the
     * time of the call.
     */
    public final void completeDates() {
        if (start == null)
            start = AppHelpers.earliestDate(projects);
        if (end == null)
            end = AppHelpers.latestDate(projects);
        for (Iterator i = projects.iterator(); i.hasNext();) {
            Troncon project = (Troncon) i.next();
            project.trimToPeriod(start, end);
        }
    }

    public final void removeProject(Troncon project) {
        projects.remove(project);
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof Network))
            return false;
        Network another = (Network) object;
        if (another == this)
            return true;
        // key is non-null here because the constructor rejects a null key.
        return key.equals(another.key);
    }

    /**
     * A null argument leaves that bound unchanged. No ordering check or trimming happens here.
     */
    public final void updateDates(Date start, Date end) {
        if (start != null)
            this.start = start;
        if (end != null)
            this.end = end;
    }

    /**
     * Stores the given collection itself, so later addProject calls add to the caller's
     * collection.
     */
    public final void setProjects(Collection projects) {
        this.projects = projects;
    }

    public final String getComment() {
        return comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns true at the first network whose projects satisfy AppHelpers.hasAnyData; an empty
     * input gives false.
     */
    public static boolean anyProjectMatches(Collection networks) {
        for (Iterator i = networks.iterator(); i.hasNext();) {
            Network candidate = (Network) i.next();
            if (AppHelpers.hasAnyData(candidate.projects))
                return true;
        }
        return false;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            Throwable thrown) throws T {
        throw (T) thrown;
    }

    private Collection projects = new LinkedList();

    private String key;

    public String title;

    private Date start;

    private Date end;

    private String comment;

}
