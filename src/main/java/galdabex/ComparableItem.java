package galdabex;

/**
 * Column tag: numbers shown in scientific notation.
 * Adds no members to Comparable. Its values sort by natural ordering.
 */
public interface ComparableItem
    extends Comparable
{

}
