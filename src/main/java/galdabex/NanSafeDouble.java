package galdabex;

/**
 * A double whose comparison is total: NaN sorts after every number. Also a column tag for
 * numbers shown with four decimals.
 */
public final class NanSafeDouble implements Comparable {

    private final double value;

    public NanSafeDouble(double value) {
        this.value = value;
    }

    public final int compareNanSafe(NanSafeDouble other) {
        return Double.compare(value, other.value);
    }

    public final int compareTo(Object other) {
        return compareNanSafe((NanSafeDouble) other);
    }
}
