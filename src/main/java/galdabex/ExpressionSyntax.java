package galdabex;

import java.util.Collection;

/**
 * Analyseur d'expressions.
 * 
 */
public abstract class ExpressionSyntax
{
  /**
   * Instance unique.
   */
  private static ExpressionSyntax instance = null;

  /**
   * Return l'ensemble des opérateurs.
   * 
   * @return un ensemble
   */
  public abstract Collection operators();

  /**
   * Return l'ensemble des fonctions.
   * 
   * @return un ensemble
   */
  public abstract Collection functions();

  /**
   * Return l'ensemble des constantes.
   * 
   * @return un ensemble
   */
  public abstract Collection constants();

  /**
   * Crée un évaluateur d'expression mathématique.
   * 
   * @param expr
   *          une expression
   * @param vars
   *          la liste de variables
   * @return un évaluateur
   * @throws Exception
   *           si l'expression est invalide
   */
  protected abstract ExpressionEvaluator createEvaluator(final String expr, final Collection vars)
      throws Exception;

  /**
   * Retourne une instance.
   * 
   * @return une instance
   */
  public static ExpressionSyntax getInstance()
  {
    // This is a lazy singleton that is always the JFEP syntax. The null check is not synchronized.
    if (instance == null)
    {
      instance = new JfepExpressionSyntax();
    }
    return instance;
  }

  /**
   * Crée un évaluateur d'expression mathématique.
   * 
   * @param expr
   *          une expression
   * @param vars
   *          la liste de variables
   * @return un évaluateur
   * @throws Exception
   *           si l'expression est invalide
   */
  public static ExpressionEvaluator create(final String expr, final Collection vars)
      throws Exception
  {
    // Creators obtain evaluators through this shared instance rather than building a parser
    // themselves.
    return ExpressionSyntax.getInstance().createEvaluator(expr, vars);
  }
}
