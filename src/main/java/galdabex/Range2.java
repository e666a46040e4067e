/*
 * Generic interval whose Comparable bounds may be null and each open or closed; subclasses build
 * typed length, split and display methods on these emptiness, membership, widening and formatting
 * rules.
 */
package galdabex;

public abstract class Range2 {
    public Comparable min = null;
    public boolean minInclusive = false;
    public Comparable max = null;
    public boolean maxInclusive = false;

    /**
     * Equal bounds are empty unless both are closed, so [3;3] holds one value and [3;3[ none;
     * otherwise empty means max below min.
     */
    public final boolean isEmpty() {
        boolean unbounded = min == null && max == null;
        if (unbounded) {
            return true;
        }
        if (min.compareTo(max) == 0) {
            return !(minInclusive && maxInclusive);
        }
        return max.compareTo(min) < 0;
    }

    /**
     * A null bound places no limit on that side.
     */
    public final boolean contains(Comparable value) {
        if (min != null) {
            if (minInclusive) {
                if (value.compareTo(min) < 0) {
                    return false;
                }
            } else if (value.compareTo(min) <= 0) {
                return false;
            }
        }
        if (max != null) {
            if (maxInclusive) {
                if (value.compareTo(max) > 0) {
                    return false;
                }
            } else if (value.compareTo(max) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A closed side gets a bracket facing inward and an open or null side one facing outward, so
     * min 1 closed and max 5 open print as [1;5[.
     */
    public final String format(String formattedMin, String formattedMax) {
        String leftSym = (min == null || !minInclusive) ? "]" : "[";
        String rightSym = (max == null || !maxInclusive) ? "[" : "]";
        String str = String.valueOf(leftSym);
        StringBuilder sb = new StringBuilder(str);
        str = formattedMin;
        sb = sb.append(str);
        char ch = ';';
        sb = sb.append(ch);
        str = formattedMax;
        sb = sb.append(str);
        str = rightSym;
        sb = sb.append(str);
        return sb.toString();
    }

    public Range2() {
    }

    public Range2(Comparable minValue, boolean minIncl, Comparable maxValue, boolean maxIncl) {
        min = minValue;
        minInclusive = minIncl;
        max = maxValue;
        maxInclusive = maxIncl;
    }

    /**
     * An empty range becomes the point pos; a pos at or past a bound moves that bound and closes
     * it, so extending ]1;5[ by 5 gives ]1;5].
     */
    public void extend(Comparable pos) {
        if (isEmpty()) {
            min = pos;
            minInclusive = true;
            max = pos;
            maxInclusive = true;
        } else if (pos.compareTo(min) <= 0) {
            min = pos;
            minInclusive = true;
        } else if (pos.compareTo(max) >= 0) {
            max = pos;
            maxInclusive = true;
        }
    }

    public final boolean isPoint() {
        if (isEmpty()) {
            return false;
        }
        int compare = min.compareTo(max);
        return compare == 0 && minInclusive && maxInclusive;
    }

    public final boolean isEmptyOrPoint() {
        return isEmpty() || isPoint();
    }
}
