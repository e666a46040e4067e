package galdabex;

/**
 * Row layout for getValueAt: 0 intercept, 1 slope, 2 standard error, 3 p-value, 4 log-likelihood,
 * and 5 onward the terms.
 */
public abstract class AbstractCalculResult
{
    public abstract int getDimension();

    public abstract int getParameterCount();

    public abstract CalcValue getIntercept();

    public abstract CalcValue getSlope();

    public abstract CalcValue getStandardError();

    public abstract CalcValue getPValue();

    public abstract CalcValue getLogLikelihood();

    public abstract int getTermCount();

    public abstract CalcValue getTerm(int index);

    public abstract void setPrecision(double p);

    public abstract CheckedValue[] getCheckedValues();

    /**
     * Counts every value that is not fixed, NON_INITIALISE included. The maximum is 5 +
     * getTermCount().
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
        for(int i = 0; i < getTermCount(); ++i)
        {
            if(getTerm(i).isNotFixed())
                ++count;
        }
        return count;
    }

    public abstract CasseCursor getCursor();

    public abstract void setConverged(boolean ok);

    public abstract boolean isConverged();

    public abstract String getTermName(int index);

    public abstract void setMatrix(double[][] matrix);

    public abstract double[][] getMatrix();

    /**
     * retourne la valeur du paramètre à la position demandée
     */
    public final CalcValue getValueAt(int row)
    {
        CalcValue res;
        // Row 5 maps to term 0. A negative row returns null.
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
