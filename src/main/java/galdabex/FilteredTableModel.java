/*
 * Presents a read-only view of another table model restricted to chosen rows and columns, mapping
 * each view index through the index arrays to the wrapped model.
 */
package galdabex;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Modèle chargé de filtrer une table.
 *
 */
final public class FilteredTableModel implements TableModel 
{
  private TableModel model;
  private int[] rowIndices;
  private int[] columnIndices;

  public FilteredTableModel(TableModel mdl, int[] rows, int[] cols) {
    super();
    this.model=mdl;
    this.rowIndices=rows;
    this.columnIndices=cols;
    
    // A null index array becomes an empty one, so the view then reports zero rows or columns
    // instead of failing on length.
    if (columnIndices==null)
      columnIndices=new int[0];
    if (rowIndices==null)
      rowIndices=new int[0];
  }

  /**
   * Listener registration is ignored, so this view sends no change events.
   */
  public final void addTableModelListener(TableModelListener l) {
  }

  public final Class getColumnClass(int columnIndex) {
    return model.getColumnClass(columnIndices[columnIndex]);
  }

  public final int getColumnCount() {
    return columnIndices.length;
  }

  public final String getColumnName(int columnIndex) {
    return model.getColumnName(columnIndices[columnIndex]);
  }

  public final int getRowCount() {
    return rowIndices.length;
  }

  /**
   * View row 0 with rowIndices {4,7} reads model row 4; an index outside the arrays throws
   * ArrayIndexOutOfBoundsException.
   */
  public final Object getValueAt(int rowIndex, int columnIndex) {
    return model.getValueAt(rowIndices[rowIndex],
                            columnIndices[columnIndex]);
  }

  public final boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }

  public final void removeTableModelListener(TableModelListener l) {
    
  }

  public final void setValueAt(Object aValue, int rowIndex, int columnIndex) {
  }
}
