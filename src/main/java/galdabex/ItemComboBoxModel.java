/*
 * Builds a combo-box model holding one ValueChoice per member of a ResultGroup, in the order
 * getMembers returns them.
 */
package galdabex;

import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;

public final class ItemComboBoxModel extends DefaultComboBoxModel
{
	
	@SuppressWarnings("unchecked")
	public ItemComboBoxModel(CreationCheminementDialog owner, ResultGroup source)
	{
		super();
		for(Iterator it = source.getMembers().iterator(); it.hasNext();) {
			// Each member is cast to QualitativeValue, so any other member type throws
			// ClassCastException.
			addElement(new ValueChoice(this, (QualitativeValue) it.next()));
		}
	}
}
