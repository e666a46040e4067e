/*
 * Range2 over Double values; length is max minus min whatever the inclusivity, and split divides
 * the span into equal consecutive pieces that share their boundary values.
 */
package galdabex;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class DoubleRange extends Range2 {
    public DoubleRange(Double minValue, boolean minIncl, Double maxValue, boolean maxIncl) {
        super(minValue, minIncl, maxValue, maxIncl);
    }

    public final String toDisplayString(DecimalFormat format) {
        return super.format(format.format(min), format.format(max));
    }

    public final double length() {
        if (isEmpty()) {
            return 0.0d;
        }
        return ((Double) max).doubleValue() - ((Double) min).doubleValue();
    }

    public DoubleRange() {
    }

    /**
     * An empty range yields an empty list and a point yields one piece, since its length is zero.
     * Each later piece opens at the previous max, and the last one takes valueRange.max itself so
     * rounding in the repeated additions cannot shift the end: [0;10] in 4 pieces gives [0;2.5]
     * ]2.5;5] ]5;7.5] ]7.5;10].
     */
    public static List split(DoubleRange valueRange, int pieces) {
        List list;
        if (valueRange.isEmpty()) {
            list = new ArrayList(0);
        } else {
            int n = pieces;
            if (valueRange.isPoint()) {
                n = 1;
            }
            // A negative pieces makes new ArrayList throw IllegalArgumentException.
            list = new ArrayList(n);
            double len = valueRange.length();
            double step = len / n;
            DoubleRange current = new DoubleRange();
            DoubleRange range2 = current;
            double start = ((Double) valueRange.min).doubleValue();
            range2.min = Double.valueOf(start);
            range2 = current;
            range2.minInclusive = valueRange.minInclusive;
            range2 = current;
            double newMax = start + step;
            range2.max = Double.valueOf(newMax);
            current.maxInclusive = true;
            list.add(0, current);
            for (int i = 1; i < n; i++) {
                DoubleRange next = new DoubleRange();
                DoubleRange range3 = (DoubleRange) list.get(i - 1);
                Double prevMax = (Double) range3.max;
                next.min = prevMax;
                next.minInclusive = false;
                if (i != n - 1) {
                    range2 = next;
                    start = ((Double) next.min).doubleValue();
                    newMax = start + step;
                    range2.max = Double.valueOf(newMax);
                } else {
                    range2 = next;
                    prevMax = (Double) valueRange.max;
                    next.max = prevMax;
                }
                // Only the last piece copies the source's upper inclusivity.
                next.maxInclusive = i != n - 1 || valueRange.maxInclusive;
                list.add(i, next);
            }
        }
        return list;
    }
}
