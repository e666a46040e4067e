/*
 * Provides the left table, listing one column of names for every RowItem in the dialog's rows that
 * is not selected. Visible table rows are counted on each call by scanning data.rows, and
 * indexOfRow maps a visible row back to its position in that list. Once an item is selected, it
 * drops out of this model and appears in the modality table, because that model counts the
 * opposite state.
 */
package galdabex;

import javax.swing.table.AbstractTableModel;

/**
 * Modèle de la table des grandeurs.
 */
public final class GrandeursTableModel extends AbstractTableModel
{
    private CreationCheminementDialog data = null;

    protected GrandeursTableModel(CreationCheminementDialog data)
    {
        super();
        this.data = data;
    }

    // données
    @Override
    public final int getRowCount()
    {
        // Recounted on every call, so the table follows select and deselect calls as soon as it is
        // refreshed.
        int n = 0;
        for (RowItem rowItem : data.rows) {
            if (rowItem.isUnselected()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public final int getColumnCount()
    {
        return 1;
    }

    @Override
    public final String getColumnName(int column)
    {
        return ExploMessages.getMessage("GrandeursTableModel.19");
    }

    @Override
    public final Object getValueAt(int row, int column)
    {
        int indexOfRow = indexOfRow(row);
        return data.rows.get(indexOfRow).toString();
    }

    /**
     * Scans rows, bumping j on each unselected item, and stops when j reaches row. With rows [A
     * selected, B, C], row 1 gives j=1 at C, so it returns 2. If row is never reached, the last
     * index is returned.
     */
    private int indexOfRow(int row)
    {
        // récupère l'index du nom d'item de la ligne row dans la data.rows
        int j = -1;
        int indexOfRow = -1;
        for (RowItem rowItem : data.rows) {
            indexOfRow += 1;
            if (rowItem.isUnselected()) {
                j += 1;
            }
            if (row == j) {
                break;
            }
        }
        return indexOfRow;
    }

    public final RowItem getRowItem(int row)
    {
        RowItem rowItem = null;
        // A negative row, as JTable reports when nothing is selected, yields null.
        if (row >= 0) {
            rowItem = data.rows.get(indexOfRow(row));
        }
        return rowItem;
    }
}
