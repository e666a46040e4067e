package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Données d'une étape de calage pour MaxLikelihoodFit : les paramètres de l'étape et les tronçons
 * observés. Les paramètres sont les CalcValue de l'étape elle-même (0 alpha, 1 delta, 2 zeta0,
 * 3 zeta1, 4 constante, puis un par terme), si bien que les résultats écrits par l'estimation se
 * relisent sur l'étape.
 */
public final class StepCalculation extends AbstractCalculResult
{
    private Calage step;

    private Collection observations;

    /**
     * Termes de l'étape, dans l'ordre de Segments.flatten(), le même que celui de PredictionRun.
     */
    private List terms;

    private double[][] zz;

    private boolean valid;

    private LineBuffer logbook;

    public StepCalculation(Calage step, Collection observations)
    {
        this.step = step;
        this.observations = observations;
        this.terms = step.getConditions().flatten();
    }

    public void setLogbook(LineBuffer logbook)
    {
        this.logbook = logbook;
    }

    @Override
    public int countSegments()
    {
        return observations.size();
    }

    /**
     * Nombre total de casses, compté comme dans la vraisemblance.
     */
    @Override
    public int countFailures()
    {
        int count = 0;
        for (CasseCursor cursor = newCursor(); cursor.hasNextCasse();)
        {
            cursor.nextCasse();
            count += cursor.getIdLength();
        }
        return count;
    }

    /** alpha */
    @Override
    public CalcValue getIntercept()
    {
        return step.getMainRange();
    }

    /** delta */
    @Override
    public CalcValue getSlope()
    {
        return step.getLowRange();
    }

    /** zeta0 */
    @Override
    public CalcValue getStandardError()
    {
        return step.getHighRange();
    }

    /** zeta1 */
    @Override
    public CalcValue getPValue()
    {
        return step.getMinRange();
    }

    /** constante */
    @Override
    public CalcValue getLogLikelihood()
    {
        return step.getMaxRange();
    }

    @Override
    public int countParams()
    {
        return terms.size();
    }

    @Override
    public CalcValue getTerm(int index)
    {
        return ((CalibrationTerm) terms.get(index)).getParameterSet();
    }

    /**
     * Garde la log-vraisemblance finale sur l'étape ; les paramètres libres sont alors estimés.
     */
    @Override
    public void setLogLikelihood(double p)
    {
        step.setValue(p);
        for (int i = 0; i < countParams() + 5; i++)
        {
            if (getValueAt(i).isNotFixed())
            {
                getValueAt(i).setState(ValueState.INITIALISE);
            }
        }
    }

    /**
     * Un paramètre fixé est valide et vaut sa valeur ; les autres sont laissés à l'estimation.
     */
    @Override
    public CheckedValue[] getParamStates()
    {
        CheckedValue[] states = new CheckedValue[countParams() + 5];
        for (int i = 0; i < states.length; i++)
        {
            states[i] = new CheckedValue();
            states[i].valid = getValueAt(i).isFixed();
            states[i].amount = getValueAt(i).value;
        }
        return states;
    }

    @Override
    public CasseCursor newCursor()
    {
        return new CasseCursor(observations.iterator(), terms);
    }

    @Override
    public void setValidity(boolean ok)
    {
        valid = ok;
    }

    @Override
    public boolean isValid()
    {
        return valid;
    }

    @Override
    public String getParamName(int index)
    {
        return ((CalibrationTerm) terms.get(index)).getLabel();
    }

    @Override
    public void setCovariance(double[][] matrix)
    {
        zz = matrix;
    }

    @Override
    public double[][] getZZMatrix()
    {
        return zz;
    }
}
