/*
 * When a task on a lot finishes, repaints that lot's row in a TronconsPanel and, if it is the
 * selected lot, refreshes the detail fields.
 */
package galdabex;

import javax.swing.table.TableModel;

final class RowChangeListener extends EmptyListener {
	
    private TronconsPanel panel;
    
    RowChangeListener (TronconsPanel p) {
		panel = p;
    }
    
    @Override
    public final void onTaskFinished (Network t) {
		
		TableModel inputModel = panel.getTable().getModel();
		if (inputModel != null) {
			TableModel model;
			// The table's model may be a TableSorter wrapping the lot model, so it is unwrapped
			// before the type check.
			if (inputModel instanceof TableSorter) {
				model = ((TableSorter) inputModel).getModel();
			} else {
				model = inputModel;
			}
			if (model instanceof LotTableModel2) {
				((LotTableModel2) model).refreshLot(t);
			}
		}
		int rpos = panel.getTable().getSelectedModelRow();
		if (rpos == -1) {
			return;
		}
		LotTableModel2 ltm = (LotTableModel2) panel.getTable().getUnderlyingModel();
		Network leModel = ltm.getLot(rpos);
		// Identity check: the details are refreshed only when the finished instance is the
		// selected lot itself.
		if (leModel == t) {
			panel.refreshDetails();
		}
		
    }
    
}
