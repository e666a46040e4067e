package galdabex;

/**
 * Base commune des générateurs de covariables (regroupement, discrétisation, quantification,
 * expression, combinaison).
 */
public abstract class AbstractBase
{
  protected AbstractBase()
  {
  }

  /**
   * Ecrit les valeurs de la covariable créée sur les registres listés.
   */
  public abstract void apply(java.util.Collection regs) throws Exception;
}
