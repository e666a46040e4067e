/*
 * Responds to selection events by replacing the owning panel's shared selection, rebuilding its
 * pathway table from the selected sub-project's entries, and refilling the read-only sub-project
 * fields and the edit button. The handlers are chained: onLengthChanged calls onEndChanged, which
 * calls onStartChanged, which calls onChanged; each stores its own derived context after the inner
 * call returns. onMarkChanged reuses onLengthChanged. Each of the four comparing handlers returns
 * at once when its part of the incoming context is the same object as in the current selection, so
 * an unchanged level neither rebuilds nor calls further in.
 */
package galdabex;

import java.util.Collection;

/**
 * Met à jour la sélection du panneau, la table des cheminements et les infos du sous-projet
 * lorsque la sélection change.
 */
final class SelectionChangeListener extends EventAdapter {

    /**
     * The panel whose selection, table model, fields and edit button every handler writes.
     */
    private CheminementPanel2 owner;

    /**
     * @param owner Le panneau propriétaire.
     */
    SelectionChangeListener(CheminementPanel2 owner) {
        super();

        this.owner = owner;
    }

    @Override
    public final void onLengthChanged(Context context) {
        // Identity test on the pathway: the same object means there is nothing to update, while an
        // equal but distinct object still runs the full update.
        if (context.getPathway() == this.owner.selection.getPathway()) {
            return;
        }

        // Runs before the lookup below because, when the sub-project has changed, it swaps the
        // table model first, so indexOf searches the new sub-project's pathways.
        this.onEndChanged(context);
        // Assigned after the inner call, which stores its own derived contexts in selection;
        // assigning last keeps withLength's result.
        this.owner.selection = context.withLength();

        CalageList p = context.getPathway();

        int index = -1;
        if (p != null) {
            CheminementTableModel dataModel = (CheminementTableModel) this.owner.getCheminementTable()
                    .getUnderlyingModel();
            index = dataModel.indexOf(p);
        }

        // index stays -1 when the context has no pathway or its pathway is not in the current
        // model, and the table selection is then cleared.
        if (index != -1) {
            this.owner.getCheminementTable().setRowSelectionInterval(index, index);
        } else {
            this.owner.getCheminementTable().clearSelection();
        }
    }

    @Override
    public final void onStartChanged(Context context) {
        if (context.getStart() == this.owner.selection.getStart()) {
            return;
        }

        // onChanged runs first and may already rebuild the table; this handler then rebuilds it
        // again from the selection it stores.
        this.onChanged(context);
        this.owner.selection = context.withStart();

        // Reconstituer la liste
        Collection items = this.owner.selection == null ? null : this.owner.selection
                .getSubProject() == null ? null : this.owner.selection.getSubProject().getEntries();
        // With no selection or no sub-project, items is null and the model is empty; with three
        // entries the model has three rows and row 2 is selected.
        this.owner.getCheminementTable().setDataModel(new CheminementTableModel(items));
        this.owner.editorListener.endUpdate();

        if ((items != null) && (items.size() > 0)) {
            this.owner.getCheminementTable().setRowSelectionInterval(items.size() - 1, items.size() - 1);
        } else {
            this.owner.getCheminementTable().clearSelection();
        }

        CalibrationContext model = this.owner.selection == null ? null : this.owner.selection
                .getSubProject() == null ? null : this.owner.selection.getSubProject();

        if (model != null) {
            this.owner.getNameField().setText(model.getName());
            this.owner.getFirstField().setText(FormatConfig.getDateFormat().formatDate(model.getStartDate()));
            this.owner.getSecondField().setText(FormatConfig.getDateFormat().formatDate(model.getEndDate()));
            // Without a completion range the last two fields are blanked, so dates from a
            // previously shown sub-project do not remain.
            if (model.hasCompletionRange()) {
                this.owner.getThirdField()
                        .setText(FormatConfig.getDateFormat().formatDate(model.getCompletionStartDate()));
                this.owner.getFourthField()
                        .setText(FormatConfig.getDateFormat().formatDate(model.getCompletionEndDate()));
            } else {
                this.owner.getThirdField().setText("");
                this.owner.getFourthField().setText("");
            }
            this.owner.getEditButton().setEnabled(true);
        } else {
            this.owner.getNameField().setText("");
            this.owner.getFirstField().setText("");
            this.owner.getSecondField().setText("");
            this.owner.getEditButton().setEnabled(false);
            this.owner.getThirdField().setText("");
            this.owner.getFourthField().setText("");
        }
    }

    @Override
    public final void onMarkChanged(Context context) {
        // A mark change is handled exactly like a pathway change.
        this.onLengthChanged(context);
    }

    @Override
    public final void onChanged(Context context) {
        // Innermost handler of the chain: it calls no other handler and compares the value by
        // identity.
        if (context.getValue() == this.owner.selection.getValue()) {
            return;
        }
        this.owner.selection = context.withCover();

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

        CalibrationContext model = this.owner.selection == null ? null : this.owner.selection
                .getSubProject() == null ? null : this.owner.selection.getSubProject();

        if (model != null) {
            this.owner.getNameField().setText(model.getName());
            this.owner.getFirstField().setText(FormatConfig.getDateFormat().formatDate(model.getStartDate()));
            this.owner.getSecondField().setText(FormatConfig.getDateFormat().formatDate(model.getEndDate()));
            if (model.hasCompletionRange()) {
                this.owner.getThirdField()
                        .setText(FormatConfig.getDateFormat().formatDate(model.getCompletionStartDate()));
                this.owner.getFourthField()
                        .setText(FormatConfig.getDateFormat().formatDate(model.getCompletionEndDate()));
            } else {
                this.owner.getThirdField().setText("");
                this.owner.getFourthField().setText("");
            }
            this.owner.getEditButton().setEnabled(true);
        } else {
            this.owner.getNameField().setText("");
            this.owner.getFirstField().setText("");
            this.owner.getSecondField().setText("");
            this.owner.getEditButton().setEnabled(false);
            this.owner.getThirdField().setText("");
            this.owner.getFourthField().setText("");
        }
    }

    @Override
    public final void onEndChanged(Context context) {
        // The rebuild cascade starts here when the sub-project is new: onStartChanged, and through
        // it onChanged, may each rebuild the table before this handler stores context.withEnd()
        // and rebuilds once more.
        if (context.getSubProject() == this.owner.selection.getSubProject()) {
            return;
        }

        this.onStartChanged(context);
        // For a context that differs in sub-project, start and value, the table is rebuilt three
        // times and selection ends as withEnd's result. If only the sub-project differs, the inner
        // handler returns early and the table is rebuilt once, here.
        this.owner.selection = context.withEnd();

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

        CalibrationContext model = this.owner.selection == null ? null : this.owner.selection
                .getSubProject() == null ? null : this.owner.selection.getSubProject();

        if (model != null) {
            this.owner.getNameField().setText(model.getName());
            this.owner.getFirstField().setText(FormatConfig.getDateFormat().formatDate(model.getStartDate()));
            this.owner.getSecondField().setText(FormatConfig.getDateFormat().formatDate(model.getEndDate()));
            if (model.hasCompletionRange()) {
                this.owner.getThirdField()
                        .setText(FormatConfig.getDateFormat().formatDate(model.getCompletionStartDate()));
                this.owner.getFourthField()
                        .setText(FormatConfig.getDateFormat().formatDate(model.getCompletionEndDate()));
            } else {
                this.owner.getThirdField().setText("");
                this.owner.getFourthField().setText("");
            }
            this.owner.getEditButton().setEnabled(true);
        } else {
            // Clearing all five fields and disabling the button leaves nothing from the previous
            // sub-project on screen.
            this.owner.getNameField().setText("");
            this.owner.getFirstField().setText("");
            this.owner.getSecondField().setText("");
            this.owner.getEditButton().setEnabled(false);
            this.owner.getThirdField().setText("");
            this.owner.getFourthField().setText("");
        }
    }
}
