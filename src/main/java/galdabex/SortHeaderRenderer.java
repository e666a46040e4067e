/*
 * Header renderer that wraps the header's existing renderer and adds the sort arrow. The wrapped
 * renderer builds the component. When that component is a JLabel, its text is moved to the left of
 * the icon, and the icon comes from the TableSorter, sized to the label's font.
 */
package galdabex;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class SortHeaderRenderer
    implements TableCellRenderer
{

    /**
     * Package-visible so TableSorter can put the original renderer back when the header is
     * replaced.
     */
    TableCellRenderer delegate;
    private TableSorter sorter;

    public SortHeaderRenderer(TableSorter tablesorter, TableCellRenderer tablecellrenderer)
    {
        sorter = tablesorter;
        delegate = tablecellrenderer;
    }

    public final Component getTableCellRendererComponent(JTable jtable, Object obj, boolean flag, boolean flag1, int i, int j)
    {
        Component component;
        if ((component = delegate.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j)) instanceof JLabel)
        {
            JLabel jlabel = (JLabel)component;
            // 2 is SwingConstants.LEFT, so the text sits left of the arrow.
            jlabel.setHorizontalTextPosition(2);
            // Sort keys are stored by model column, so the view column is converted before the
            // lookup.
            j = jtable.convertColumnIndexToModel(j);
            jlabel.setIcon(sorter.getSortIcon(j, jlabel.getFont().getSize()));
        }

        return component;
    }
}
