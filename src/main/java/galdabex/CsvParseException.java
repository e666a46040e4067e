/*
 * Parsing error with a line number, 0 for stage-order and open failures, and an optional cause.
 */
package galdabex;

public final class CsvParseException extends CsvException {

	public CsvParseException(int lineNumber, String message) {
		super(lineNumber, message);
	}

	public CsvParseException(int lineNumber, String message, Throwable cause) {
		super(lineNumber, message, cause);
	}
}
