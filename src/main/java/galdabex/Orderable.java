/*
 * Marker interface that adds no members to Comparable.
 */
package galdabex;

public interface Orderable
    extends Comparable
{

}
