/*
 * An Element2 that owns a list of items and can count them inside a date interval.
 */
package galdabex;

import java.util.List;

public interface Grouping extends Element2 {

    public List getItems();

    public double countIn(DateInterval range);

    public boolean hasItems();

}
