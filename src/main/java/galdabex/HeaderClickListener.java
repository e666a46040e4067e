/*
 * Mouse listener on a table header that changes a TableSorter's sort keys when a column header is
 * clicked. It saves the selected rows as model indices and clears the selection, then updates the
 * sort. Finally it selects the same model rows again at their new view positions, so the selection
 * follows the data through the re-sort.
 */
package galdabex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

final class HeaderClickListener extends MouseAdapter
{

    private TableSorter sorter;

    public final void mouseClicked(MouseEvent mouseevent)
    {
        JTableHeader jtableheader = (JTableHeader)mouseevent.getSource();
        JTable jtable = jtableheader.getTable();
        // Selected indices are view rows, which change when the order changes, so they are turned
        // into model rows before the sort is touched.
        int selectedRows[] = jtable.getSelectedRows();
        int modelRows[] = new int[selectedRows.length];
        for (int k = 0; k < selectedRows.length; k++)
        {
            modelRows[k] = sorter.viewToModel(selectedRows[k]);
            jtable.removeRowSelectionInterval(selectedRows[k], selectedRows[k]);
        }

        TableColumnModel tablecolumnmodel = jtableheader.getColumnModel();
        int i = tablecolumnmodel.getColumnIndexAtX(mouseevent.getX());
        // Sort keys are stored by model column, so the clicked view column is mapped to the model
        // first and column reordering does not matter.
        if ((i = tablecolumnmodel.getColumn(i).getModelIndex()) != -1)
        {
            int j = sorter.getSortOrder(i);
            // A plain click drops every other sort key, so this column alone decides the order.
            // With Ctrl held the other keys stay, and this column's key is added or changed, which
            // gives sorting on several columns.
            if (!mouseevent.isControlDown())
            {
                sorter.sortKeys.clear();
                sorter.refreshSort();
            }
            // cycles through -1, 0, 1 (backwards with shift)
            int l = ((j + (mouseevent.isShiftDown() ? -1 : 1)) + 4) % 3 - 1;
            // Without Shift a click moves 0 to 1, 1 to -1 and -1 back to 0; for example order 1
            // gives ((1+1)+4)%3-1 = -1. Shift runs the cycle the other way. Order 0 removes the
            // key.
            sorter.setSortOrder(i, l);
        }
        if (modelRows.length != 0)
        {
            for (int i1 = 0; i1 < modelRows.length; i1++)
            {
                // modelToView rebuilds the index for the new order, so each saved model row is
                // selected where it now appears.
                int viewRow = sorter.modelToView(modelRows[i1]);
                jtable.addRowSelectionInterval(viewRow, viewRow);
            }

        }
    }

	private HeaderClickListener(TableSorter sorter) {
		super();
		this.sorter = sorter;
	}

	HeaderClickListener(TableSorter sorter, byte b) {
		this(sorter);
	}

	
}
