package galdabex;

import java.util.Collection;
import java.util.LinkedList;

import org.mbertoli.jfep.ConstantNode;
import org.mbertoli.jfep.FunctionNode;
import org.mbertoli.jfep.OperatorNode;

/**
 * Analyseur d'expressions JFEP.
 * 
 */
public final class JfepExpressionSyntax
    extends ExpressionSyntax
{
  /**
   * Crée un évaluateur d'expression mathématique.
   * 
   * @param expression
   *          une expression
   * @param vars
   *          la liste de variables
   * @return un évaluateur
   * @throws Exception
   *           si l'expression est invalide
   */
  @Override
  protected final ExpressionEvaluator createEvaluator(final String expression, final Collection vars)
      throws Exception
  {
    // Each call builds a new evaluator with its own parser, so the variables bound by one
    // expression never reach another.
    return new ExpressionEvaluator(expression, vars);
  }

  /**
   * Return l'ensemble des constantes.
   * 
   * @return un ensemble
   */
  @Override
  public final Collection constants()
  {
    // The library's constant names are copied into a new list, so callers can change the result
    // without affecting the library array.
    Collection set = new LinkedList();
    for (int x = 0; x < ConstantNode.CONSTANTS.length; x++)
    {
      String s = ConstantNode.CONSTANTS[x];
      set.add(s);
    }
    return set;
  }

  /**
   * Return l'ensemble des fonctions.
   * 
   * @return un ensemble
   */
  @Override
  public final Collection functions()
  {
    Collection set = new LinkedList();
    for (int x = 0; x < FunctionNode.FUNCTIONS.length; x++)
    {
      String s = FunctionNode.FUNCTIONS[x];
      // The "-" entry of the library's function table is left out of the list.
      if (!s.equals("-"))
      {
        set.add(s);
      }
    }
    return set;
  }

  /**
   * Return l'ensemble des opérateurs.
   * 
   * @return un ensemble
   */
  @Override
  public final Collection operators()
  {
    Collection set = new LinkedList();
    for (int x = 0; x < OperatorNode.OPERATIONS.length; x++)
    {
      // Each operator entry is converted with String.valueOf.
      set.add(String.valueOf(OperatorNode.OPERATIONS[x]));
    }
    return set;
  }
}
