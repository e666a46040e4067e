/*
 * Contract for keyed storage of numeric parameters and qualitative readings, with get, put and
 * remove for each.
 */
package galdabex;

public interface Registry {

    public NumericValue getParameter(String key);

    public QualitativeValue getReading(String key);

    public void putParameter(NumericValue value, String key);

    public void putReading(QualitativeValue value, String key);

    public void removeReading(String key);

    public void removeParameter(String key);

}
