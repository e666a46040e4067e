/*
 * A Registry that also exposes a name, length, count, period and duration.
 */
package galdabex;

public interface Element2 extends Registry {

    public String getName();

    public double getLength();

    public double getCount();

    public DateInterval getPeriod();

    public double getDuration();

}
