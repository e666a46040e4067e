/*
 * Concrete ValeursWriter that only passes its arguments to the base constructor.
 */
package galdabex;

import java.util.Map;

public final class ValeursWriterImpl
	extends ValeursWriter
{
	public ValeursWriterImpl(
		MagnitudeRegistry live,
		Map qualMap,
		ValueFormatter formatter)
	{
		super(live, qualMap, formatter);
	}
}
