package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Données d'une prévision pour AppHelpers.writePrediction : les paramètres estimés de la dernière
 * étape de calage et les lignes de prévision (ForecastRow), qui reçoivent chacune leur nombre de
 * casses prévu.
 */
public final class PredictionRun extends AbstractCalculSummary
{
    private Calage step;

    private Collection rows;

    /**
     * Termes de l'étape, dans l'ordre de Segments.flatten(), le même que celui de StepCalculation :
     * le coefficient i va avec le terme i.
     */
    private List terms;

    public PredictionRun(Calage step, Collection rows)
    {
        this.step = step;
        this.rows = rows;
        this.terms = step.getConditions().flatten();
    }

    @Override
    public CasseRowCursor getRowCursor()
    {
        return new CasseRowCursor(rows.iterator(), terms);
    }

    @Override
    public int getVariableCount()
    {
        return terms.size();
    }

    /** alpha */
    @Override
    public CalcValue getParam0()
    {
        return step.getMainRange();
    }

    /** delta */
    @Override
    public CalcValue getParam1()
    {
        return step.getLowRange();
    }

    /** zeta0 */
    @Override
    public CalcValue getParam2()
    {
        return step.getHighRange();
    }

    /** zeta1 */
    @Override
    public CalcValue getParam3()
    {
        return step.getMinRange();
    }

    @Override
    public CalcValue getParam(int row)
    {
        return ((CalibrationTerm) terms.get(row)).getParameterSet();
    }

    /** constante */
    @Override
    public CalcValue getParam4()
    {
        return step.getMaxRange();
    }
}
