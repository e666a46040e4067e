/*
 * Keeps the environments table current when an entry is renamed in the panel's own workspace.
 * Events from another workspace, or a table with no model, are ignored; otherwise any TableSorter
 * wrapper is stripped and the renamed environment's row is refreshed.
 */
package galdabex;

import javax.swing.table.TableModel;

final class SelectionRefreshListener extends EmptyListener {
    private EnvironnementsPanel panel;

    SelectionRefreshListener(final EnvironnementsPanel p) {
        super();
        this.panel = p;
    }

    @Override
    public final void onEntryRenamed(final Context c) {
        if ((this.panel.context.getWorkspace() != c.getWorkspace())) {
            return;
        }

        final Environment lot = c.getEnvironment();
        final TableModel tmpModel = this.panel.getTable().getModel();

        if (tmpModel == null) {
            return;
        }

        TableModel model = null;

        // Unwrap the sorter to reach the underlying model
        if (tmpModel instanceof TableSorter) {
            model = ((TableSorter) tmpModel).getModel();
        }
        else {
            model = tmpModel;
        }

        if (model instanceof EnvironnementTableModel) {
            ((EnvironnementTableModel) model).refreshRow(lot);
        }
    }
}
