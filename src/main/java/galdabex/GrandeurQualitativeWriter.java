/*
 * Writes one qualitative quantity as a GrandeurQualitative element: the shared header from
 * writeGrandeur, then a Modalites list. While writing the list it rebuilds modalitesMap, from each
 * QualitativeValue to its Id string. GrandeursWriter reads that map right after each write,
 * because the next call replaces it.
 */
package galdabex;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public final class GrandeurQualitativeWriter
	extends GrandeurWriterBase
{
	Map modalitesMap;

	public GrandeurQualitativeWriter(ValueFormatter formatter) {
		super(formatter);
	}

	public final Element write(QualitativeQuantity field) {
		Element fieldNode =
			new Element("GrandeurQualitative");
		writeGrandeur(field, fieldNode);

		Element modalitesNode = writeModalites(field.getValues());
		fieldNode.addContent(modalitesNode);
		return fieldNode;
	}

	private Element writeModalites(List modalites) {
		Element modalitesNode = new Element("Modalites");

		modalitesMap = new HashMap();

		// Sorts the given list in place with QualitativeValueIndexComparator, so the Modalite
		// elements follow that order.
		Collections.sort(modalites, new QualitativeValueIndexComparator());
		for (Iterator iterator = modalites.iterator(); iterator.hasNext();) {
			QualitativeValue modalite = (QualitativeValue)iterator.next();
			Element modaliteNode =
				new Element("LibelleModalite");
			// The Id is the modality's index as text, so index 3 gives "3". The same string is
			// stored in modalitesMap for later RefM references.
			String id =
				String.valueOf(modalite.getIndex());
			Element modaliteNode2 =
				new Element("Modalite");
			modaliteNode2.setAttribute("Id", id);

			modaliteNode2.setText(modalite.getCode());
		
			modaliteNode.setText(modalite.getLabel());
			modaliteNode2.addContent(modaliteNode);
			modalitesNode.addContent(modaliteNode2);
			modalitesMap.put(modalite, id);
		}
		return modalitesNode;
	}
}
