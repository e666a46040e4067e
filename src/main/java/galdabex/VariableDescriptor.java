package galdabex;

/**
 * Critère quelconque (sur une grandeur numérique ou qualitative)
 *
 */

public interface VariableDescriptor
{
   public boolean isEnabled();

   public boolean isDisplayed();

   /**
    * VariableRegistry keys its descriptors by this value.
    */
   public galdabex.Magnitude getVariable();
}
