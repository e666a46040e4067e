package galdabex;

import java.util.Collection;
import java.util.Iterator;

/**
 * Enveloppe dont la représentation textuelle est le label d'un objet
 * QualitativeValue.
 * 
 * @see galdabex.QualitativeValue
 */
public final class NodeWrapper {

	/**
	 * Elément enveloppé.
	 */
	private QualitativeValue item;

	/**
	 * Construit une enveloppe pour l'objet particulier qui lui est passé.
	 * 
	 * @param item
	 *            l'objet à envelopper.
	 */
	private NodeWrapper(QualitativeValue item) {
		this.item = item;
	}

	/**
	 * A partir d'une collection d'objet, fabrique la liste des enveloppes
	 * correspondantes.
	 * 
	 * @param items
	 *            la collection d'objet origine.
	 * @return une liste d'enveloppe.
	 */
	public static NodeWrapper[] wrapAll(Collection items) {
		// The array length comes from size(), so an empty collection gives an empty array. An
		// element that is not a QualitativeValue raises ClassCastException.
		NodeWrapper[] wrappedItems = new NodeWrapper[items.size()];
		int index = 0;
		for (Iterator i = items.iterator(); i.hasNext();) {
			wrappedItems[index] = new NodeWrapper((QualitativeValue) i.next());
			index++;
		}
		return wrappedItems;
	}

	/**
	 * Retourne le label de l'objet.
	 * 
	 * @return le libellé représenté par cet objet.
	 */
	@Override
	public final String toString() {
		// Returns the label, so any component that renders items with toString shows the label and
		// not the wrapper.
		return item.getLabel();
	}

	/**
	 * Retourne l'objet QualitativeValue représenté par cet objet.
	 * 
	 * @return l'objet original sans enveloppe.
	 */
	public final QualitativeValue getItem() {
		return item;
	}

}
