package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Condition de calage portée par une covariable qualitative : les modalités de référence, sans
 * paramètre, et une Modality paramétrée pour chacune des autres modalités.
 */
public final class NodeLink extends Condition {

    private QualitativeQuantity covariable;

    /**
     * Modalités de référence (QualitativeValue).
     */
    private Collection<QualitativeValue> values;

    /**
     * Modalités paramétrées (Modality).
     */
    private Collection<Modality> modalities;

    public NodeLink(QualitativeQuantity covariable, Collection values, Collection modalities) {
        this.covariable = covariable;
        this.values = new LinkedList<QualitativeValue>(values);
        this.modalities = new LinkedList<Modality>(modalities);
    }

    /**
     * The reference, when not null, is the only reference value; every other member of the group
     * gets its own Modality, in member order.
     */
    public NodeLink(ResultGroup group, QualitativeValue reference) {
        this.covariable = group.getKey();
        this.values = new LinkedList<QualitativeValue>();
        this.modalities = new LinkedList<Modality>();
        if (reference != null) {
            values.add(reference);
        }
        for (Iterator i = group.getMembers().iterator(); i.hasNext();) {
            QualitativeValue member = (QualitativeValue) i.next();
            if (member != reference) {
                modalities.add(new Modality(member));
            }
        }
    }

    public final Collection<QualitativeValue> getValues() {
        return values;
    }

    public final Collection<Modality> getModalities() {
        return modalities;
    }

    /**
     * The modalities that keep their own parameter (not merged into the reference), in order.
     */
    public final Collection<QualitativeValue> getAlternativeVariables() {
        Collection<QualitativeValue> result = new LinkedList<QualitativeValue>();
        for (Modality modality : modalities) {
            result.add(modality.getSection());
        }
        return result;
    }

    /**
     * True once a modality has joined the reference, i.e. the reference holds several values.
     */
    public final boolean hasData() {
        return values.size() > 1;
    }

    @Override
    public final QualitativeQuantity getMagnitude() {
        return covariable;
    }

    /**
     * A new list of the modalities, one term each.
     */
    @Override
    public final Collection getTargets() {
        return new LinkedList(modalities);
    }

    /**
     * Matching is by identity with one of the modalities.
     */
    @Override
    public final boolean matches(CalibrationTerm quantity) {
        for (Iterator i = modalities.iterator(); i.hasNext();) {
            if (i.next() == quantity) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getRank() {
        return modalities.size();
    }

    /**
     * The modality given, if it is one of this link's, joins the reference; the others are copied
     * with independent parameters. Null when no modality is left.
     */
    @Override
    public final Condition narrow(CalibrationTerm quantity) {
        Collection references = new LinkedList(values);
        Collection kept = new LinkedList();
        for (Iterator i = modalities.iterator(); i.hasNext();) {
            Modality modality = (Modality) i.next();
            if (modality == quantity) {
                references.add(modality.getSection());
            } else {
                kept.add(modality.withParameters());
            }
        }
        if (kept.isEmpty()) {
            return null;
        }
        return new NodeLink(covariable, references, kept);
    }
}
