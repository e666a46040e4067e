package galdabex;

/**
 * Critère sur l'intervalle des valeurs d'une grandeur numérique (quantitative ou date)
 */
public abstract class AbstractCriterion implements VariableDescriptor
{
  // --------------------------------------------------------------------------
  public AbstractCriterion()
  {
  }
  // --------------------------------------------------------------------------
  /**
   * Étend le critère à la valeur lue dans le registre.
   */
  public abstract void apply(galdabex.Registry lecture);
  // --------------------------------------------------------------------------
  /**
   * Applies to each registry in iteration order; every element must be a Registry.
   */
  public final void applyAll(java.util.Collection lectures)
  {
    for (java.util.Iterator iter = lectures.iterator(); iter.hasNext(); )
    {
      apply((galdabex.Registry)iter.next());
    }
  }
  // --------------------------------------------------------------------------
  /**
   * The criterion's variable, as a numeric variable.
   */
  public abstract galdabex.NumericVariable getTarget();
}
