package galdabex;

/**
 * Abstract accessors only. Subclasses define how getAt indexes rows.
 */
public abstract class AbstractCalculSummary
{
    public abstract CasseRowCursor getRowCursor();

    public abstract int getCount();

    public abstract CalcValue getTotal();

    public abstract CalcValue getFirst();

    public abstract CalcValue getSecond();

    public abstract CalcValue getThird();

    public abstract CalcValue getAt(int row);

    public abstract CalcValue getLast();
}
