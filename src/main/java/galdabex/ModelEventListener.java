/*
 * Keeps a ValuesPanel in step with changes to a magnitude: on clear or reset, the row for that
 * magnitude is refreshed in the panel's GrandeursTableModel2, and then the detail text areas are
 * rebuilt. Both handlers run the same steps.
 */
package galdabex;

import javax.swing.table.TableModel;

final class ModelEventListener extends EmptyListener {

    private ValuesPanel owner;

    ModelEventListener(ValuesPanel panel) {
        owner = panel;
    }

    /**
     * @param source
     * @see galdabex.AbstractStudyListener#onItemsCleared(galdabex.Marker)
     */
    @Override
    public final void onItemsCleared(Magnitude source) {
        final TableModel tModel;
        if ((tModel = owner.getTable().getModel()) != null) {
            final javax.swing.table.TableModel model;
            // A TableSorter wraps the real model, so it is unwrapped first.
            if (tModel instanceof TableSorter) {
                model = ((TableSorter) tModel).getModel();
            } else {
                model = tModel;
            }
            if (model instanceof GrandeursTableModel2) {
                final GrandeursTableModel2 gModel = (GrandeursTableModel2) model;
                gModel.refreshRow(source);
            }
        }
        // Runs even when no matching model was found, so the text areas follow the current
        // selection.
        owner.updateDetail();
    }

    /**
     * @param source
     * @see galdabex.AbstractStudyListener#onItemsReset(galdabex.Marker)
     */
    @Override
    public final void onItemsReset(Magnitude source) {
        final TableModel tModel;
        if ((tModel = owner.getTable().getModel()) != null) {
            final javax.swing.table.TableModel model;
            if (tModel instanceof TableSorter) {
                model = ((TableSorter) tModel).getModel();
            } else {
                model = tModel;
            }
            if (model instanceof GrandeursTableModel2) {
                final GrandeursTableModel2 gModel = (GrandeursTableModel2) model;
                gModel.refreshRow(source);
            }
        }
        owner.updateDetail();
    }

}
