/*
 * Abstract view of a fitted result made of five fixed slots (intercept, slope, standard error,
 * p-value, log-likelihood) followed by countParams() terms, each held as a CalcValue. getValueAt
 * maps a flat row index onto these slots, and countValid walks the same slots counting those whose
 * state is not FIXE. Subclasses supply the storage and the covariance, validity, name and cursor
 * accessors.
 */
package galdabex;

public abstract class AbstractCalculResult
{
    public abstract int countSegments();

    public abstract int countFailures();

    public abstract CalcValue getIntercept();

    public abstract CalcValue getSlope();

    public abstract CalcValue getStandardError();

    public abstract CalcValue getPValue();

    public abstract CalcValue getLogLikelihood();

    public abstract int countParams();

    public abstract CalcValue getTerm(int index);

    public abstract void setLogLikelihood(double p);

    public abstract CheckedValue[] getParamStates();

    /**
     * Counts every value that is not fixed, NON_INITIALISE included. The maximum is 5 +
     * countParams().
     */
    public final int countValid()
    {
        int count = 0;
        if(getIntercept().isNotFixed())
            ++count;
        if(getSlope().isNotFixed())
            ++count;
        if(getStandardError().isNotFixed())
            ++count;
        if(getPValue().isNotFixed())
            ++count;
        if(getLogLikelihood().isNotFixed())
            ++count;
        for(int i = 0; i < countParams(); ++i)
        {
            if(getTerm(i).isNotFixed())
                ++count;
        }
        return count;
    }

    public abstract CasseCursor newCursor();

    public abstract void setValidity(boolean ok);

    public abstract boolean isValid();

    public abstract String getParamName(int index);

    public abstract void setCovariance(double[][] matrix);

    public abstract double[][] getZZMatrix();

    /**
     * retourne la valeur du paramètre à la position demandée
     */
    public final CalcValue getValueAt(int row)
    {
        CalcValue res;
        // Rows 0 to 4 pick a fixed slot and rows from 5 pick a term, so row 7 yields getTerm(2); a
        // negative row returns null.
        if(row >= 5)
            res = getTerm(row - 5);
        else if(row == 4)
            res = getLogLikelihood();
        else if(row == 2)
            res = getStandardError();
        else if(row == 3)
            res = getPValue();
        else if(row == 1)
            res = getSlope();
        else if(row == 0)
            res = getIntercept();
        else
            res = null;
        return res;
    }
}
