/*
 * Table model that shows the rows of another model in sorted order without changing that model.
 * The ordered sort key list is shared with HeaderClickListener, SortRow and TableModelHandler.
 * From it, the sorted row array and the model-to-view index are built lazily, and clearCache
 * throws both away whenever the keys or the data change. Cell access maps the view row to a model
 * row, and setTableHeader connects a click listener and an arrow-drawing renderer to the header.
 */
package galdabex;

import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public final class TableSorter extends AbstractTableModel
{
	
    /**
     * Returned by findSortKey for an unsorted column; its order 0 lets getSortOrder report
     * unsorted without a null check.
     */
    private static SortKey noSortKey = new SortKey(-1, 0);
    private static Comparator comparableComparator = new ComparableComparator();
    private static Comparator stringComparator = new StringComparator();
    /**
     * When positive, that many rows at the end of the model are left out of the sort and keep
     * their model order.
     */
    private int rowLimit = 0;
    protected TableModel model;
    /**
     * Rows in view order; null means they must be rebuilt from the current model and keys.
     */
    private SortRow[] sortedRows = null;
    /**
     * Inverse of sortedRows, indexed by model row and holding view rows; null until it is built.
     */
    int[] modelToViewIndex = null;
    private JTableHeader header;
    private MouseListener headerListener;
    private TableModelListener modelListener;
    /**
     * Comparators keyed by column class, checked before the default ones.
     */
    private Map columnComparators = new HashMap();
    /**
     * In priority order: the first key decides and later keys break ties. A key's position also
     * sets the size of its arrow.
     */
    List sortKeys = new ArrayList();

    public final TableModel getModel()
    {
        return model;
    }

    public TableSorter()
    {
        // The listeners are created once, so setModel and setTableHeader can remove exactly the
        // instances they added.
        headerListener = new HeaderClickListener(this, (byte)0);
        modelListener = new TableModelHandler(this, (byte)0);
    }

    public TableSorter(TableModel tablemodel)
    {
        this();
        setModel(tablemodel);
    }

    public final boolean isSorting()
    {
        if (sortKeys.size() != 0)
            return true;
        return false;
    }

    public final int getSortOrder(int i)
    {
        return findSortKey(i).order;
    }

    public final void setSortOrder(int i, int j)
    {
        SortKey sortkey;
        // Any existing key for the column is removed first, so a column holds at most one key. A
        // new non-zero order goes to the end, at the lowest priority.
        if ((sortkey = findSortKey(i)) != noSortKey)
            sortKeys.remove(sortkey);
        if (j != 0)
            sortKeys.add(new SortKey(i, j));
        refreshSort();
    }

    private int getModelRow(int i)
    {
        // Indexes the sorted cache by view row, which builds the cache on first use.
        return getSortedRows()[i].row;
    }

    public final int getRowCount()
    {
        if (model == null)
            return 0;
        return model.getRowCount();
    }

    public final int getColumnCount()
    {
        if (model == null)
            return 0;
        return model.getColumnCount();
    }

    public final String getColumnName(int i)
    {
        return model.getColumnName(i);
    }

    public final Class getColumnClass(int i)
    {
        return model.getColumnClass(i);
    }

    public final boolean isCellEditable(int i, int j)
    {
        // Only the row is remapped; column indices pass through unchanged.
        return model.isCellEditable(getModelRow(i), j);
    }

    public final Object getValueAt(int i, int j)
    {
        return model.getValueAt(getModelRow(i), j);
    }

    public final void setValueAt(Object obj, int i, int j)
    {
        model.setValueAt(obj, getModelRow(i), j);
    }

    public final void setModel(TableModel tablemodel)
    {
        // The listener moves from the old model to the new one, so a replaced model no longer
        // drives this sorter.
        if (model != null)
            model.removeTableModelListener(modelListener);
        model = tablemodel;
        if (model != null)
            model.addTableModelListener(modelListener);
        // The cached orders belong to the old model, and the structure event makes the table
        // rebuild its columns.
        clearCache();
        fireTableStructureChanged();
    }

    public final void setTableHeader(JTableHeader jtableheader)
    {
        // The old header gets its original renderer back by unwrapping the SortHeaderRenderer
        // before it is detached.
        if (header != null)
        {
            header.removeMouseListener(headerListener);
            TableCellRenderer tablecellrenderer;
            if ((tablecellrenderer = header.getDefaultRenderer()) instanceof SortHeaderRenderer)
                header.setDefaultRenderer(((SortHeaderRenderer)tablecellrenderer).delegate);
        }
        header = jtableheader;
        if (header != null)
        {
            header.addMouseListener(headerListener);
            // Wraps whatever renderer the header has now, so its look is kept and only the arrow
            // is added.
            header.setDefaultRenderer(new SortHeaderRenderer(this, header.getDefaultRenderer()));
        }
    }

    protected final Icon getSortIcon(int i, int j)
    {
        SortKey sortkey;
        if ((sortkey = findSortKey(i)) == noSortKey)
            return null;
        // The key's list position is the level, so the primary key gets the largest arrow. Order
        // -1 sets the icon's ascending flag.
        return new SortArrowIcon(sortkey.order == -1, j, sortKeys.indexOf(sortkey));
    }

    protected final Comparator getComparator(int i)
    {
        // Chosen by the column's declared class: a registered comparator, otherwise compareTo for
        // Comparable classes, otherwise toString text. Example: an Integer column uses compareTo,
        // while a column declared as Object compares by text.
        Class class1 = model.getColumnClass(i);
        Comparator comparator;
        if ((comparator = (Comparator)columnComparators.get(class1)) != null)
            return comparator;
        if (Comparable.class.isAssignableFrom(class1))
            return comparableComparator;
        return stringComparator;
    }

    private SortRow[] getSortedRows()
    {
        if (sortedRows == null)
        {
            int i = model.getRowCount();
            sortedRows = new SortRow[i];
            for (int j = 0; j < i; j++)
                sortedRows[j] = new SortRow(this, j);
            // With no sort keys the rows stay in model order.
            if (isSorting())
            {
                // Example: with 10 rows and rowLimit 2, indices 0 to 7 are sorted and rows 8 and 9
                // stay at the end. With rowLimit 10 or more, nothing is sorted.
                if (rowLimit <= 0)
                    Arrays.sort(sortedRows);
                else
                if (sortedRows.length > rowLimit)
                    Arrays.sort(sortedRows, 0, sortedRows.length - rowLimit);
            }
        }
        return sortedRows;
    }

    final int[] buildModelToViewIndex()
    {
        if (modelToViewIndex == null)
        {
            int i = getSortedRows().length;
            modelToViewIndex = new int[i];
            for (int j = 0; j < i; j++)
                modelToViewIndex[getModelRow(j)] = j;
        }
        return modelToViewIndex;
    }

    final void clearCache()
    {
        sortedRows = null;
        modelToViewIndex = null;
    }

    private SortKey findSortKey(int i)
    {
        for (int j = 0; j < sortKeys.size(); j++)
        {
            SortKey sortkey;
            if ((sortkey = (SortKey)sortKeys.get(j)).column == i)
                return sortkey;
        }

        return noSortKey;
    }

    final void refreshSort()
    {
        // The caches are dropped before listeners are told, so anything that reads rows sees the
        // new order. The header is repainted to update the arrows.
        clearCache();
        fireTableDataChanged();
        if (header != null)
            header.repaint();
    }

    public final int viewToModel(int i)
    {
        SortRow asorterrow[];
        // An empty model maps the index to itself.
        if ((asorterrow = getSortedRows()) != null && asorterrow.length > 0)
            return asorterrow[i].row;
        return i;
    }

    public final int modelToView(int i)
    {
        int ai[];
        if ((ai = buildModelToViewIndex()) != null && ai.length > 0)
            return ai[i];
        return i;
    }

    public final void setRowLimit(int i)
    {
        // Takes effect only when the sort cache is next rebuilt, because the cache is not cleared
        // here.
        rowLimit = i;
    }

}
