/*
 * Listens to the wrapped model and passes its changes on through the TableSorter, deciding whether
 * the cached sorted order can be kept.
 */
package galdabex;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableModelHandler
    implements TableModelListener
{

    private TableSorter sorter;

    public final void tableChanged(TableModelEvent tablemodelevent)
    {
        // With no sort keys, view rows equal model rows, so the event is forwarded unchanged once
        // the caches are dropped.
        if (!sorter.isSorting())
        {
            sorter.clearCache();
            sorter.fireTableChanged(tablemodelevent);
            return;
        }
        // First row -1 marks a header or structure change, so all sort keys are dropped before the
        // event is forwarded.
        if (tablemodelevent.getFirstRow() == -1)
        {
            sorter.sortKeys.clear();
            sorter.refreshSort();
            sorter.fireTableChanged(tablemodelevent);
            return;
        }
        int i;
        // A one-row change in a single column that is not a sort key cannot change the order. It
        // is remapped to its view row and the cache is kept, but only if the index is already
        // built. Any other change invalidates the order and is reported as a full data change.
        if ((i = tablemodelevent.getColumn()) != -1 && tablemodelevent.getFirstRow() == tablemodelevent.getLastRow() && sorter.getSortOrder(i) == 0 && sorter.modelToViewIndex != null)
        {
            int j = sorter.buildModelToViewIndex()[tablemodelevent.getFirstRow()];
            sorter.fireTableChanged(new TableModelEvent(sorter, j, j, i, tablemodelevent.getType()));
            return;
        } else
        {
            sorter.clearCache();
            sorter.fireTableDataChanged();
            return;
        }
    }

    private TableModelHandler(TableSorter tablesorter)
    {
        sorter = tablesorter;
    }

    TableModelHandler(TableSorter tablesorter, byte byte0)
    {
        this(tablesorter);
    }
}
