/*
 * Holds one estimated quantity: its value, bounds low and high, a step and a profiled result, plus
 * a ValueState marking it as not computed, computed or fixed. The query methods read that state,
 * and copyIfFixed passes a fixed value from one instance to another.
 */
package galdabex;

public final class CalcValue
{
    public double value;

    public double low;

    public double high;

    public double step;

    public double result;

    private ValueState state = ValueState.NON_INITIALISE;

    public CalcValue(double zutilise, double lo, double hi, double delta, double profilzerocinq, ValueState ZZstate)
    {
        value = zutilise;
        low = lo;
        high = hi;
        step = delta;
        result = profilzerocinq;
        state = ZZstate;
    }

    public CalcValue()
    {
        state = ValueState.NON_INITIALISE;
        value = 0.0;
        low = 0.0;
        high = 0.0;
        step = 0.0;
        result = 0.0;
    }

    /**
     * retourne vrai si calculé ou fixé
     */
    public final boolean isUsable()
    {
        return state == ValueState.INITIALISE || state == ValueState.FIXE;
    }

    /**
     * retourne vrai si fixé
     */
    public final boolean isFixed()
    {
        return state == ValueState.FIXE;
    }

    public final void setState(ValueState s)
    {
        state = s;
    }

    /**
     * retourne vrai si non fixé
     */
    public final boolean isNotFixed()
    {
        return !isFixed();
    }

    /**
     * retourne la valeur profilée
     */
    public final double getResult()
    {
        // A fixed value has no profile, so it gives NaN; a NaN or positive-infinity step gives
        // 0.0, while a negative-infinity step still returns result.
        if (isFixed())
            return Double.NaN;
        else if (Double.isNaN(step) || step == Double.POSITIVE_INFINITY)
            return 0.0;
        else
            return result;
    }

    public static void copyIfFixed(CalcValue v1, CalcValue v2)
    {
        // Only value and state are copied; v2's bounds, step and result stay as they were, and
        // nothing changes when v1 is not fixed.
        if (v1.isFixed())
        {
            v2.value = v1.value;
            v2.state = ValueState.FIXE;
        }
    }

}
