package galdabex;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Une CalibrationCovariate est une covariable quantitative de calage,
 * portée par une variable numérique.
 */
public class CalibrationCovariate extends Condition
                                  implements CalibrationTerm {

    /**
     * Variable numérique de la covariable.
     */
    private NumericVariable variable;

    /**
     * Domaine associé à la covariable.
     */
    private CalcValue domain = new CalcValue();

    /**
     * Constructeur d'après un critère.
     * @param criterion critère d'où lire la variable.
     */
    public CalibrationCovariate(final AbstractCriterion criterion)
    {
        // The domain stays the default empty CalcValue.
        this.variable = criterion.getTarget();
    }

    /**
     * Constructeur.
     * @param aVariable variable numérique.
     * @param aDomain domaine associé.
     */
    public CalibrationCovariate(final NumericVariable aVariable,
        final CalcValue aDomain)
    {
        this.variable = aVariable;
        // The domain is kept as given, not copied.
        this.domain = aDomain;
    }

    /**
     * @return the domain
     */
    public final CalcValue getDomainFields()
    {
        return this.domain;
    }

    /**
     * @return the variable
     */
    public final NumericVariable getVariable()
    {
        return this.variable;
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#getParameterSet()
     */
    @Override
    public final CalcValue getParameterSet()
    {
        return this.domain;
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#getLabel()
     */
    @Override
    public final String getLabel()
    {
        return this.variable.getName();
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#evaluate(Registry)
     */
    @Override
    public final double evaluate(final Registry registry)
    {
        return this.variable.getNumber(registry);
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#getDescription()
     */
    @Override
    public final String getDescription()
    {
        String msg = MetierMessages.getMessage("CalageCovariableQuantitative.0");
        String name = this.variable.getName();
        String res = String.format(msg, name);
        return res;
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#matches(CalibrationTerm)
     */
    @Override
    public final boolean matches(final CalibrationTerm aTerm)
    {
        // Matching is by identity only. Two covariates on the same variable do not match each
        // other.
        if (this == aTerm) {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#getTargets()
     */
    @Override
    public final Collection getTargets()
    {
        // Each call returns a new list holding only this covariate.
        LinkedList targets = new LinkedList();
        targets.add(this);
        return targets;
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#getRank()
     */
    @Override
    public final int getRank()
    {
        // A quantitative covariate is always a rank-1 term.
        return 1;
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#narrow(CalibrationTerm)
     */
    @Override
    public final Condition narrow(final CalibrationTerm aTerm)
    {
        // Narrowing by itself yields null. Otherwise a new covariate is returned that shares this
        // variable, with a new domain that keeps only a fixed value.
        if (this == aTerm) {
            return null;
        }

        CalcValue dom = new CalcValue();
        CalcValue.copyIfFixed(this.domain, dom);
        return new CalibrationCovariate(this.variable, dom);
    }

    /* (non-Javadoc)
     * @see Condition#getMagnitude()
     */
    @Override
    public final Magnitude getMagnitude()
    {
        // The numeric variable itself serves as the magnitude.
        return this.variable;
    }

    /* (non-Javadoc)
     * @see CalibrationTerm#getOwner()
     */
    @Override
    public final Magnitude getOwner()
    {
        return this.variable;
    }
}
