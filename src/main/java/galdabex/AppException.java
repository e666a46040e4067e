package galdabex;

/**
 * Classe exception traduisant l'étude d'un problème majeur lors de la configuration des trois app possibles.
 * 
 */
@SuppressWarnings("serial")
public final class AppException extends Exception {
	private boolean recoverable = true;

	
	/**
	 * Constructeur 
	 * @param msg Le message
	 * @param recoverable Si l'application peut continuer hors process appelant
	 */
	public AppException(String msg, boolean recoverable) {
		// The shown actions throw this with an empty message when an open, export or save step
		// reported failure.
		super(msg);
		this.recoverable = recoverable;
	}
	/**
	 * @return Si l'application peut continuer hors process appelant.
	 */
	final public boolean getRecoverable() {
		return recoverable;
	}
	
}
