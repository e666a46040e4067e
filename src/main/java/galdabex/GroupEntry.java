package galdabex;

/**
 * Entrée de groupement.
 * 
 */
public final class GroupEntry
{
  /**
   * Valeur qualitative source.
   */
  public QualitativeValue covariable;

  /**
   * Nom du groupe.
   */
  public String groupName;
}
