package galdabex;

import java.util.Comparator;

/** compare the rows of the {@link GrandeursTableModel2} table based on the name of their key */
public final class RowNameComparator implements Comparator {

    /**
     * comparing the rows of the {@link GrandeursTableModel2}, lexically and ignoring case, on the name of their key.
     * @param o1 the first row to compare
     * @param o2 the second row to compare
     * @return comparison result
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public final int compare(Object o1, Object o2) {
        GrandeurRow row1 = (GrandeurRow) o1;
        GrandeurRow row2 = (GrandeurRow) o2;
        // Case-insensitive, so "abc" and "ABC" compare as equal; a null name throws
        // NullPointerException.
        return row1.getKey().getName().compareToIgnoreCase(row2.getKey().getName());
    }
}
