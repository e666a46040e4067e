/*
 * Reacts to model changes for the prevision panel. onNodeInserted adds a newly started pathway to
 * the date combo when it has the same suggestion source as the panel's selection and is not listed
 * yet. If that pathway is also the one in the callback's current state, it is replayed through the
 * selection listener so the panel selects it. onTypedNodeAdded reloads the prevision table from
 * the selected pathway when the event concerns that same pathway.
 */
package galdabex;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;

final class PrevisionModelListener extends EmptyListener{

    private PrevisionPanel panel;

    PrevisionModelListener(final PrevisionPanel panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onNodeInserted(Context other)
    {
        if (!other.getSuggestionSource().equals(this.panel.selection.getSuggestionSource()))
        {
            return;
        }
        if (!other.getPathway().isStarted())
        {
            return;
        }
        CalageList indic = other.getPathway();

        boolean found = false;
        final DefaultComboBoxModel model = (DefaultComboBoxModel) panel.getDateCombo().getModel();

        // The duplicate check uses equals, so inserting the same pathway twice leaves one combo
        // entry.
        for (int i = 0, length = model.getSize(); i < length; i++)
        {
            final PrevisionItem item = (PrevisionItem) model.getElementAt(i);
            if (item.getPrevision().equals(indic))
            {
                found = true;
                break;
            }
        }
        if (!found)
        {
            model.addElement(new PrevisionItem(indic));
            if (indic.equals(panel.callback.getState().getPathway()))
            {
                panel.selectionListener.onGroupAdded(this.panel.selection.withPathway(indic));
            }
        }
    }
	
    @Override
    public final void onTypedNodeAdded(Context other)
    {
        // Compares pathways by reference and treats a null event or null selection as a null
        // pathway. Any mismatch means the event is ignored.
        if ((other == null ? null : other.getPathway()) != (this.panel.selection == null ? null : this.panel.selection.getPathway()))
        {
            return;
        }
        final CalageList indicator = (CalageList) this.panel.selection.getPathway();
        Collection data = null;
        if (indicator != null)
        {
            data = indicator.getPrevisions();
        }

        if (data != null)
        {
            this.panel.getPrevisionTable().setDataModel(new PrevisionTableModel(data));
        }
        else
        {
            // A missing collection gives an empty table rather than keeping stale rows. Column
            // renderers are reapplied after every model swap.
            this.panel.getPrevisionTable().setDataModel(new PrevisionTableModel(null));
        }

        AppHelpers.setColumnRenderers(this.panel.getPrevisionTable());
    }
}
