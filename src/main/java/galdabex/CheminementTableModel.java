/*
 * Presents a sub-project's pathways as rows of a three-column table showing name, calculation mode
 * and started state, each as text. The constructor copies the given collection into a list of its
 * own, so row order is fixed at construction. Later additions or removals in the source do not
 * appear until a new model is built.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Modèle de données de la table des cheminements d'un sous-projet.
 */
public final class CheminementTableModel extends BaseTableModel2 {

    private List items;
    /** Labels des colonnes de la table */
    private String[] columnNames = { MetierMessages.getMessage("CHEMINEMENT"),
        TaskMessages.translate("JPanelListeCheminements.1"),
        TaskMessages.translate("JPanelListeCheminements.2") };

    public CheminementTableModel(Collection c) {
        super();
        if (c != null) {
            items = new ArrayList(c.size());
            items.addAll(c);
        } else {
            items = new ArrayList(0);
        }
    }

    /**
     * Searches by identity, not equals, so only the exact stored object yields its row; refreshRow
     * ignores anything else.
     */
    public final int indexOf(CalageList cheminement) {
        if (cheminement == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == cheminement) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final int getRowCount() {
        return items.size();
    }

    @Override
    public final Object getValueAt(int row, int col) {
        CalageList cheminement = (CalageList) items.get(row);
        // Column 1 maps a null mode and each of the two listed modes to a translated label; a mode
        // other than these two, like an unknown column, falls through to N/A.
        switch (col) {
        case 0:
            return cheminement.getName();
        case 1:
            CalculMode mode = cheminement.getMode();
            if (mode == null) {
                return TaskMessages.translate("JPanelListeCheminements.3");
            } else {
                switch (mode) {
                case AUTOMATIQUE:
                    return TaskMessages.translate("JPanelListeCheminements.4");
                case SEMI_AUTOMATIQUE:
                    return TaskMessages.translate("JPanelListeCheminements.5");
                }
            }
            break;
        case 2:
            return cheminement.isStarted() ? ButtonLabels.getYesLabel() : ButtonLabels.getNoLabel();
        default:
            break;
        }
        return "N/A";
    }

    @Override
    public final String getColumnName(int col) {
        // col must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        return columnNames[col];
    }

    public final void refreshRow(CalageList cheminement) {
        int row = this.indexOf(cheminement);
        if (row == -1) {
            return;
        }

        // Repaints only that row, for example row 3 for the fourth stored pathway.
        this.fireTableRowsUpdated(row, row);
    }

    public final CalageList getItem(int row) {
        return (CalageList) items.get(row);
    }
}
