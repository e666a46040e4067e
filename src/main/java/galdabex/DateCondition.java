package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Filtre spécialisé dans les variables dates.
 * 
 */
public final class DateCondition
    extends AbstractCondition
{
  /**
   * Variable quantitative.
   */
  private DateVariable source;

  /**
   * Liste de dates.
   */
  private Collection dates = new LinkedList();

  /**
   * Mode spécifique à la variable DHS.
   */
  private boolean dhsMode = false;

  /**
   * Constructeur.
   * 
   * @param cov
   *          variable quantitative
   */
  public DateCondition(final DateVariable cov)
  {
    super();
    this.source = cov;
    // Only a variable named exactly "DHS" uses this mode, in which FAR_FUTURE_DATE counts as a
    // missing date.
    if (this.source.getName().compareTo("DHS") == 0)
    {
      dhsMode = true;
    }
    else
    {
      dhsMode = false;
    }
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
    // A null register never matches, even when matchesNull is set.
    if (reg == null)
    {
      return false;
    }
    DateValue val = source.getDateValue(reg);
    // A missing date, or FAR_FUTURE_DATE in DHS mode, returns matchesNull without testing any
    // range.
    if (val == null || (dhsMode && val.compareDate(RangeBounds.FAR_FUTURE_DATE) == 0))
    {
      return matchesNull;
    }
    Date pvalue = val.getDate();
    // Ranges are combined with OR; with no ranges, every present date is rejected.
    for (Iterator i = dates.iterator(); i.hasNext();)
    {
      DateRange range = (DateRange)i.next();
      if (range.contains(pvalue))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Insère dans la condition les valeurs.
   * 
   * @param dates
   *          dates
   */
  public final void addDates(final Collection dates)
  {
    // Dates are appended; earlier ranges are kept.
    this.dates.addAll(dates);
  }

  /**
   * Retourne la liste des dates.
   * 
   * @return une liste de dates
   */
  public final Collection getDates()
  {
    // This returns the internal collection itself.
    return dates;
  }

  /**
   * Description des intervalles.
   * 
   * @return une chaîne
   * @param formatter
   *          un formateur de valeurs
   */
  @Override
  public final String describeValues(final ValueFormatter formatter)
  {
    // Two ranges give "r1 U r2". Null is returned when there are none, which describe shows as the
    // whole real line.
    if (dates.size() > 0)
    {
      StringBuilder buffer = new StringBuilder();
      boolean first = true;
      for (Iterator i = dates.iterator(); i.hasNext();)
      {
        DateRange range = (DateRange)i.next();
        if (!first)
        {
          buffer.append(" U ");
        }
        else
        {
          first = false;

        }
        String datestr = range.toDisplayString(formatter.getDateFormatter().getFormat());
        buffer.append(datestr);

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
    if (dhsMode)
    {
      // In DHS mode, missing is shown as the range from FUTURE_DATE (excluded) to FAR_FUTURE_DATE
      // (included) instead of NULL.
      DateRange range = new DateRange(RangeBounds.FUTURE_DATE, false, RangeBounds.FAR_FUTURE_DATE, true);
      if (included)
      {
        buffer.append(" U ");
        buffer.append(range.toDisplayString(formatter.getDateFormatter().getFormat()));
      }
      else
      {
        buffer.append(" ^ NOT IN ");
        buffer.append(range.toDisplayString(formatter.getDateFormatter().getFormat()));
      }
    }
    else
    {
      if (included)
      {
        buffer.append(" U NULL");
      }
      else
      {
        buffer.append(" ^ NOT_NULL");
      }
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
    return source;
  }
}
