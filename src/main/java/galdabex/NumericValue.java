package galdabex;

/**
 * A common numeric view lets dates be handled like numbers in ranges and criteria.
 */
public abstract class NumericValue  // valeurs numériques et date
{
  public abstract double getValue(); // valeur numérique ou en nombre de jours pour la date
}
