/*
 * Handles Validate. It drops unselected items from the constraints' excluded sections, gathers the
 * name, description, selected items and chosen values, and asks the Project to add the collection
 * node. Only a non-null result marks the dialog confirmed and closes it. A thrown exception is
 * shown in a message box, and the dialog stays open.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;

final class ValidateListener implements ActionListener
{
	ValidateListener(CreationCheminementDialog owner)
	{
		this.owner = owner;
	}

	private CreationCheminementDialog owner;

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		CreationCheminementDialog dlg = owner;
		
		RowItem row;
		
		MagnitudeRegistry exclusions = dlg.validation.getExcludedSections();
		
		// This edits validation in place, so a reopened constraints picker sees the trimmed
		// exclusions.
		for(Iterator it = dlg.rows.iterator(); it.hasNext();) {
			if((row = (RowItem) it.next()).isUnselected())
			{
				exclusions.remove(row.getItem());
			}
		}
		try {
			Project creator = dlg.creator;
			Context context = dlg.context;
			
			String name = dlg.getNameField().getText();
			String description = dlg.getDescriptionArea().getText();
			
			Collection sections = dlg.getSelectedItems();
			
			QualitativeValue val ;
			ArrayList conditions = new ArrayList();
			
			for(Iterator it1 = dlg.rows.iterator(); it1.hasNext();)
			{
				// Only selected rows with a non-null value become conditions. A selected row
				// without a value still counts among the sections.
				if((row = (RowItem) it1.next()).isSelected() && (val = row.getSelectedValue()) != null)
				{
					conditions.add(val);
				}
			}
			dlg.result = creator.addCollectionNode(context, name, description, sections, conditions, dlg.validation);
		}
		catch(Exception ex)
		{
			// After a failure, result keeps whatever it held before, so the check below normally
			// leaves the dialog open.
			JOptionPane.showMessageDialog(dlg, ex.getMessage());
		}
		if(dlg.result != null)
		{
			dlg.confirmed = true;
	        dlg.dispose();
		}
	}

}
