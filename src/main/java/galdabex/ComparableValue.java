package galdabex;

/**
 * Column tag: numbers shown with at most three decimals.
 * Adds no members to Comparable. Its values sort by natural ordering.
 */
public interface ComparableValue
    extends Comparable
{

}
