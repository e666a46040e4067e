package galdabex;

/**
 * Cell value of a column mixing dates, numbers and empty cells.
 */
public final class MixedValue implements Comparable {

    private final Comparable value;

    public MixedValue(Comparable value) {
        this.value = value;
    }

    /**
     * The wrapped value: a Date, a Number or null.
     */
    public final Comparable getValue() {
        return value;
    }

    /**
     * Empty values sort first. Values of one class keep their natural order; values of different
     * classes are ordered by class name.
     */
    public final int compareTo(Object other) {
        Comparable that = ((MixedValue) other).value;
        if (value == null || that == null) {
            return (value == null ? 0 : 1) - (that == null ? 0 : 1);
        }
        if (value.getClass().equals(that.getClass())) {
            return value.compareTo(that);
        }
        return value.getClass().getName().compareTo(that.getClass().getName());
    }

    @Override
    public final String toString() {
        return value != null ? value.toString() : "";
    }
}
