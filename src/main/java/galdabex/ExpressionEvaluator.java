package galdabex;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.mbertoli.jfep.EvaluationException;
import org.mbertoli.jfep.ParseError;
import org.mbertoli.jfep.Parser;

/**
 * Evaluateur d'expressions mathématiques.
 * 
 */
public class ExpressionEvaluator
{
  /**
   * Liste de variables quantitatives.
   */
  private Collection variables = new LinkedList();

  /**
   * Accesseur de la liste.
   * 
   * @return une liste de variables quantitatives
   */
  public Collection getVariables()
  {
    return variables;
  }

  /**
   * Analyseur syntaxique.
   */
  private Parser parser;

  /**
   * Constructeur.
   * 
   * @param expression
   *          expression mathématique
   * @param variables
   *          liste de variables
   * @throws Exception
   *           si l'expression est invalide ou utilise une variable inconnue
   */
  public ExpressionEvaluator(final String expression, final Collection variables)
      throws Exception
  {
    super();
    parser = new Parser(expression);
    try
    {
      // Both the function and variable passes of the parser are checked; any ParseError becomes
      // the same localized invalid-expression message.
      parser.getParsedFunctions();
    }
    catch (ParseError e)
    {
      throw new Exception(Messages4.getMessage("EvaluateurJFEP.0"));
    }
    HashSet pv;
    try
    {
      pv = parser.getParsedVariables();
    }
    catch (ParseError e)
    {
      throw new Exception(Messages4.getMessage("EvaluateurJFEP.0"));
    }
    // map des variables
    Map map = new HashMap();
    // Available variables are indexed by name; if two share a name, the later one wins.
    for (Iterator i = variables.iterator(); i.hasNext();)
    {
      DoubleVariable var = (DoubleVariable)i.next();
      map.put(var.getName(), var);
    }

    // Every name the expression uses must be among the given variables. Afterwards this.variables
    // holds only those, so evaluate reads nothing else.
    for (Iterator i = pv.iterator(); i.hasNext();)
    {
      String key = (String)i.next();
      DoubleVariable var = (DoubleVariable)map.get(key);
      if (var == null)
      {
        throw new Exception(String.format(Messages4.getMessage("EvaluateurJFEP.2"), key));
      }
      this.variables.add(var);
    }
  }

  /**
   * Evaluation de l'expression.
   * 
   * @param registry
   *          registre
   * @return résultat
   * @throws Exception
   *           si une valeur manque ou si l'évaluation échoue
   */
  public double evaluate(final Registry registry)
      throws Exception
  {
    // Each used variable is bound on the shared parser before computing; a missing value aborts
    // with that variable's name.
    for (Iterator i = variables.iterator(); i.hasNext();)
    {
      DoubleVariable var = (DoubleVariable)i.next();
      NumericValue val = var.getDoubleValue(registry);
      if (val == null)
      {
        throw new Exception(String.format(Messages4.getMessage("EvaluateurJFEP.3"), var.getName()));
      }
      parser.setVariable(var.getName(), val.getValue());
    }
    try
    {
      return (parser.getValue());
    }
    catch (ParseError e)
    {
      // Parse errors and evaluation errors produce different localized messages.
      throw new Exception(Messages4.getMessage("EvaluateurJFEP.0"));
    }
    catch (EvaluationException e)
    {
      throw new Exception(Messages4.getMessage("EvaluateurJFEP.5"));
    }
  }
}
