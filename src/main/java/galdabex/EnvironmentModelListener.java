/*
 * Rebuilds the environment list when onNestedAdded reports a change for the same project info the
 * panel currently shows; events for other project infos are ignored. Each association of that
 * project info is wrapped in an EnvironmentItem and the list data is replaced. Then
 * callback.endUpdate is called, and the last entry is selected, or the selection is cleared when
 * there are no entries.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JList;

final class EnvironmentModelListener extends EmptyListener
{
    private EnvironmentListPanel panel;
    EnvironmentModelListener(final EnvironmentListPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onNestedAdded(Context other)
    {
        if (!this.panel.selection.getProjectInfo().equals(other.getProjectInfo()))
        {
            return;
        }
        final Collection collection;
		
        collection = panel.selection == null ? null : panel.selection.getProjectInfo() == null ? null : panel.selection.getProjectInfo().getAssociations();

        final JList list = panel.getEnvironmentList();
        // The array is sized from the collection before iterating. With no collection the list
        // becomes empty.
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
		this.panel.callback.endUpdate();
        // select the last environment, if any
        if (collection != null && collection.size() > 0)
        {
            // Changing the selection here triggers the panel's valueChanged, which sends the new
            // state to the callback after endUpdate has already run.
            this.panel.getEnvironmentList().setSelectedIndex(collection.size()-1);
        } else {
			this.panel.getEnvironmentList().setSelectedIndex(-1);
		}
    }
}
