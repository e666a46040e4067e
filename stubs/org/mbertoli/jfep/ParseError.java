// Small stand-in for the org.mbertoli.jfep expression parser, written for this project from its callers.
package org.mbertoli.jfep;

/** Syntax error found while parsing an expression. */
public class ParseError extends Exception {
	public ParseError(String message) {
		super(message);
	}
}
