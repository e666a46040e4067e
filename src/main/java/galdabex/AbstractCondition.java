package galdabex;

/**
 * Condition abstraite.
 * 
 */
public abstract class AbstractCondition
    implements RegistryVisitor
{
  /**
   * Retourne la description des valeurs.
   * 
   * @param formatter
   *          un formateur de valeurs
   * @return une chaîne
   */
  public abstract String describeValues(final ValueFormatter formatter);

  /**
   * Retourne la description des valeurs manquantes.
   * 
   * @param included
   *          inclus manquant
   * @param formatter
   *          un formateur de valeurs
   * @return une chaîne
   */
  public abstract String describeMissing(final boolean included, final ValueFormatter formatter);

  /**
   * Retourne la variable source pour la condition.
   * 
   * @return une variable numérique
   */
  public abstract NumericVariable getSource();

  /**
   * Test si la condition accepte les valeurs manquantes.
   */
  protected boolean matchesNull = false;

  /**
   * Accesseur.
   * 
   * @return une valeur booléenne
   */
  public final boolean getMatchesNull()
  {
    return matchesNull;
  }

  /**
   * Setter.
   * 
   * @param nodata
   *          une valeur booléenne
   */
  public final void setMatchesNull(final boolean nodata)
  {
    this.matchesNull = nodata;
  }

  /**
   * Retourne la description d'une condition.
   * 
   * @param formatter
   *          formateur de valeurs
   * @return une chaîne
   */
  @Override
  public final String describe(final ValueFormatter formatter)
  {
    StringBuilder buff = new StringBuilder();
    // The result reads like "X IN [1;2] U NULL".
    buff.append(getSource().getName() + " IN ");
    String range = describeValues(formatter);
    // A null from describeValues is shown as the whole real line.
    if (range != null)
    {
      buff.append(range);
    }
    else
    {
      buff.append("]-Infinity;+Infinity[");
    }
    boolean matchNull = getMatchesNull();
    // The missing-value part is appended only when the source reports isFixed.
    if (getSource().isFixed())
    {
      buff.append(describeMissing(matchNull, formatter));
    }
    return buff.toString();
  }
}
