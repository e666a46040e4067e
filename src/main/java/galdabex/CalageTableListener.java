/*
 * Keeps the owning panel's pathway table in step with project node events for the sub-project that
 * the panel's shared selection currently holds. An inserted node only repaints the row of its
 * pathway, which is found by identity in the current model. An added node rebuilds the whole table
 * model from the selected sub-project's entries, tells the panel's editorListener that the update
 * ended, and selects the last row.
 */
package galdabex;

import java.util.Collection;

/**
 * Met à jour la table des cheminements lorsque le modèle change.
 */
final class CalageTableListener extends EmptyListener {

    private CheminementPanel2 owner;

    /**
     * @param owner Le panneau propriétaire.
     */
    CalageTableListener(CheminementPanel2 owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onNodeInserted(Context context) {
        if (!context.getSubProject().equals(this.owner.selection.getSubProject())) {
            return;
        }

        CheminementTableModel dataModel = (CheminementTableModel) this.owner.getCheminementTable().getUnderlyingModel();
        dataModel.refreshRow(context.getPathway());
    }

    @Override
    public final void onNodeAdded(Context context) {
        if (this.owner.selection == context) {
            return;
        }

        // This identity test accepts null on either side, and two nulls count as the same
        // sub-project, so the table is still rebuilt, empty, with its selection cleared.
        CalibrationContext node = context == null ? null : context.getSubProject();
        CalibrationContext node2 = this.owner.selection == null ? null : this.owner.selection.getSubProject();
        if (node2 != node) {
            return;
        }

        // Reconstituer la liste
        Collection items = this.owner.selection == null ? null : this.owner.selection
                .getSubProject() == null ? null : this.owner.selection.getSubProject().getEntries();
        this.owner.getCheminementTable().setDataModel(new CheminementTableModel(items));
        this.owner.editorListener.endUpdate();

        if ((items != null) && (items.size() > 0)) {
            this.owner.getCheminementTable().setRowSelectionInterval(items.size() - 1, items.size() - 1);
        } else {
            this.owner.getCheminementTable().clearSelection();
        }
    }
}
