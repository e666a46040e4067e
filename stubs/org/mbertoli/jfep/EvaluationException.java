// Small stand-in for the org.mbertoli.jfep expression parser, written for this project from its callers.
package org.mbertoli.jfep;

/** Error raised while computing a parsed expression (for instance an unbound variable). */
public class EvaluationException extends Exception {
	public EvaluationException(String message) {
		super(message);
	}
}
