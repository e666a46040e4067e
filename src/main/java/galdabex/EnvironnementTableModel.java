/*
 * Lists environments with their name, section name and batch name, sorted once at construction
 * with EnvironmentComparator. Row indexes refer to the sorted list, which getLot and refreshRow
 * both use.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class EnvironnementTableModel extends BaseTableModel2 {
    private String[] columnNames = {
        MetierMessages.getMessage("ENVIRONNEMENT"),
        MetierMessages.getMessage("LOT_TRONCONS"),
        MetierMessages.getMessage("LOT_CASSES")};

    private List rows;

    public EnvironnementTableModel(final Collection lots) {
        this.rows = new ArrayList(lots.size());

        this.rows.addAll(lots);
        
        Collections.sort(this.rows, new EnvironmentComparator());
    }

    @Override
	public final int getColumnCount() {
        return this.columnNames.length;
    }

    @Override
	public final int getRowCount() {
        return this.rows.size();
    }

    @Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
        final Environment lot = (Environment) this.rows.get(rowIndex);

        switch (columnIndex) {
            case 0: return lot.getName();
            case 1: return lot.getSection().getName();
            case 2: return lot.getBatch().getName();
            default: return "N/A";
        }
    }

    /**
     * The name array is read directly, so an index outside 0 to 2 throws.
     */
    @Override
	public final String getColumnName(final int columnIndex) {
        return this.columnNames[columnIndex];
    }

    public final Environment getLot(final int rowIndex) {
        return (Environment) this.rows.get(rowIndex);
    }

    /**
     * Looks the environment up with indexOf, so matching uses equals; an environment not in the
     * list is ignored, otherwise listeners are told that only that one row changed.
     */
    public final void refreshRow(final Environment lot) {
        final int index = this.rows.indexOf(lot);

        if (index == -1) {
            return;
        }

        this.fireTableRowsUpdated(index, index);
    }
}
