package galdabex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Liste de conditions.
 * 
 */
public final class ConditionList
{
  /**
   * Liste de conditions.
   */
  private List conditions = new LinkedList();

  /**
   * Teste si un registre vérifie toutes les conditions.
   * 
   * @param reg
   *          registre
   * @return une valeur booléenne
   */
  public final boolean matches(final Registry reg)
  {
    // An empty list accepts every register. Otherwise conditions are combined with AND and
    // checking stops at the first one that fails.
    if (conditions.size() > 0)
    {
      for (Iterator i = conditions.iterator(); i.hasNext();)
      {
        RegistryVisitor cond = (RegistryVisitor)i.next();
        if (!cond.matches(reg))
        {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Description des conditions.
   * 
   * @param formatter
   *          un formateur de valeurs
   * @return une chaîne
   */
  public final String describe(final ValueFormatter formatter)
  {
    if (conditions.size() > 0)
    {
      int ncond = 0;
      // Two conditions give "(a)^(b)"; an empty list is described as "ALL".
      StringBuilder buff = new StringBuilder("");
      for (Iterator i = conditions.iterator(); i.hasNext(); ncond++)
      {
        RegistryVisitor cond = (RegistryVisitor)i.next();
        if (ncond != 0)
        {
          buff.append('^');
        }
        buff.append("(" + cond.describe(formatter) + ')');
      }
      return buff.toString();
    }
    return "ALL";
  }

  /**
   * Ajoute une condition.
   * 
   * @param cond
   *          une condition
   */
  public final void add(final RegistryVisitor cond)
  {
    conditions.add(cond);
  }
}
