package galdabex;

/**
 * Column tag: dates or numbers (MixedValue cells), numbers with three decimals.
 * Adds no members to Comparable. Its values sort by natural ordering.
 */
public interface ComparableEntry
    extends Comparable
{

}
