/*
 * Sorts ModalityItem objects by name: each pair is unwrapped to its ResultGroup values, which are
 * compared by a VariableNameComparator. The constructor's model argument is not kept.
 */
package galdabex;

import java.util.Comparator;

/**
 * comparator used to sort model variable names
 */
final class ModalityItemComparator implements Comparator {
	
	private VariableNameComparator comparator = new VariableNameComparator();
	
	ModalityItemComparator(SelectionComboModel model) {
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(Object o1, Object o2) {
		// Both arguments must be ModalityItem instances; any other type throws ClassCastException
		// here.
		ModalityItem item1 = (ModalityItem) o1;
		ModalityItem item2 = (ModalityItem) o2;
		return comparator.compareByName(item1.getSource(), item2.getSource());
	}
	
}
