/*
 * Declares a checked exception whose constructor takes an integer code.
 */
package galdabex;

public final class CodedException extends java.lang.Exception {
	
	public CodedException(int code)
	{
	}
}
