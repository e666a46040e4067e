/*
 * Wraps an IOException together with the line count reached when it occurred.
 */
package galdabex;

import java.io.IOException;

public final class CsvReadException extends CsvException {

	public CsvReadException(int lineNumber, IOException cause) {
		super(lineNumber, cause);
	}
}
