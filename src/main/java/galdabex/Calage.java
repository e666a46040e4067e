/*
 * Holds one calibration setup. It has five CalcValue ranges, a numeric value, an optional
 * CalageInfo outcome and a Segments list of Condition objects. It is built either from ready parts
 * or from a VariableRegistry, where each ResultGroup variable becomes a NodeLink and each
 * AbstractCriterion becomes a CalibrationCovariate. restrictTo derives a narrower Calage from one
 * term, and computeMaxBound, hasData and hasRanges look at which ranges are not fixed. describe
 * and getComment turn the stored outcome into localized text through MetierMessages.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class Calage {

    public Calage(
            CalcValue mainRange,
            CalcValue lowRange,
            CalcValue highRange,
            CalcValue minRange,
            CalcValue maxRange,
            double value,
            CalageInfo info,
            Collection conditions) {
        this.info = info;
        // The field initializer has already made an empty Segments, so the given items are added
        // to it through addAllItems rather than storing the caller's collection as the field.
        this.conditions.addAllItems(conditions);
        this.value = value;
        this.mainRange = mainRange;
        this.lowRange = lowRange;
        this.highRange = highRange;
        this.minRange = minRange;
        this.maxRange = maxRange;
    }

    public final Segments getConditions() {
        return conditions;
    }

    public final double getValue() {
        return value;
    }

    public final CalcValue getMainRange() {
        return mainRange;
    }

    public final CalcValue getLowRange() {
        return lowRange;
    }

    public final CalcValue getHighRange() {
        return highRange;
    }

    public final CalcValue getMinRange() {
        return minRange;
    }

    public final CalcValue getMaxRange() {
        return maxRange;
    }

    /**
     * Starts with five new CalcValue ranges and fills the conditions from the registry's
     * variables. All group links are added before any criteria.
     */
    public Calage(VariableRegistry project, Collection activeLinks) {

        mainRange = new CalcValue();
        lowRange = new CalcValue();
        highRange = new CalcValue();
        minRange = new CalcValue();
        maxRange = new CalcValue();
        // Replaces the Segments made by the field initializer.
        conditions = new Segments();

        // add group links to conditions
        Collection groups = ObjectFilter.filter(
            project.getVariables(), ResultGroup.class);
        for (Iterator i = groups.iterator(); i.hasNext();) {
            ResultGroup group = (ResultGroup) i.next();
            QualitativeValue active = null;
            // Scans every link, so the last one owned by this group wins. With no match, active
            // stays null and a NodeLink is still added for the group.
            for (Iterator l = activeLinks.iterator(); l.hasNext();) {
                QualitativeValue link = (QualitativeValue) l.next();
                // Owner and group key are compared by reference identity.
                if (link.getOwner() == group.getKey()) {
                    active = link;
                }
            }
            conditions.addItem(new NodeLink(group, active));
        }

        // add criteria to conditions
        Collection variables = project.getVariables();
        Collection quantitative = ObjectFilter.filter(
            variables, AbstractCriterion.class);
        for (Iterator i = quantitative.iterator(); i.hasNext();) {
            AbstractCriterion input = (AbstractCriterion) i.next();
            conditions.addItem(new CalibrationCovariate(input));
        }

    }

    public final void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns the largest getResult among the non-fixed main, low, high and min ranges and the
     * non-fixed parameter sets of all flattened terms. When nothing qualifies, the result stays
     * Double.NEGATIVE_INFINITY. Example: main non-fixed at 3.0, the other ranges fixed and one
     * non-fixed term at 5.0 give 5.0.
     */
    public final double computeMaxBound() {

        double result = Double.NEGATIVE_INFINITY;

        // own ranges
        if (!mainRange.isFixed())
            result = Math.max(result, mainRange.getResult());
        if (!lowRange.isFixed())
            result = Math.max(result, lowRange.getResult());
        if (!highRange.isFixed())
            result = Math.max(result, highRange.getResult());
        if (!minRange.isFixed())
            result = Math.max(result, minRange.getResult());

        // inputs ranges
        List inputs = conditions.flatten();
        for (Iterator i = inputs.iterator(); i.hasNext();) {
            CalibrationTerm term = (CalibrationTerm) i.next();
            if (term.getParameterSet().isFixed())
                continue;
            result = Math.max(result, term.getParameterSet().getResult());
        }

        return result;

    }

    /**
     * Linear scan over the top-level condition items. Returns the first one whose matches accepts
     * the term, or null when none does.
     */
    public final Condition findCondition(CalibrationTerm quantity) {
        for (Iterator i = conditions.getItems().iterator(); i.hasNext();) {
            Condition k = (Condition) i.next();
            if (k.matches(quantity)) {
                return k;
            }
        }
        return null;
    }

    /**
     * Narrows each condition to the term and drops those for which narrow returns null. The new
     * Calage has value 0.0 and null info, so its getComment returns null until setInfo is called.
     */
    public final Calage restrictTo(CalibrationTerm term) {

        // get all conditions
        Collection conditions = new LinkedList();
        for (Iterator i = this.conditions.getItems().iterator();
                i.hasNext();) {
            Condition condition = (Condition) i.next();
            Condition restriction = condition.narrow(term);
            if (restriction != null)
                conditions.add(restriction);
        }

        // get constants
        CalcValue mainRange = new CalcValue();
        CalcValue lowRange = new CalcValue();
        CalcValue highRange = new CalcValue();
        CalcValue minRange = new CalcValue();
        CalcValue maxRange = new CalcValue();
        // Local variables shadow the fields of the same names; this. reads the source ranges. Only
        // fixed source values are copied into the fresh CalcValue objects.
        CalcValue.copyIfFixed(this.mainRange, mainRange);
        CalcValue.copyIfFixed(this.lowRange, lowRange);
        CalcValue.copyIfFixed(this.highRange, highRange);
        CalcValue.copyIfFixed(this.minRange, minRange);
        CalcValue.copyIfFixed(this.maxRange, maxRange);

        // assemble calage
        Calage result = new Calage(mainRange, lowRange, highRange,
            minRange, maxRange, 0.0, null, conditions);

        return result;

    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns a new list holding only the NodeLink conditions whose hasData is true; other kinds
     * of condition are skipped.
     */
    public final Collection getActiveLinks() {
        Collection result = new LinkedList();
        Collection groups = ObjectFilter.filter(
            conditions.getItems(), NodeLink.class);
        for (Iterator i = groups.iterator(); i.hasNext();) {
            NodeLink link = (NodeLink) i.next();
            if (link.hasData())
                result.add(link);
        }
        return result;
    }

    /**
     * True when at least one condition exists or any of the main, low, high or min ranges is not
     * fixed.
     */
    public final boolean hasData() {
        if (conditions.getItems().size() > 0)
            return true;
        if (!mainRange.isFixed())
            return true;
        if (!lowRange.isFixed())
            return true;
        if (!highRange.isFixed())
            return true;
        if (!minRange.isFixed())
            return true;
        return false;
    }

    /**
     * Checks only the main, low and high ranges.
     */
    public final boolean hasRanges() {
        if (!mainRange.isFixed())
            return true;
        if (!lowRange.isFixed())
            return true;
        if (!highRange.isFixed())
            return true;
        return false;
    }

    public final CalageInfo getInfo() {
        return info;
    }

    public final void setInfo(CalageInfo info) {
        this.info = info;
    }

    /**
     * Chooses the text by info.type. CONVERGENT formats Calage.0 with the iteration count. The
     * other two types each join their own message and Calage.3 with a newline, then pass the
     * result through String.format with no arguments, so any % in those messages is read as a
     * format specifier. A null or other type gives "N/A". info must be non-null, which getComment
     * checks first.
     */
    public final String describe() {
        if (CalageType.CONVERGENT.equals(info.type))
            return String.format(
                MetierMessages.getMessage("Calage.0"), info.iterations);
        if (CalageType.NON_CONVERGENT.equals(info.type)) {
            StringBuilder b = new StringBuilder(
                MetierMessages.getMessage("Calage.1"));
            b.append("\n");
            b.append(MetierMessages.getMessage("Calage.3"));
            return String.format(b.toString());
        }
        if (CalageType.COMBINAISON_LINEAIRE.equals(info.type)) {
            StringBuilder b = new StringBuilder(
                MetierMessages.getMessage("Calage.2"));
            b.append("\n");
            b.append(MetierMessages.getMessage("Calage.3"));
            return String.format(b.toString());
        }
        return "N/A";
    }

    /**
     * The result text of describe() once the calage has a result; null before that.
     */
    public final String getComment() {
        return (info == null) ? null : describe();
    }

    private String label;

    private Segments conditions = new Segments();

    private double value;

    private CalcValue mainRange;

    private CalcValue lowRange;

    private CalcValue highRange;

    private CalcValue minRange;

    private CalcValue maxRange;

    /**
     * Stays null until setInfo is called; getComment relies on this to return null.
     */
    private CalageInfo info = null;

}
