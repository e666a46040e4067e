package galdabex;

/**
 * un flag à usage unique
 */
public final class ToggleFlag
{

	/**
	 * Once set, the flag can never return to false. markSet is idempotent.
	 */
	private boolean set = false;

	/**
	 * construit un flag positionné à faux
	 */
	public ToggleFlag()
	{
		set = false;
	}

	/**
	 * positionne le flag à vrai
	 */
	public final void markSet()
	{
		set = true;
	}

	/**
	 * retourne l'état du flag
	 */
	public final boolean isSet()
	{
		return set;
	}

}
