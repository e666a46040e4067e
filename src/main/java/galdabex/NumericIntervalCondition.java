package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Filtre spécialisé dans les variables quantitatives.
 * 
 */
public final class NumericIntervalCondition
    extends AbstractCondition
{
  /**
   * Variable quantitative.
   */
  private DoubleVariable covariable;

  /**
   * Liste de valeurs.
   */
  private Collection intervals = new LinkedList();

  /**
   * Constructeur.
   * 
   * @param cov
   *          variable quantitative
   */
  public NumericIntervalCondition(final DoubleVariable cov)
  {
    super();
    this.covariable = cov;
  }

  /**
   * Test si un registre vérifie le filtre.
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
    // A missing value returns matchesNull without testing any interval.
    Double pval = covariable.getNumber(reg);
    if (pval == null)
    {
      return matchesNull;
    }
    double pvalue = pval.doubleValue();
    // Intervals are combined with OR; with no intervals, every present value is rejected.
    for (Iterator i = intervals.iterator(); i.hasNext();)
    {
      DoubleRange interval = (DoubleRange)i.next();
      boolean accept = true;
      // An infinite bound is open-ended and its inclusion flag is ignored. For ]2;5], the value 2
      // is rejected, while 3.5 and 5 are accepted.
      if (((Double)interval.min).doubleValue() != Double.NEGATIVE_INFINITY)
      {
        if (interval.minInclusive)
        {
          if (pvalue < ((Double)interval.min).doubleValue())
          {
            accept = false;
          }
        }
        else if (pvalue <= ((Double)interval.min).doubleValue())
        {
          accept = false;
        }
      }
      // The same rule applies to the upper bound: with maxInclusive false, 5 is rejected for [2;5[.
      if (((Double)interval.max).doubleValue() != Double.POSITIVE_INFINITY)
      {
        if (interval.maxInclusive)
        {
          if (pvalue > ((Double)interval.max).doubleValue())
          {
            accept = false;
          }
        }
        else if (pvalue >= ((Double)interval.max).doubleValue())
        {
          accept = false;
        }
      }
      if (accept)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Insère dans la condition les valeurs.
   * 
   * @param vals
   *          valeurs
   */
  public final void addIntervals(final Collection vals)
  {
    // Intervals are appended; earlier ones are kept.
    intervals.addAll(vals);
  }

  /**
   * Retourne la liste des valeurs.
   * 
   * @return une liste de valeurs
   */
  public final Collection getIntervals()
  {
    // This returns the internal collection itself.
    return intervals;
  }

  /**
   * Description des intervalles.
   * 
   * @param formatter
   *          un formateur de valeurs
   * @return une chaîne
   */
  @Override
  public final String describeValues(final ValueFormatter formatter)
  {
    // Two intervals give "i1 U i2". Null is returned when there are none, which describe shows as
    // the whole real line.
    if (intervals.size() > 0)
    {
      StringBuilder buffer = new StringBuilder();
      boolean first = true;
      for (Iterator i = intervals.iterator(); i.hasNext();)
      {
        DoubleRange interval = (DoubleRange)i.next();
        if (!first)
        {
          buffer.append(" U ");
        }
        else
        {
          first = false;
        }
        String rangestr = interval.toDisplayString(formatter.getNumberFormatter().getFormat());
        buffer.append(rangestr);
      }
      return buffer.toString();
    }
    return null;
  }

  /**
   * Description des valeurs manquantes.
   * 
   * @param included
   *          inclus manquant
   * @param formatter
   *          un formateur de valeurs
   * @return une chaîne
   */
  @Override
  public final String describeMissing(final boolean included, final ValueFormatter formatter)
  {
    StringBuilder buffer = new StringBuilder();
    if (included)
    {
      buffer.append(" U NULL");
    }
    else
    {
      buffer.append(" ^ NOT_NULL");
    }
    return buffer.toString();
  }

  /**
   * Retourne la variable source pour la condition.
   * 
   * @return une variable numérique
   */
  @Override
  public final NumericVariable getSource()
  {
    return covariable;
  }
}
