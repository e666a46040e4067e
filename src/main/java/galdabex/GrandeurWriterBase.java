/*
 * Holds the header shared by the quantity writers: writeGrandeur puts a quantity's identity and
 * descriptive text onto a parent element.
 */
package galdabex;

import org.jdom.Element;

public class GrandeurWriterBase
	extends ElementWriter
{
	public GrandeurWriterBase(ValueFormatter formatter)
	{
		super(formatter);
	}

	public static void writeGrandeur(
		Magnitude grandeur, Element parent)
	{
		// Id is getName and Calculee is isEditable as true or false. The title comes from
		// getSymbol. TypeCreation and DetailCreation children, taken from getComment and getUnit,
		// appear only when those values are non-null.
		parent.setAttribute("Id", grandeur.getName());
		parent.setAttribute("Calculee", String.valueOf(grandeur.isEditable()));

		addTitle(grandeur.getSymbol(), parent);
		String typeCreation = grandeur.getComment();
		if (typeCreation != null) {
			Element typeCreationNode = new Element("TypeCreation");
			typeCreationNode.setText(typeCreation);
			parent.addContent(typeCreationNode);
		}
		String detailCreation = grandeur.getUnit();
		if (detailCreation != null) {
			Element detailCreationNode = new Element("DetailCreation");
			detailCreationNode.setText(detailCreation);
			parent.addContent(detailCreationNode);
		}
	}

}
