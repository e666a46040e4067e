/*
 * Chooser entry for a date-range variable. Its source is the descriptor itself, and its editor is
 * a DateDiscretisationTableModel built from that descriptor, the given parent and sites, and the
 * owning dialog's study.
 */
package galdabex;

import java.awt.Dialog;
import java.util.Collection;

public final class SimpleDiscretisationOption extends DiscretisationOption {

	private DiscretisationDialog owner;
	
	private DateRangeDescriptor descriptor;	
	
	public SimpleDiscretisationOption(DiscretisationDialog parent,DateRangeDescriptor descriptor){
		super(parent);
		this.owner=parent;
		this.descriptor=descriptor;
	}
	
	
	@Override
	public final AbstractCriterion getSource() {
		return descriptor;
	}
	
	@Override
	public final DiscretisationTableModel createEditor(Dialog parent,Collection discretisables){
		// The study is read from the owner each time an editor is created, not when the entry is
		// constructed.
		return new DateDiscretisationTableModel(descriptor,parent,
               discretisables,owner.study);
		
	}
}
