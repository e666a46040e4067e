package galdabex;

/**
 * Abstract accessors only. getParam0 to getParam4 are alpha, delta, zeta0, zeta1 and the
 * intercept; getParam(i) is the coefficient of covariate i, for i below getVariableCount().
 */
public abstract class AbstractCalculSummary
{
    public abstract CasseRowCursor getRowCursor();

    public abstract int getVariableCount();

    public abstract CalcValue getParam0();

    public abstract CalcValue getParam1();

    public abstract CalcValue getParam2();

    public abstract CalcValue getParam3();

    public abstract CalcValue getParam(int row);

    public abstract CalcValue getParam4();
}
