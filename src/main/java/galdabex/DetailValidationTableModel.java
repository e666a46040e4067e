/*
 * Adapts a validation section's entries to a Swing table that sets observed figures beside
 * forecast ones: column 0 is the entry name, sixteen fixed columns follow, and the registry's
 * magnitudes are appended after them. It uses the same column arithmetic as
 * DetailPrevisionTableModel with a longer fixed list, so the name array, the value switch and the
 * class switch must keep the same order and length. Rows and magnitudes are copied into new lists
 * at construction; entries added later do not appear until a new model is built.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DetailValidationTableModel extends BaseTableModel2 {
    private static final String[] headerIds = {"IDT"};
    /**
     * Order here defines the fixed columns: position k names the value returned by case k in
     * getValueAt; a key added without a matching case yields "N/A" for that column.
     */
    private static final String[] columnKeys = {
        ExploMessages.getMessage("JPanelExploDetailPrevision.0"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.1"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.2"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.3"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.4"),

        ExploMessages.getMessage("JPanelExploDetailValidation.1"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.5"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.6"),
        ExploMessages.getMessage("JPanelExploDetailValidation.2"),
        ExploMessages.getMessage("JPanelExploDetailPrevision.7"),
        ExploMessages.getMessage("JPanelExploDetailValidation.3"),
        ExploMessages.getMessage("JPanelExploDetailValidation.4"),
        ExploMessages.getMessage("JPanelExploDetailValidation.5"),
        ExploMessages.getMessage("JPanelExploDetailValidation.6"),
        ExploMessages.getMessage("JPanelExploDetailValidation.7"),
        ExploMessages.getMessage("JPanelExploDetailValidation.8")};

    private List rows;
    private List extraColumns;

    /**
     * Each entry is cast to ForecastRow while copying; an empty registry still gets an empty list
     * so the column count never reads null.
     */
    public DetailValidationTableModel(final Validation section, final MagnitudeRegistry registry) {
        this.rows = new ArrayList(section.getEntries().size());

        final Iterator iter = section.getEntries().iterator();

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
        // Example: with three magnitudes, 1 + 16 + 3 = 20 columns.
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

        // Example: column 18 gives simple index 17; past the sixteen fixed keys it reads magnitude
        // 17 - 16 = 1, evaluated on the row cast to Registry.
        final int simpleColumnIndex = columnIndex - 1;

        if (simpleColumnIndex < columnKeys.length) {
            final ForecastRow row = (ForecastRow) this.rows.get(rowIndex);

            switch (simpleColumnIndex) {
                case 0: return row.getFirstAttribute();
                case 1: return row.getSecondAttribute();
                case 2: return row.getThirdAttribute();
                case 3: return row.getFourthAttribute();
                case 4: return row.getFifthAttribute();
                // The observed value sits before the forecast value here, whereas the
                // forecast-only table puts the forecast value at case 5.
                case 5: return row.getObservedValue();
                case 6: return row.getForecastValue();
                case 7: return AppHelpers.rate(row);
                // Case 7 is the forecast rate and case 8 the observed rate over the same period.
                case 8: return AppHelpers.rateFrom(row, row.getObservedValue(), row.getDuration());
                case 9: return row.getForecastDistribution();
                // Cases 10 to 15 return the row's own percentage figures without further
                // computation.
                case 10: return row.getRankPercent();
                case 11: return row.getThresholdPercent();
                case 12: return row.getDistributionPercent();
                case 13: return row.getWeightPercent();
                case 14: return row.getWeightThresholdPercent();
                case 15: return row.getWeightDistributionPercent();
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

        // Cases 0 to 4, the attributes, report ComparableValue and cases 5 to 15 ComparableSeries;
        // a new fixed column needs a case here too, or it falls through to String.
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
                case 8: return ComparableSeries.class;
                case 9: return ComparableSeries.class;
                case 10: return ComparableSeries.class;
                case 11: return ComparableSeries.class;
                case 12: return ComparableSeries.class;
                case 13: return ComparableSeries.class;
                case 14: return ComparableSeries.class;
                case 15: return ComparableSeries.class;
                default: return String.class;
            }
        }

        final Class type = ((Magnitude) this.extraColumns.get(simpleColumnIndex - columnKeys.length)).getValueType();

        // Double-valued magnitudes are reported as ComparableSeries like the numeric fixed
        // columns; other types pass through.
        if (Double.class.equals(type)) {
            return ComparableSeries.class;
        }

        return type;
    }
}
