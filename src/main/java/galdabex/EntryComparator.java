/*
 * Orders discretisation entries by their source criteria through
 * VariableNameComparator.compareByName, so the chooser lists them by name; other argument types
 * fail the cast.
 */
package galdabex;

import java.util.Comparator;

final class EntryComparator implements Comparator {
	
	private VariableNameComparator sorter=new VariableNameComparator();
	
	EntryComparator(DiscretisationComboModel model) {
	}
	
    public final int compare(Object o1,Object o2){
    	DiscretisationOption option1=(DiscretisationOption)o1;
    	DiscretisationOption option2=(DiscretisationOption)o2;
		return VariableNameComparator.compareByName(option1.getSource(),option2.getSource());
	}
}
