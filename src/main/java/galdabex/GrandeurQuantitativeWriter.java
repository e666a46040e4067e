/*
 * Adds nothing to GrandeurWriterBase beyond a constructor that passes the formatter on.
 */
package galdabex;

public final class GrandeurQuantitativeWriter
	extends GrandeurWriterBase
{
	public GrandeurQuantitativeWriter(ValueFormatter formatter) {
		super(formatter);
	}
}
