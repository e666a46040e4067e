/*
 * Split table panel whose bottom table shows CumulsTronconsPrevTableModel details for the selected
 * top row, built from the item collection last given to loadWithFilter.
 */
package galdabex;

import java.util.Collection;

 public final class ValueTablePanel
      extends TableSplitPanel{
    
      private Collection items;
   
        
      
        
        
@Override
public final void onRowSelected(Grandeur selected) {
    // With no selection, the bottom table is hidden and its model cleared.
    if(selected==null){
        getBottomTable().setVisible(false);
          getBottomTable().setDataModel(null);
        return;
    }
    getBottomTable().setDataModel(new CumulsTronconsPrevTableModel(selected.createEditor(),items));
    AppHelpers.setColumnRenderers(getBottomTable());
    
    getBottomTable().setVisible(true);
}


        

public final void loadWithFilter(
        String headerText,
        MagnitudeRegistry registry,
        Collection items){
   
    // items is assigned only after showDetails, so an onRowSelected call made during showDetails
    // would still see the previous collection.
    super.showDetails(headerText, registry, items, false);
    this.items=items;
    // An empty top table has its selection cleared rather than set, since
    // setRowSelectionInterval(0, 0) throws on zero rows.
    if(getTopTable().getRowCount()>0){
      getTopTable().setRowSelectionInterval(0,0);
    }
     else{
        getTopTable().clearSelection();
    }
}


}
