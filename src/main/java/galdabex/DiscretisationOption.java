/*
 * Base for entries in the discretisation chooser: each is labelled by its source criterion's
 * target name and builds its own table editor.
 */
package galdabex;

import java.awt.Dialog;
import java.util.Collection;

public abstract class DiscretisationOption {
	public DiscretisationOption(DiscretisationDialog parent){
	}
	
	
	public String toString(){
		return getSource().getTarget().getName();
	}
	
	public abstract AbstractCriterion getSource();
	
	public abstract DiscretisationTableModel createEditor(Dialog parent,Collection discretisables);
	
	
	 

}
