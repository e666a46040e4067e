package galdabex;

import java.util.Collection;
import java.util.Iterator;

/**
 * Générateur d'expressions mathématiques.
 * 
 */
public final class ExpressionCreator
    extends AbstractBase
{
  /**
   * Accesseur sur la variable quantitative.
   * 
   * @return une variable quantitative
   */
  public final DoubleVariable getCovariable()
  {
    return covariable;
  }

  /**
   * Variable quantitative.
   */
  private DoubleVariable covariable;

  /**
   * Evaluateur d'expression mathématique.
   */
  private ExpressionEvaluator evaluator;

  /**
   * String representing the expression.
   */
  private String expression;

  /**
   * Constructeur.
   * 
   * @param expr
   *          expression
   * @param vars
   *          liste de variables
   * @param name
   *          nom de la variable
   * @param code
   *          code de la variable
   * @param unit
   *          unité de la variable
   * @throws Exception
   *           si l'expression est invalide
   */
  public ExpressionCreator(final String expr, final Collection vars, final String name, final String code,
                           final String unit)
      throws Exception
  {
    super();
    this.expression = expr;
    // The expression is parsed here, so a syntax error or an unknown variable makes the
    // constructor fail before any covariable exists.
    evaluator = ExpressionSyntax.create(expression, vars);
    if (code == null)
    {
      // With no code given, the expression text itself is used as the code.
      covariable = new DoubleVariable(name, expression, unit);
    }
    else
    {
      covariable = new DoubleVariable(name, code, unit);
    }
    covariable.setEditable(true);
    StringBuilder buff = new StringBuilder();
    int nvar = 0;
    // The comment lists only the variables the expression uses, comma-separated with no spaces,
    // for example "a,b".
    for (Iterator i = evaluator.getVariables().iterator(); i.hasNext(); nvar++)
    {
      DoubleVariable q = (DoubleVariable)i.next();
      if (nvar != 0)
      {
        buff.append(",");
      }
      buff.append(q.getName());
    }
    covariable.setComment(String.format(Messages4.getMessage("CreateurExpressionMathematique.1"), buff.toString()));
    covariable.setUnit(String.format(Messages4.getMessage("CreateurExpressionMathematique.2"), expression));
  }

  /**
   * Applique l'opération aux registres listés.
   * 
   * @param regs
   *          liste de registres
   * @throws Exception
   *           si un problème est détecté
   */
  public final void apply(final Collection regs)
      throws Exception
  {
    try
    {
      for (Iterator i = regs.iterator(); i.hasNext();)
      {
        Registry reg = (Registry)i.next();
        double res = evaluator.evaluate(reg);
        // An infinite or NaN result aborts the whole batch instead of being stored.
        if (Double.isInfinite(res) || Double.isNaN(res))
        {
          throw new Exception(String.format(Messages4.getMessage("CreateurExpressionMathematique.3"), res));
        }
        covariable.storeValue(evaluator.evaluate(reg), reg);
      }
    }
    catch (Exception e)
    {
      // rollback
      for (Iterator i = regs.iterator(); i.hasNext();)
      {
        Registry reg = (Registry)i.next();
        covariable.applyTo(reg);
      }
      throw new Exception(e.getMessage());
    }
  }

  /**
   * Retire les valeurs quantitatives vides.
   * 
   * @param ref
   *          référentiel
   * @return référentiel filtré
   */
  public static VariableRegistry removeEmpty(final VariableRegistry ref)
  {
    VariableRegistry res = new VariableRegistry();
    for (Iterator i = ObjectFilter.filter(ref.getVariables(), AbstractCriterion.class).iterator(); i
        .hasNext();)
    {
      AbstractCriterion q = (AbstractCriterion)i.next();
      // Only criteria that are not empty are kept; other variable types are dropped.
      if (!q.isEmpty())
      {
        res.add(q);
      }
    }
    return res;
  }
}
