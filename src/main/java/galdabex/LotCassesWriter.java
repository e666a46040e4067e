/*
 * Writes a CaseBatch as a LotCasses element. It carries the common lot header, with the given
 * lotTroncons string as its Id, followed by a RefsCasse list holding one RefCasse per case.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

public final class LotCassesWriter
	extends LotWriterBase
{
	public LotCassesWriter(ValueFormatter formatter) {
		super(formatter);
	}

	public final Element write(CaseBatch lotCasses, String lotTroncons) {
		Element node = new Element("LotCasses");
		writeLotHeader(lotCasses, lotTroncons, node);
		writeRefsCasse(lotCasses, node);
		return node;
	}

	private static void writeRefsCasse(
		CaseBatch lotCasses, Element parentNode)
	{
		Collection reach = lotCasses.getCases();
		Element refsCasseElem = new Element("RefsCasse");
		Iterator it = reach.iterator();
		for (; it.hasNext();) {
			Observation tuple = (Observation)it.next();
			Element refCasseElem = new Element("RefCasse");
			// RefC joins the observation's id and value with a hyphen, so id 12 and value 3 give
			// 12-3.
			refCasseElem.setAttribute(
				"RefC",
				new StringBuilder(
					String.valueOf(tuple.getId())).append('-')
						.append(String.valueOf(tuple.getValue())).toString());
			refsCasseElem.addContent(refCasseElem);
		}
		parentNode.addContent(refsCasseElem);
	}
}
