/*
 * List of Range2 pieces kept end to end, where each piece's max equals the next piece's min with
 * opposite inclusivity so a shared point belongs to exactly one piece. Inserting and moving a
 * bound rewrite the neighbours' facing bounds to keep that chain, merging folds a run into its
 * first piece, and findRange returns the first piece containing a position.
 */
package galdabex;

import java.util.LinkedList;
import java.util.List;

public final class RangeList extends LinkedList {
    /**
     * afterIndex -1 inserts at the front. Each neighbour is first cut back to meet the new range
     * and then restored; if either cut empties it the call returns false without change, and an
     * empty list always returns false. With [0;10] and [4;6] inserted after 0, the list becomes
     * [0;4[ [4;6].
     */
    public final boolean insertRange(Range2 inserted, int afterIndex, boolean strict) {
        boolean conflict;

        if (size() == 0) {
            conflict = true;
        } else {
            int n = afterIndex;
            int nextIndex = n + 1;
            conflict = false;
            // Tentatively bound each neighbour by the new range; an emptied neighbour rejects the insertion
            if (n >= 0) {
                Range2 rng;
                rng = (Range2)get(n);
                Comparable savedMax = rng.max;
                boolean savedMaxIncl = rng.maxInclusive;
                rng.max = (Comparable)inserted.min;
                rng.maxInclusive = !inserted.minInclusive;
                int empty = rng.isEmpty() ? 1 : 0;
                rng.max = (Comparable)savedMax;
                rng.maxInclusive = savedMaxIncl;

                if (empty != 0) {
                    conflict = true;
                }
            }

            if (!conflict && nextIndex < size()) {
                Range2 rng;
                rng = (Range2)get(nextIndex);
                Comparable savedMin = rng.min;
                boolean savedMinIncl = rng.minInclusive;
                rng.min = (Comparable)inserted.max;
                rng.minInclusive = !inserted.maxInclusive;
                int empty = rng.isEmpty() ? 1 : 0;
                rng.min = (Comparable)savedMin;
                rng.minInclusive = savedMinIncl;

                if (empty != 0) {
                    conflict = true;
                }
            }
        }

        if (conflict) {
            return false;
        }

        if (afterIndex >= 0) {
            Range2 rng;
            rng = (Range2)get(afterIndex);
            rng.max = (Comparable)inserted.min;
            rng.maxInclusive = !inserted.minInclusive;
        }

        RangeList lst;

        int n;
        n = afterIndex + 1;
        if (n < size()) {
            Range2 rng = (Range2)get(n);
            rng.min = (Comparable)inserted.max;
            rng.minInclusive = !inserted.maxInclusive;
        }

		if (size() == 0) {
            lst = this;
            lst.add((Object)inserted);
        } else {
            lst = this;
            lst.add(n, (Object)inserted);
        }
        return true;
    }

    /**
     * Linear scan; -1 when no piece contains pos.
     */
    public final int findRange(Comparable pos) {
        RangeList range = this;
        for (int i = 0; i < range.size(); i++) {
            Range2 rng = (Range2)get(i);
            if (rng.contains(pos)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null arguments leave that part unchanged. A new min is refused unless it stays above the
     * previous piece's min, and a new max unless it stays below the next piece's max; accepted
     * values are copied onto the neighbour's facing bound with inclusivity flipped, so [0;5]
     * ]5;10] with newMin 7 at index 1 becomes [0;7] ]7;10].
     */
    public final boolean updateBounds(int index, Comparable newMin, Boolean minIncl, Comparable newMax,
			Boolean maxIncl) {
        RangeList range = this;
        if (range.size() == 0) {
            return false;
        }
        Range2 rng = (Range2)get(index);
        Range2 prev = index > 0 ? (Range2)get(index - 1) : null;
        RangeList range4 = this;
        int index2 = index + 1;
        Range2 next = range4.size() > index2 ? (Range2)get(index2) : null;
        if (newMin != null && prev != null && prev.min.compareTo(newMin) >= 0) {
            return false;
        }
        if (newMax != null && next != null && next.max.compareTo(newMax) <= 0) {
            return false;
        }
        if (newMin != null) {
            rng.min = newMin;
            if (prev != null) {
                prev.max = newMin;
            }
        }
        if (newMax != null) {
            rng.max = newMax;
            if (next != null) {
                next.min = newMax;
            }
        }
        if (maxIncl != null) {
            rng.maxInclusive = maxIncl;
            if (next != null) {
                next.minInclusive = !maxIncl;
            }
        }
        if (minIncl != null) {
            rng.minInclusive = minIncl;
            if (prev != null) {
                prev.maxInclusive = !minIncl;
            }
        }
        return true;
    }

    /**
     * firstIndex takes lastIndex's upper bound and the pieces after it up to lastIndex are
     * removed, so merging 0 to 1 in [0;2] ]2;5] ]5;9] leaves [0;5] ]5;9]; equal indexes change
     * nothing.
     */
    public final boolean mergeRange(int firstIndex, int lastIndex) {
        RangeList lst = this;

        boolean valid = lst.size() >= 2 && firstIndex >= 0 && lastIndex < size();
        if (!valid)
            return false;
        
        Range2 first = (Range2)get(firstIndex);
        Range2 last = (Range2)get(lastIndex);
        first.max = (Comparable)last.max;
        first.maxInclusive = last.maxInclusive;
        List l = subList(firstIndex + 1, lastIndex + 1);
        l.clear();
        return true;
    }
}
