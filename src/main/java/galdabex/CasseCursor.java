package galdabex;

import java.util.Iterator;
import java.util.List;

/**
 * Walks TronconSousProjet items. nextCasse must run before any getter, or casse is null.
 */
public class CasseCursor
{
    private Iterator it;

    private TronconSousProjet casse;

    private List formules;

    public boolean hasNextCasse()
    {
        return it.hasNext();
    }

    public void nextCasse()
    {
        casse = (TronconSousProjet) it.next();
    }

    public double getDuration()
    {
        // Days become years, e.g. 730.5 / 365.25 = 2.0.
        return casse.getDurationDays() / 365.25;
    }

    public double getEndDuration()
    {
        return casse.getEndDays() / 365.25;
    }

    public int getIdLength()
    {
        // Number of breaks of the section in its exposure period.
        return (int) casse.getCount();
    }

    public double getModaliteValue(int index)
    {
        return ((Observation) casse.getItems().get(index)).getValue() / 365.25;
    }

    public double getCovariate(int index)
    {
        return ((CalibrationTerm) formules.get(index)).evaluate(casse);
    }

    public boolean isActive()
    {
        // A casse is active only when it is included and has at least one break.
        return casse.isIncluded() && casse.getCount() > 0.0;
    }

    public CasseCursor(Iterator it, List formules)
    {
        this.it = it;
        this.formules = formules;
    }

}
