package galdabex;

/**
 * Column tag: numbers shown with three decimals.
 * Adds no members to Comparable. Its values sort by natural ordering.
 */
public interface ComparableSeries
    extends Comparable
{

}
