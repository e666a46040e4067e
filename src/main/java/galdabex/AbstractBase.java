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
}
