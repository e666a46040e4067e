/*
 * Shared header for lot elements: Id comes from the caller's string, Signature from the label,
 * then title and comment from the lot.
 */
package galdabex;

import org.jdom.Element;

public class LotWriterBase
	extends ElementWriter
{
	public LotWriterBase(ValueFormatter formatter) {
		super(formatter);
	}

	protected static void writeLotHeader(
		LabeledItem lot, String troncons, Element node)
	{
		node.setAttribute("Id", troncons);
		node.setAttribute("Signature", lot.getLabel());

		addTitle(lot.getName(), node);
		addComment(lot.getComment(), node);
	}
}
