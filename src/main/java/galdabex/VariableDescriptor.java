package galdabex;

/**
 * Critère quelconque (sur une grandeur numérique ou qualitative)
 *
 */

public interface VariableDescriptor
{
   public boolean isEmptyOrSingle();

   public boolean isEmpty();

   /**
    * VariableRegistry keys its descriptors by this value.
    */
   public galdabex.Magnitude getVariable();
}
