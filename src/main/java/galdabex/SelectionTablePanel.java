/*
 * Split table panel whose caller supplies the item collection directly. loadWithFilter stores the
 * items, the selection and the filter flag before filling the top table, and then selects the
 * first top row if one exists. onRowSelected uses that stored state to give the bottom table a
 * CumulsCassesObsTableModel when filtered, or a CumulsCassesTableModel otherwise.
 */
package galdabex;

import java.util.Collection;

public final class SelectionTablePanel extends TableSplitPanel {

    private Collection items;

    private Collection selectedItems;

    private boolean filtered;


    @Override
    public final void onRowSelected(Grandeur selected) {

        // With no selection, the bottom table is hidden and its model cleared, so no details from
        // an earlier row stay visible.
        if (selected == null) {
            getBottomTable().setVisible(false);
            getBottomTable().setDataModel(null);
            return;
        }
        if (!filtered) {

          getBottomTable().setDataModel(new CumulsCassesTableModel(selected.
              createEditor(),
              items,
              selectedItems));

      } else {
          getBottomTable().setDataModel(new CumulsCassesObsTableModel(selected.
             createEditor(),
             items,
             selectedItems));

      }

        AppHelpers.setColumnRenderers(getBottomTable());
        getBottomTable().setVisible(true);
     }


    public final void loadWithFilter(String headerText, MagnitudeRegistry registry,
                                     Collection selectedItems,
                                     Collection items,
                                     boolean filtered) {
        // The fields are assigned before showDetails runs. Any onRowSelected call made during
        // loading therefore already sees this load's items and flag.
        this.selectedItems = selectedItems;
        this.items = items;
        this.filtered = filtered;
        super.showDetails(headerText, registry, items, true);
        // The selection is cleared instead when the top table is empty, because
        // setRowSelectionInterval(0, 0) would throw on zero rows.
        if (getTopTable().getRowCount() > 0) {
            getTopTable().setRowSelectionInterval(0, 0);
        }
        else {
            getTopTable().clearSelection();
        }
    }


}
