/*
 * Keeps the environment panel in step with selection changes that come from elsewhere. Group,
 * refresh and group-update events are narrowed with forGroup and handled as onEntryAdded. That
 * handler first runs onModelLoaded for the project part, then selects the event's environment in
 * the list. onModelLoaded updates panel.selection, enables the edit button for a complete project
 * info, refills the list and selects the last environment. Both handlers return early when their
 * part of the Context is unchanged, so events that arrive again cause no repeat work.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JList;

final class EnvironmentSelectionListener extends AbstractSelectionListener
{
    private EnvironmentListPanel panel;

    EnvironmentSelectionListener(final EnvironmentListPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onGroupAdded(Context other){
		this.onEntryAdded(other.forGroup());
	}
    @Override
    public final void onRefreshed(Context other){
		this.onEntryAdded(other.forGroup());
	}
    @Override
    public final void onGroupUpdated(Context other){
		this.onEntryAdded(other.forGroup());
	}
    
    @Override
    public final void onEntryAdded(Context other)
    {
		if (other.getEnvironment() == panel.selection.getEnvironment())
        {
            return;
        }
		// onModelLoaded must run first. It replaces the list contents and selects the last entry,
		// and only after that does selectEnvironment move the highlight to the event's
		// environment.
		this.onModelLoaded(other.forProject());
		panel.selection = other.forGroup();
		Environment selectedEnvironment = (Environment) other.getEnvironment();
		panel.selectEnvironment(selectedEnvironment);
    }

    @Override
    public final void onModelLoaded(Context other)
    {
        // This is a reference comparison, so an equal but distinct ProjectInfo still triggers a
        // full reload.
        if (other.getProjectInfo() == panel.selection.getProjectInfo())
        {
            return;
        }
		panel.selection = other.forProject();
		boolean enab = false;
		ProjectInfo ami = panel.selection == null ? null : panel.selection.getProjectInfo();
		if (ami != null) {enab = ami.isComplete();}
		// The button is enabled only when the project info is non-null and its isComplete is true.
		panel.getEditButton().setEnabled(enab);
		final Collection collection;
		
        collection = panel.selection == null ? null : panel.selection.getProjectInfo() == null ? null : panel.selection.getProjectInfo().getAssociations();

        final JList list = panel.getEnvironmentList();
        final EnvironmentItem[] someitems = collection != null ? new EnvironmentItem[collection.size()] : new EnvironmentItem[0];
        int increment = 0;
        if (collection != null)
        {
            for (final Iterator iterator = collection.iterator(); iterator.hasNext(); increment++)
            {
                final Environment project = (Environment) iterator.next();
                someitems[increment] = new EnvironmentItem(project);
            }
        }
        list.setListData(someitems);
		panel.callback.endUpdate();
        // select the last environment, if any
        if (collection != null && collection.size() > 0)
        {
            panel.getEnvironmentList().setSelectedIndex(collection.size()-1);
        } else {
			panel.getEnvironmentList().setSelectedIndex(-1);
		}
		
	}
}
