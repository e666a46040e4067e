/*
 * Implements Registry with two separate HashMaps, one for numeric parameters and one for
 * qualitative readings, so one key can hold a value in each. Getters return null for unknown keys,
 * and a put under an existing key replaces the old value.
 */
package galdabex;

import java.util.HashMap;
import java.util.Map;

public class ParameterStore implements Registry {

    @Override
    public final NumericValue getParameter(String key) {
        return (NumericValue) parameters.get(key);
    }

    @Override
    public final QualitativeValue getReading(String key) {
        return (QualitativeValue) readings.get(key);
    }

    @Override
    public final void putParameter(NumericValue value, String key) {
        parameters.put(key, value);
    }

    @Override
    public final void putReading(QualitativeValue value, String key) {
        readings.put(key, value);
    }

    @Override
    public final void removeReading(String key) {
        readings.remove(key);
    }

    @Override
    public final void removeParameter(String key) {
        parameters.remove(key);
    }

    private Map readings = new HashMap();

    private Map parameters = new HashMap();

}
