/*
 * Adapts a forecast's entries to a Swing table: column 0 is the entry name, the next eight are
 * fixed attributes and forecast figures, and any further columns come from the magnitudes in the
 * registry passed at construction. Rows and magnitudes are copied into new lists once, so entries
 * or magnitudes added later do not appear until a new model is built. Every column method shifts
 * the index by one for the name column and then by the fixed count to reach the magnitude list, so
 * getValueAt, getColumnName and getColumnClass must keep the same layout.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DetailPrevisionTableModel extends BaseTableModel2 {
    private static final String[] headerIds = {"IDT"};
    private static final String[] columnKeys = {
        ExploMessages.getMessage("JPanelExploDetailPrevision.0"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.1"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.2"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.3"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.4"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.5"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.6"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.7")};

    private List rows;
    private List extraColumns;

    /**
     * Each entry is cast to ForecastRow while copying, so a collection holding any other type
     * fails here with ClassCastException. An empty registry still gets an empty list, so
     * getColumnCount and the index arithmetic never see null.
     */
    public DetailPrevisionTableModel(final Prevision prevision, final MagnitudeRegistry registry) {
        this.rows = new ArrayList(prevision.getEntries().size());

        final Iterator iter = prevision.getEntries().iterator();

        while (iter.hasNext()) {
            final ForecastRow row = (ForecastRow) iter.next();

            this.rows.add(row);
        }

        if (registry.count() > 0) {
            this.extraColumns = new ArrayList(registry.count());
            this.extraColumns.addAll(registry.all());
        }
        else {
            this.extraColumns = new ArrayList(0);
        }
    }

    @Override
	public final int getColumnCount() {
        // Example: with two magnitudes, 1 + 8 + 2 = 11 columns.
        return headerIds.length + columnKeys.length + this.extraColumns.size();
    }

    @Override
	public final int getRowCount() {
        return this.rows.size();
    }

    @Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
        if (columnIndex == 0) {
            return ((ForecastRow) this.rows.get(rowIndex)).getName();
        }

        // Example: column 10 gives simple index 9, which is past the eight fixed keys and maps to
        // magnitude 9 - 8 = 1; that magnitude evaluates the row cast to Registry, so every row
        // must also be a Registry.
        final int simpleColumnIndex = columnIndex - 1;

        if (simpleColumnIndex < columnKeys.length) {
            final ForecastRow row = (ForecastRow) this.rows.get(rowIndex);

            switch (simpleColumnIndex) {
                case 0: return row.getFirstAttribute();
                case 1: return row.getSecondAttribute();
                case 2: return row.getThirdAttribute();
                case 3: return row.getFourthAttribute();
                case 4: return row.getFifthAttribute();
                case 5: return row.getForecastValue();
                case 6: return AppHelpers.rate(row);
                case 7: return row.getForecastDistribution();
                default: return "N/A";
            }
        }

        // Columns after the fixed ones come from the registered magnitudes
        return ((Magnitude) this.extraColumns.get(simpleColumnIndex - columnKeys.length)).evaluate((Registry) this.rows.get(rowIndex));
    }

    @Override
	public final String getColumnName(final int columnIndex) {
        if (columnIndex == 0) {
            return headerIds[columnIndex];
        }

        final int simpleColumnIndex = columnIndex - 1;

        if (simpleColumnIndex < columnKeys.length) {
            return columnKeys[simpleColumnIndex];
        }

        return ((Magnitude) this.extraColumns.get(simpleColumnIndex - columnKeys.length)).getName();
    }

    @Override
	public final Class getColumnClass(final int columnIndex) {
        if (columnIndex == 0) {
            return String.class;
        }

        final int simpleColumnIndex = columnIndex - 1;

        if (simpleColumnIndex < columnKeys.length) {
            switch (simpleColumnIndex) {
                case 0: return ComparableValue.class;
                case 1: return ComparableValue.class;
                case 2: return ComparableValue.class;
                case 3: return ComparableValue.class;
                case 4: return ComparableValue.class;
                case 5: return ComparableSeries.class;
                case 6: return ComparableSeries.class;
                case 7: return ComparableSeries.class;
                default: return String.class;
            }
        }

        final Class type = ((Magnitude) this.extraColumns.get(simpleColumnIndex - columnKeys.length)).getValueType();

        // Double-valued magnitudes report ComparableSeries, the same class as the numeric fixed
        // columns; any other type is returned as is.
        if (Double.class.equals(type)) {
            return ComparableSeries.class;
        }

        return type;
    }
}
