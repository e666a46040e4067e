package galdabex;

import java.util.ArrayList;

/**
 * Découpe un critère quantitatif en intervalles et y répartit des éléments (registres).
 */
public final class NumericIntervalCounter extends IntervalCounter {

    /**
     * Equal-width DoubleRange pieces of the criterion's range; none when it is empty.
     */
    public NumericIntervalCounter(ValueRangeCriterion criteria, int pieces) {
        super(criteria.getSource(), criteria.isEmpty()
                ? new ArrayList(0)
                : DoubleRange.split(new DoubleRange(criteria.getMinValue(), true, criteria.getMaxValue(), true),
                        pieces));
    }
}
