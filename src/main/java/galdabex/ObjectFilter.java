package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Filtre d'une collection par type.
 */
public final class ObjectFilter {

    private ObjectFilter() {
    }

    /**
     * A new list of the elements that are instances of the given type (subclasses included), in
     * iteration order.
     */
    public static <T> Collection<T> filter(Collection source, Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Iterator i = source.iterator(); i.hasNext();) {
            Object element = i.next();
            if (type.isInstance(element)) {
                result.add(type.cast(element));
            }
        }
        return result;
    }
}
