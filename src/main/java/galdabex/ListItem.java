/*
 * Wraps a CalageList so that list widgets show it by name through toString; toItems turns a
 * collection of CalageList objects into an array of wrappers.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

public final class ListItem {

	private CalageList item;

	public ListItem(CalageList paramPathway) {
		this.item = paramPathway;
	}

	public final CalageList getCalageList() {
		return this.item;
	}

	public final String toString() {
		return this.item.getName();
	}

	public static ListItem[] toItems(Collection paramCollection) {
		// A null collection gives an empty array, never null. An element that is not a CalageList
		// fails the cast with ClassCastException.
		if (paramCollection == null)
			return new ListItem[0];
		ListItem[] items = new ListItem[paramCollection.size()];
		int i = 0;
		Iterator localIterator = paramCollection.iterator();
		while (localIterator.hasNext()) {
			CalageList localPathway = (CalageList) localIterator.next();
			items[(i++)] = new ListItem(localPathway);
		}
		return items;
	}
}
