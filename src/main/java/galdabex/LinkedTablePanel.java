/*
 * Split table panel for a set of selected rows. The top table is filled through showDetails, and
 * the bottom table shows details for the selected top row. loadWithFilter stores the selection and
 * the filter flag, derives the item collection, fills the top table and selects its first row.
 * onRowSelected builds the bottom model from that stored state, using the Val model when filtered
 * and the Prev model otherwise.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public final class LinkedTablePanel extends TableSplitPanel {

    private Collection items;

    private Collection selectedItems;

    private boolean filtered;


    @Override
    public final void onRowSelected(Grandeur selected) {
        // With no selection, the bottom table is hidden and its model cleared, so no details from
        // a previous row remain.
        if (selected == null) {
            getBottomTable().setVisible(false);
            getBottomTable().setDataModel(null);
            return;
        }

        if (!filtered) {
            getBottomTable().setDataModel(new CumulsCassesPrevTableModel(selected.createEditor(), items,
                    selectedItems));
            AppHelpers.setColumnRenderers(getBottomTable());
            getBottomTable().setVisible(true);
        } else {
            getBottomTable().setDataModel(new CumulsCassesValTableModel(selected.createEditor(), items, selectedItems));
            AppHelpers.setColumnRenderers(getBottomTable());
            getBottomTable().setVisible(true);

        }


    }


    public final void loadWithFilter(String headerText, MagnitudeRegistry registry, Collection selectedItems,
                                     boolean filtered) {
        this.selectedItems = selectedItems;
        this.filtered = filtered;
        // In filtered mode every selected item must be a ForecastRow. Only sections with positive
        // length contribute their children, so a zero-length section adds nothing.
        if (this.filtered) {
            items = new LinkedList();
            for (Iterator i = selectedItems.iterator(); i.hasNext(); ) {
                ForecastRow row = (ForecastRow) i.next();
                TronconSousProjet section = row.getSection();
                if (section.getLength() > 0) {
                    items.addAll(section.getChildren());
                }
            }
        } else {
            items = AppHelpers.flattenSubItems(selectedItems);
        }
        super.showDetails(headerText, registry, items, true);
        // The first row is selected only when rows exist, because setRowSelectionInterval(0, 0) on
        // an empty table throws IllegalArgumentException.
        if (getTopTable().getRowCount() > 0) {
            getTopTable().setRowSelectionInterval(0, 0);
        } else {
            getTopTable().clearSelection();
        }
    }



}
