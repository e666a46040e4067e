/*
 * Swing action, labelled from the bundle, that asks the owning table model to split its lead
 * selected row and, when a split took place, refreshes the table and the enabled state of the
 * model's actions.
 */
package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action appliqu&eacute;e &agrave; la ligne s&eacute;lectionn&eacute;e du mod&egrave;le de discr&eacute;tisation
 */
public final class DiscretisationAction extends AbstractAction
{

	private DiscretisationTableModel owner;

	public DiscretisationAction(DiscretisationTableModel p_discretisationtablemodel)
	{
		super(BundleMessages.getMessage("JDialogDiscretisation.2"));
		this.owner = p_discretisationtablemodel;
	}

	/* (non-Javadoc)
	 * @see javax.swing.Action#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		final int index = owner.selectionModel.getLeadSelectionIndex();
		// The refresh runs only when splitRow reports a change, so a refused split leaves the
		// table and the actions untouched.
		if (owner.splitRow(index)) {
			owner.fireTableDataChanged();
			owner.updateActions();
		}
	}
}
