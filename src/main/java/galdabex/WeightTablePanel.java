/*
 * Split table panel whose bottom table shows CumulsTronconsObsTableModel details for the selected
 * top row, built from the items passed to the latest loadWithFilter call.
 */
package galdabex;

import java.util.Collection;

public final class WeightTablePanel extends TableSplitPanel {

    private Collection items;

    
    @Override
    public final void onRowSelected(Grandeur selected) {
        // With no selection, the bottom table is hidden and its model cleared, so details from an
        // earlier row do not remain.
        if (selected == null) {
            getBottomTable().setVisible(false);
            getBottomTable().setDataModel(null);
            return;
        }
        CumulsTronconsObsTableModel tableModeleConnected = new CumulsTronconsObsTableModel(selected.createEditor(),
                 items);
        getBottomTable().setDataModel(tableModeleConnected);
        AppHelpers.setColumnRenderers(getBottomTable());
        getBottomTable().setVisible(true);
    }




    public final void loadWithFilter(String headerText, MagnitudeRegistry registry, Collection items) {
        super.showDetails(headerText, registry, items, false);
        // Assigned after showDetails, so an onRowSelected call made during showDetails would still
        // use the previous items.
        this.items=items;
        // Selects row 0 only when rows exist; setRowSelectionInterval(0, 0) throws on an empty
        // table.
        if (getTopTable().getRowCount() > 0) {
            getTopTable().setRowSelectionInterval(0, 0);
        }
        else{
            getTopTable().clearSelection();
        }

    }
}
