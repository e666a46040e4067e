/*
 * Provides the right table of selected RowItems, with the item name in column 0 and the chosen
 * qualitative value in column 1. Visible rows map back to data.rows through each item's
 * selectedRow, which RowItem.select sets. Column 1 is editable only on the right table's selected
 * row and only for items with a group. setColumnEditor installs a combo over that row's model, and
 * setValueAt stores the chosen ValueChoice's value back into the RowItem.
 */
package galdabex;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Modèle de la table des modalités (table de droite).
 */
public final class ModaliteTableModel extends AbstractTableModel
{

    private CreationCheminementDialog data = null;

    protected ModaliteTableModel(CreationCheminementDialog data)
    {
        super();
        this.data = data;
    }

    // données
    @Override
    public final int getRowCount()
    {
        // Counts selected items only, the complement of GrandeursTableModel's count.
        int n = 0;
        for (RowItem rowItem : data.rows) {
            if (rowItem.isSelected()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public final int getColumnCount()
    {
        return 2;
    }

    @Override
    public final String getColumnName(int column)
    {
        if (column == 0) {
            return ExploMessages.getMessage("GrandeursTableModel.19");
        }
        return MetierMessages.getMessage("MODALITE_REF");
    }

    /**
     * Finds the first item whose selectedRow equals row; returns -1 when none holds that position,
     * which deselected items always do since their selectedRow is -1.
     */
    private int indexOfRow(int row)
    {
        // récupère l'index du nom d'item de la ligne row dans la data.rows
        int indexOfRow = -1;
        for (int i = 0; i < data.rows.size(); i++) {
            if (data.rows.get(i).selectedRow == row) {
                indexOfRow = i;
                break;
            }
        }
        return indexOfRow;
    }

    @Override
    public final Object getValueAt(int row, int column)
    {
        String nomItem;
        int indexOfRow = indexOfRow(row);
        if (column == 0) {
            nomItem = data.rows.get(indexOfRow).toString();
        } else {
            // An item without a chosen value shows an empty cell in column 1.
            if (data.rows.get(indexOfRow).getSelectedValue() != null) {
                nomItem = data.rows.get(indexOfRow).getSelectedValue().getLabel();
            } else {
                nomItem = null;
            }
        }
        return nomItem;
    }

    public final RowItem getRowItem(int row)
    {
        RowItem rowItem = null;
        if (row >= 0) {
            rowItem = data.rows.get(indexOfRow(row));
        }
        return rowItem;
    }

    @Override
    public final boolean isCellEditable(int row, int column)
    {
        // Editing is limited to the row selected in the right table because the column has a
        // single editor built for one row.
        if (column == 1 && data.getRightTable().getSelectedRow() == row) {
            int indexOfRow = indexOfRow(row);
            if (data.rows.get(indexOfRow).hasGroup()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setValueAt(Object value, int row, int column)
    {
        RowItem rowItem;
        // The value is cast to ValueChoice, the element type of the combo used as editor, and only
        // its QualitativeValue is kept.
        if (column == 1 && (rowItem = getRowItem(row)).hasGroup()) {
            rowItem.setSelectedValue(((ValueChoice) value).item);
        }
    }

    // JComboBox

    private DefaultComboBoxModel getComboModel(int row)
    {
        int indexOfRow = indexOfRow(row);
        return data.rows.get(indexOfRow).getComboModel();
    }

    /**
     * A TableColumn has one editor for all rows, so this rebuilds it around the given row's combo
     * model; rows without a group leave the current editor in place.
     */
    public final void setColumnEditor(int row, TableColumn column)
    {
        int indexOfRow = indexOfRow(row);
        if (data.rows.get(indexOfRow).hasGroup()) {
            JComboBox valueCombo = new JComboBox(getComboModel(row));
            // editeur pour la table
            DefaultCellEditor editor = new DefaultCellEditor(valueCombo);
            column.setCellEditor(editor);
        }
    }

}
