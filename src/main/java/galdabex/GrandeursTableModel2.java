package galdabex;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * table model listing the qualitative, quantitative and date grandeurs of a {@link Project},
 * sorted by name. It extends {@link BaseTableModel2}.
 */
public final class GrandeursTableModel2 extends BaseTableModel2 {

    /**
     * Indexes 0 to 6 match the switch cases in GrandeurRow and its subclasses. Index 4 is shown
     * only when a selection is set.
     */
    private String[] columnNames = {
    		  MetierMessages.getMessage("GRANDEUR.NOM_COURT"),
    		  MetierMessages.getMessage("GRANDEUR.NOM_LONG"),
              MetierMessages.getMessage("GRANDEUR.TYPE"),
              MetierMessages.getMessage("GRANDEUR_QUANTITATIVE.UNITE"),
              MetierMessages.getMessage("MODALITE_REF"),
              ExploMessages.getMessage("GrandeursTableModel.17"),
              ExploMessages.getMessage("GrandeursTableModel.18")
    };

    private List rows = new LinkedList();
    /**
     * Null for the VariableRegistry constructor; that is what hides the reference-modality column.
     */
    private List selection  = null;

    /**
     * Without a calage list, rows have no reference modality and the table has six columns.
     */
    public GrandeursTableModel2(VariableRegistry network) {
        super();
        Collection<ResultGroup> groups = ObjectFilter.filter(network.getVariables(), ResultGroup.class);
        for (ResultGroup group : groups) {
            rows.add(new QualitativeGrandeurRow(group, null));
        }
        Collection<ValueRangeCriterion> quantitatives = ObjectFilter.filter(
                network.getVariables(), ValueRangeCriterion.class);
        for (ValueRangeCriterion grandeur : quantitatives) {
            rows.add(new QuantitativeGrandeurRow(grandeur));
        }
        Collection<DateRangeDescriptor> dates = ObjectFilter.filter(
                network.getVariables(), DateRangeDescriptor.class);
        for (DateRangeDescriptor grandeur : dates) {
            rows.add(new DateGrandeurRow(grandeur));
        }
        // Rows are added by kind and then sorted by name, ignoring case. Collections.sort is
        // stable, so equal names keep the order groups, quantitatives, dates.
        Collections.sort(rows, new RowNameComparator());
    }
    /**
     * constructor
     * @param calageList list giving the grandeurs and their sections
     */
    public GrandeursTableModel2(CalageList calageList) {
        super();
        VariableRegistry network = calageList.getNetwork();
        selection = calageList.getSections();
        Collection<ResultGroup> groups = ObjectFilter.filter(network.getVariables(), ResultGroup.class);
        for (ResultGroup group : groups) {
        	// When this is null, the row shows an empty reference-modality cell.
        	QualitativeValue qualitative = calageList.findSection(group.getKey());
            rows.add(new QualitativeGrandeurRow(group, qualitative));
        }
        Collection<ValueRangeCriterion> quantitatives = ObjectFilter.filter(
                network.getVariables(), ValueRangeCriterion.class);
        for (ValueRangeCriterion grandeur : quantitatives) {
            rows.add(new QuantitativeGrandeurRow(grandeur));
        }
        Collection<DateRangeDescriptor> dates = ObjectFilter.filter(
        		network.getVariables(), DateRangeDescriptor.class);
        for (DateRangeDescriptor grandeur : dates) {
            rows.add(new DateGrandeurRow(grandeur));
        }
        Collections.sort(rows, new RowNameComparator());
    }
    
    /**
     * Maps a view column to a row column. Without a selection, column 4 is skipped, so view 4
     * becomes 5 and 5 becomes 6; with a selection, columns map as they are.
     */
    private int toModelColumn(int column) {
        return selection == null && column > 3 ? column + 1 : column;
    }
    
    /**
     * The number of columns (depends on whether a selection is set).
     * @return int
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public final int getColumnCount() {
        // Six columns without a selection, seven with one.
        return selection == null ? columnNames.length - 1 : columnNames.length;
    }

    /**
     * The number of rows.
     * @return int
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public final int getRowCount() {
        return rows.size();
    }

    /**
     * The object for a cell.
     * @param row int
     * @param column int
     * @return Object
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public final Object getValueAt(int row, int column) {
        column = toModelColumn(column);
        GrandeurRow gRow = (GrandeurRow) rows.get(row);
        return gRow.getCellValue(column);
    }

    /**
     * The column name.
     * @param column int
     * @return String
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public final String getColumnName(int column) {
        column = toModelColumn(column);
        return columnNames[column];
    }
    
    /**
     * Getter.
     * @param row row index
     * @return the row
     */
    public final GrandeurRow getRow(int row) {
        return (GrandeurRow) rows.get(row);
    }

    /**
     * Fires an update for the row of the given grandeur, if it is present.
     * @param grandeur Marker
     */
    public final void refreshRow(Magnitude grandeur) {
        // Linear search for the first row whose key equals the grandeur; a grandeur that is not
        // present fires no event.
        int targetRow = -1;
        for (int row = 0; row < rows.size(); row++) {
            GrandeurRow r = (GrandeurRow) rows.get(row);
            if (r.getKey().equals(grandeur)) {
                targetRow = row;
                break;
            }
        }
        if (targetRow == -1) {
            return;
        }
        this.fireTableRowsUpdated(targetRow, targetRow);
    }



}
