package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Répartition et statistiques d'éléments (registres) selon les modalités d'une grandeur
 * qualitative.
 */
public final class QuantityCalculator {

    private QualitativeQuantity key;

    /**
     * The group's modalities, sorted by index.
     */
    private List elements;

    public QuantityCalculator(ResultGroup group) {
        this.key = group.getKey();
        this.elements = new ArrayList(group.getMembers());
        Collections.sort(this.elements, new QualitativeValueIndexComparator());
    }

    public final List getElements() {
        return elements;
    }

    /**
     * One collection per element, in getElements() order: the items holding that modality.
     */
    public final List partition(Collection items) {
        List result = new ArrayList(elements.size());
        for (Iterator i = elements.iterator(); i.hasNext();) {
            result.add(itemsOf(key, (QualitativeValue) i.next(), items));
        }
        return result;
    }

    /**
     * Le nombre d'éléments de cette modalité.
     */
    public static double valueFor(QualitativeQuantity key, QualitativeValue modality, Collection items) {
        return itemsOf(key, modality, items).size();
    }

    /**
     * Observed break rate of the elements (Element2) of this modality, as AppHelpers.averageRate
     * computes it; 0 when there is none.
     */
    public static double calculate(QualitativeQuantity key, QualitativeValue modality, Collection items) {
        return AppHelpers.averageRate(itemsOf(key, modality, items));
    }

    /**
     * Number of items holding both the left modality and the right modality.
     */
    public static double computeScore(QualitativeQuantity leftKey, QualitativeValue left,
            QualitativeQuantity rightKey, QualitativeValue right, Collection items) {
        return itemsOf(rightKey, right, itemsOf(leftKey, left, items)).size();
    }

    private static List itemsOf(QualitativeQuantity key, QualitativeValue modality, Collection items) {
        List result = new LinkedList();
        for (Iterator i = items.iterator(); i.hasNext();) {
            Object item = i.next();
            if (key.getValueFor((Registry) item) == modality) {
                result.add(item);
            }
        }
        return result;
    }
}
