package galdabex;

/**
 * indication de l'état d'une valeur
 */
public enum ValueState
{

	/**
	 * NON_INITIALISE is the default; isUsable accepts INITIALISE and FIXE.
	 */
	NON_INITIALISE, INITIALISE, FIXE
};
