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
        // The cast truncates toward zero, e.g. 12.9 → 12.
        return (int) casse.getLength();
    }

    public double getModaliteValue(int index)
    {
        return ((Observation) casse.getModaliteValues().get(index)).getValue() / 365.25;
    }

    public double getCovariate(int index)
    {
        return ((CalibrationTerm) formules.get(index)).evaluate(casse);
    }

    public boolean isActive()
    {
        // A casse is active only when it is included and its length is strictly positive.
        return casse.isIncluded() && casse.getLength() > 0.0;
    }

    public CasseCursor(Iterator it, List formules)
    {
        this.it = it;
        this.formules = formules;
    }

}
