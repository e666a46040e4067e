/*
 * Adds only a constructor to GrandeurWriterBase, passing the formatter on.
 */
package galdabex;

public final class GrandeurDateWriter
	extends GrandeurWriterBase
{
	public GrandeurDateWriter(ValueFormatter formatter) {
		super(formatter);
	}
}
