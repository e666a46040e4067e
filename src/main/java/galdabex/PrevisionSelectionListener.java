/*
 * Keeps the prevision panel's combo, table and edit button in step with incoming selection
 * changes. Each handler returns early when its part of the event's Context matches the panel's
 * selection. Otherwise it delegates to a coarser handler, reassigns panel.selection to a narrowed
 * form of the event, and refreshes the view. The chain runs onRefreshed → onGroupAdded →
 * onGroupUpdated → onEntryAdded → onModelLoaded, so the project, environment, suggestion source
 * and pathway levels are updated in turn, stopping at the first level that is already current. The
 * four refresh methods must run in this order, because the combo items are rebuilt before the
 * stored pathway is matched against them.
 */
package galdabex;

import java.util.Collection;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

final class PrevisionSelectionListener extends AbstractSelectionListener{

    private PrevisionPanel panel;

    PrevisionSelectionListener(final PrevisionPanel panel)
    {
        super();
        this.panel = panel;
    }
    
    @Override
    public final void onGroupAdded(Context other){
			// This is a reference comparison of pathways. The event must carry a pathway, since
			// isStarted is called on it next.
			if (other.getPathway() == panel.selection.getPathway()) {return;}
			// A pathway that is not started is replaced via forStarted before it is passed on and
			// stored.
			if (!other.getPathway().isStarted())
			{
				other = other.forStarted();
			}
			this.onGroupUpdated(other);
			panel.selection = other.forCurrent();
            refreshDateItems();
            refreshDateSelection();
            refreshEditButton();
            refreshTable();
		}
	
	
    @Override
    public final void onEntryAdded(Context other)
    {
        if (other.getEnvironment() == panel.selection.getEnvironment())
        {
            return;
        }
		// onModelLoaded gets the whole event and narrows it with forProject itself.
		this.onModelLoaded(other);
		this.panel.selection = other;
		refreshDateItems();
		refreshDateSelection();
		refreshEditButton();
		refreshTable();
    }
	
    @Override
    public final void onRefreshed(Context other)
    {
        if (other.getPrevision() == this.panel.selection.getPrevision())
        {
            return;
        }
		this.onGroupAdded(other);
		// After the chain has set the coarser levels, the stored selection becomes the event
		// narrowed with forSelection, and the table highlight follows its prevision.
		this.panel.selection = other.forSelection();
		Prevision run = this.panel.selection.getPrevision();
		if (run != null)
		{	
			int index = -1;
			// indexOfRow matches with equals against the model's sorted rows. A prevision that is
			// not in the current table clears the highlight instead of leaving a stale one.
			index = ((PrevisionTableModel) this.panel.getPrevisionTable().getUnderlyingModel()).indexOfRow(run);
			if (index != -1)
			{
				this.panel.getPrevisionTable().setRowSelectionInterval(index, index);
			}
			else
			{
				this.panel.getPrevisionTable().clearSelection();
			}
		}
		else
		{
			this.panel.getPrevisionTable().clearSelection();
		}
	}
	
    
    @Override
    public final void onModelLoaded(Context other)
    {
        if (other.getProjectInfo() == this.panel.selection.getProjectInfo())
        {
            return;
        }
		this.panel.selection = other.forProject();
        refreshDateItems();
        refreshDateSelection();
        refreshEditButton();
        refreshTable();
    }
	
	
    @Override
    public final void onGroupUpdated(Context other)
    {
        // Unlike the other handlers, this one compares with equals, so an equal suggestion source
        // counts as unchanged. The event's suggestion source must be non-null.
        if (other.getSuggestionSource().equals(this.panel.selection.getSuggestionSource()))
        {
            return;
        }
		this.onEntryAdded(other);
		this.panel.selection = other.forStarted();
        refreshDateItems();
        refreshDateSelection();
        refreshEditButton();
        refreshTable();
    }
	
    @Override
    public final void onEntryReplaced(Context other)
    {
		// Narrows the event with forCurrent and handles the replacement as a group addition.
		this.onGroupAdded(other.forCurrent());
	}
	
    
    private void refreshDateItems()
    {
        // Without a suggestion source, the combo gets an empty model.
        Collection newCollection = null;
        if (this.panel.selection.getSuggestionSource() != null)
        {
          newCollection = this.panel.selection.getSuggestionSource().getActiveEntries();
        }
        if (newCollection != null)
        {
            final DefaultComboBoxModel model = new DefaultComboBoxModel(PrevisionItem.toItems(newCollection));
            panel.getDateCombo().setModel(model);
            // A DefaultComboBoxModel built from an array starts with its first element selected.
            // Resetting to -1 leaves nothing chosen until refreshDateSelection picks the stored
            // pathway.
            panel.getDateCombo().setSelectedIndex(-1);
        }
        else
        {
            final DefaultComboBoxModel model = new DefaultComboBoxModel();
            panel.getDateCombo().setModel(model);
        }
    }

    private void refreshDateSelection()
    {
        final CalageList newSelection = panel.selection.getPathway();
        int newIndex;
        if (newSelection != null)
        {
            newIndex = -1;

            final ComboBoxModel comboBoxModel = panel.getDateCombo().getModel();
            for (int i = 0, length = comboBoxModel.getSize(); i < length; i++)
            {
                final PrevisionItem previsionItem = (PrevisionItem) panel.getDateCombo().getItemAt(i);
                // Matches by reference, so an equal but distinct CalageList leaves the combo
                // unselected at -1.
                if (previsionItem.getPrevision() == newSelection)
                {
                    newIndex = i;
                    break;
                }
            }
        }
        else
        {
            newIndex = -1;
        }
        // This call fires the combo's action event, so PrevisionPanel.actionPerformed sends the
        // selection with this pathway, or null, to the callback.
        panel.getDateCombo().setSelectedIndex(newIndex);
    }

    private void refreshEditButton()
    {
		CalageList prevision = panel.selection.getPathway();
		if (prevision != null)
		{
			// Editing is allowed only for a started pathway. With no pathway the button is
			// disabled.
			this.panel.getEditButton().setEnabled(prevision.isStarted());
		}
		else
		{
		this.panel.getEditButton().setEnabled(false);
		}
    }

    private void refreshTable()
    {
		Collection data = null;
		CalageList sg = panel.selection.getPathway();
        if (sg != null)
        {
            // Builds a new table model over the pathway's previsions, or an empty one, then
            // reapplies the column renderers.
            data = sg.getPrevisions();
        }
        if (data != null)
        {
            panel.getPrevisionTable().setDataModel(new PrevisionTableModel(data));
        }
        else
        {
            panel.getPrevisionTable().setDataModel(new PrevisionTableModel(null));
        }

        AppHelpers.setColumnRenderers(panel.getPrevisionTable());
    }

}
