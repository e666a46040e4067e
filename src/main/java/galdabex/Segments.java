package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class Segments {

	/*
	 * Attributs
	 */
	private Collection items;

	/*
	 * Initialisations
	 */
	public Segments() {
		items = new LinkedList();
	}

	/*
	 * Lecteurs / écriture
	 */

	public final Collection getItems() {
		// The backing collection itself is returned, so changes to it change this object.
		return items;
	}

	public final void addItem(Condition segment) {
		items.add(segment);
	}

	/**
	 * A new list each call, holding every condition's targets in insertion order. Duplicates are
	 * kept.
	 */
	public final List flatten() {
		List modalites = new LinkedList();
		for (Iterator i = this.items.iterator(); i.hasNext();) {
			Condition element = (Condition) i.next();
			modalites.addAll(element.getTargets());
		}
		return modalites;
	}

	public final void addAllItems(Collection segments) {
		items.addAll(segments);
	}
}

// Local Variables:
// mode: java
// c-basic-offset: 8
// c-comment-only-line-offset: 0
// c-offsets-alist: ((statement-block-intro . +) (knr-argdecl-intro . 5) (substatement-open . +) (label . +) (statement-case-open . +) (statement-cont . +) (arglist-intro . c-lineup-arglist-intro-after-paren) (arglist-close . c-lineup-arglist) (inline-open . 0) (brace-list-open . +) (topmost-intro-cont . +))
// End:
