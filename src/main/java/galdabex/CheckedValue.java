package galdabex;

/**
 * valeur accompagnée d'un indicateur de validité
 */
public final class CheckedValue
{

	/**
	 * Plain mutable holder; fields default to false and 0.0.
	 */
	public boolean valid;

	public double amount;

}
