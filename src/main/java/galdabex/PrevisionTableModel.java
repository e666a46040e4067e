/*
 * Table model for previsions with three columns: the name, then start and end as Date columns,
 * each headed by a translated label. The constructor copies the given collection into its own list
 * and sorts it with NameComparator2. Row order therefore does not follow the caller's collection,
 * and later additions to or removals from that collection are not seen.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class PrevisionTableModel extends BaseTableModel2
{
    private String[] columnNames;
    private List rows;
    public PrevisionTableModel(final Collection rows)
    {
        super();
        this.columnNames = new String[] {MetierMessages.getMessage("PREVISION"), TaskMessages.translate("JPanelListePrevisions.1"), TaskMessages.translate("JPanelListePrevisions.2")};
        if (rows != null)
        {
            // A null collection yields zero rows rather than a null list, so getRowCount and
            // indexOfRow work in both cases.
            this.rows = new ArrayList(rows.size());
            this.rows.addAll(rows);
            Collections.sort(this.rows, new NameComparator2());
        }
        else {this.rows = new ArrayList(0);}
    }

    public final int getColumnCount()
    {
        return this.columnNames.length;
    }
    public final int getRowCount()
    {
        return this.rows.size();
    }
    public final Object getValueAt(final int rowIndex, final int columnIndex)
    {
        // rowIndex must be within 0 to getRowCount()-1, or the list lookup throws.
        final Prevision previsionObject = (Prevision) this.rows.get(rowIndex);
        switch (columnIndex)
        {
            case 0 :
                return previsionObject.getName();
            case 1 :
                return previsionObject.getStart();
			case 2 :
                return previsionObject.getEnd();
            default :
                return "N/A"; //$NON-NLS-1$
        }
    }
    public final String getColumnName(final int index)
    {
        return this.columnNames[index];
    }
    /**
     * Linear search by equals over the sorted rows. It returns the model index of the first match,
     * or -1 when there is none. For example, with rows [A, B, C], indexOfRow(B) gives 1.
     */
    public final int indexOfRow(final Prevision run)
    {
        for (int i = 0; i < this.rows.size(); i++)
        {
            Prevision pw = (Prevision) this.rows.get(i);
            if (pw.equals(run))
            {
                return i;
            }
        }
        return -1;
    }

    public final Prevision getRow(final int index)
    {
        return (Prevision) rows.get(index);
    }
    /**
     * Column classes match getValueAt: String for the name and Date for both date columns, so the
     * table can pick type-specific renderers. Any other index falls back to String.
     */
    public final Class getColumnClass(final int columnIndex)
    {
        switch (columnIndex)
        {
            case 0 :
                return String.class;
            case 1 :
                return Date.class;
			case 2 :
                return Date.class;
            default :
                return String.class;
        }
    }
}
