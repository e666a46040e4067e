package galdabex;

/**
 * Column tag: numbers shown with two decimals.
 * Adds no members to Comparable. Its values sort by natural ordering.
 */
public interface ComparableRow
    extends Comparable
{

}
