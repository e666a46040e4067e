/*
 * List entry for one magnitude of a pathway, shown as the magnitude's name followed by " (label)"
 * of its qualitative value when one is known.
 */
package galdabex;

import java.util.Iterator;

public final class CheminementListItem
{

	private Magnitude element;
	private QualitativeValue qualValue;
	private String suffix;

	public CheminementListItem(Magnitude param0, QualitativeValue param1)
	{
		element = param0;
		qualValue = param1;
		
		// Without a section, a cumulative quantity falls back to its first value
		if (qualValue == null && element.isCumulative())
		{
			// The cast throws if a cumulative magnitude is not a QualitativeQuantity. An empty
			// value set leaves qualValue null.
			Iterator iterator = ((QualitativeQuantity)element).getValues().iterator();
			if (iterator.hasNext())
				qualValue = (QualitativeValue)iterator.next();
		}
		
		// The suffix is built once here; for a value labelled "A" the item prints as name + "
		// (A)".
		if (qualValue == null)
			suffix = "";
		else
			suffix = (new StringBuilder(" (")).append(qualValue.getLabel()).append(")").toString();
	}

	public final String toString()
	{
		// String.valueOf prints a null name as "null" instead of throwing.
		return (new StringBuilder(String.valueOf(element.getName()))).append(suffix).toString();
	}
}
