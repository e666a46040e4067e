package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Filtre qualitatif.
 * 
 */
public final class CovariableSetCondition
    implements RegistryVisitor
{
  /**
   * Variable qualitative.
   */
  private QualitativeQuantity covariable;

  /**
   * Liste d'états.
   */
  private List covariables = new ArrayList();

  /**
   * Constructeur.
   * 
   * @param cov
   *          variable qualitative
   * @param vals
   *          liste de valeurs
   */
  public CovariableSetCondition(final QualitativeQuantity cov, final Collection vals)
  {
    super();
    this.covariable = cov;
    for (Iterator i = vals.iterator(); i.hasNext();)
    {
      QualitativeValue state = (QualitativeValue)i.next();
      // Values owned by another qualitative variable are dropped without notice; ownership is
      // compared by identity.
      if (state.getOwner() == covariable)
      {
        covariables.add(state);
      }
    }
  }

  /**
   * Test de filtre sur un registre.
   * 
   * @param reg
   *          registre
   * @return une valeur booléenne
   */
  @Override
  public final boolean matches(final Registry reg)
  {
    if (reg == null)
    {
      return false;
    }
    QualitativeValue pvalue = covariable.getValueFor(reg);
    // A register whose value is not in the list fails, and so does one with no value.
    return covariables.contains(pvalue);
  }

  /**
   * Retourne la liste des valeurs.
   * 
   * @return une liste de valeurs
   */
  public final List getCovariables()
  {
    return covariables;
  }

  /**
   * Description des conditions.
   * 
   * @param formatter
   *          un formateur de valeurs
   * @return une chaîne
   */
  @Override
  public final String describe(final ValueFormatter formatter)
  {
    // Here "first" becomes true once a label is written, and later labels are separated by ';'.
    // For example "X IN {a;b}", or "X IN {}" when the list is empty.
    boolean first = false;
    StringBuilder buff = new StringBuilder("");
    buff.append('{');
    for (Iterator i = covariables.iterator(); i.hasNext();)
    {
      QualitativeValue q = (QualitativeValue)i.next();
      if (first)
      {
        buff.append(';');
      }
      else
      {
        first = true;
      }
      buff.append(q.getLabel());
    }
    buff.append('}');
    return covariable.getName() + " IN " + buff.toString();
  }
}
