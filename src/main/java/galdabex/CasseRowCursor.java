/*
 * Forward cursor over ForecastRow objects from an iterator, giving each row's day counts in years
 * (divided by 365.25) and evaluating CalibrationTerm formulas on the row's section. nextRow must
 * run before any getter or setValue, since the current row stays null until then.
 */
package galdabex;

import java.util.Iterator;
import java.util.List;

public class CasseRowCursor
{
    private Iterator it;

    private ForecastRow casse;

    private List formules;

    public boolean hasNextRow()
    {
        return it.hasNext();
    }

    public void nextRow()
    {
        casse = (ForecastRow) it.next();
    }

    public double getRowDuration()
    {
        return casse.getDurationDays() / 365.25;
    }

    public double getRowEnd()
    {
        return casse.getEndDays() / 365.25;
    }

    public int getRowIdLength()
    {
        // Breaks of the section in its exposure period, as CasseCursor.getIdLength counts them.
        return (int) casse.getSection().getCount();
    }

    public double getFormula(int index)
    {
        // The index selects from the formula list given to the constructor; the term is evaluated
        // on the row's section, not on the row.
        return ((CalibrationTerm) formules.get(index)).evaluate(casse.getSection());
    }

    public double getStart()
    {
        return casse.getStartDays() / 365.25;
    }

    public double getStop()
    {
        return casse.getStopDays() / 365.25;
    }

    public void setValue(double v)
    {
        casse.setValue(v);
    }

    public CasseRowCursor(Iterator it, List formules)
    {
        this.it = it;
        this.formules = formules;
    }

}
