/*
 * Holds one magnitude row shared by both tables: the Magnitude, an optional ResultGroup of
 * qualitative values, the chosen value and the selection state that moves the row between the left
 * and right tables. select and deselect keep selected and selectedRow consistent. syncSelection
 * highlights the row in whichever table currently shows it. compareTo orders items by magnitude
 * name.
 */
package galdabex;

import java.util.ArrayList;

import javax.swing.JTable;

public final class RowItem implements Comparable
{
    Magnitude item;
    private ResultGroup group = null;
    private QualitativeValue selectedValue = null;
    private boolean selected = false; // état de sélection de la ligne dans la liste de gauche
    int selectedRow = -1; // ligne dans la liste de droite si selected == true  sinon -1
    private ItemComboBoxModel comboModel = null; // modèle pour la combo des modalité de la grandeur

    public RowItem(CreationCheminementDialog ownerDialog, Magnitude item, ResultGroup group)
    {
        this.item = item;
        this.selected = false;
        this.selectedRow = -1;
        this.group = group;
        // Only a non-empty group is sorted and gets a default value, the first member after
        // sorting, plus a combo model; an empty group leaves both null while hasGroup still
        // returns true.
        if (this.group != null && this.group.getMembers().size() > 0) {
            this.group.sortMembers();
            selectedValue = (QualitativeValue) this.group.getMembers().get(0);
            this.comboModel = new ItemComboBoxModel(ownerDialog, this.group);
        }
        
    }

    @Override
    public final String toString()
    {
        return this.item.getName();
    }

    public final Magnitude getItem()
    {
        return item;
    }

    public final QualitativeValue getSelectedValue()
    {
        return selectedValue;
    }

    public final void setSelectedValue(QualitativeValue selectedValue)
    {
        this.selectedValue = selectedValue;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final boolean isUnselected()
    {
        return !selected;
    }

    public final void select(int row)
    {
        this.selected = true;
        this.selectedRow = row;
    }

    public final void deselect()
    {
        this.selected = false;
        this.selectedRow = -1;
    }

    public final ItemComboBoxModel getComboModel()
    {
        return comboModel;
    }

    /**
     * Tests only that a group exists, not that it has members.
     */
    final boolean hasGroup()
    {
        if (group != null) {
            return true;
        }
        return false;
    }

    /**
     * Synchronise les sélections dans les 2 tables.
     */
    public final void syncSelection(JTable grandeurTable, JTable modaliteTable, ArrayList<RowItem> rows)
    {
        int row = -1;
        // A selected item is shown in the right table at selectedRow, so the left selection is
        // cleared.
        if (this.selected) {
            grandeurTable.clearSelection();
            modaliteTable.setRowSelectionInterval(this.selectedRow, this.selectedRow);
        } else {
            modaliteTable.clearSelection();
            // cherche l'indice de this
            for (RowItem rowItem : rows) {
                if (rowItem.isUnselected()) {
                    row += 1;
                    if (rowItem == this) {
                        break;
                    }
                }
            }
            grandeurTable.setRowSelectionInterval(row, row);
        }

    }

    // Comparable

    @Override
    public final int compareTo(Object o)
    {
        RowItem rowItem = (RowItem) o;
        // Orders by name using String.compareTo, so the order is case-sensitive; a non-RowItem
        // argument fails the cast.
        return this.item.getName().compareTo(rowItem.item.getName());
    }
}
