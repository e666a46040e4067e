/*
 * Table model over a snapshot of forecast rows with six localized columns: name, period start,
 * period end, yearly value, forecast value and a rate computed by AppHelpers.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class ForecastReachTableModel extends BaseTableModel2 {
    private List rows;
    private String[] columnNames = {
            Messages
                    .translate("JPanelListeTronconsPrevision.0"),
            Messages
                    .translate("JPanelListeTronconsPrevision.1"),
            Messages
                    .translate("JPanelListeTronconsPrevision.2"),
            Messages
                    .translate("JPanelListeTronconsPrevision.3"),
            Messages
                    .translate("JPanelListeTronconsPrevision.4"),
            Messages
                    .translate("JPanelListeTronconsPrevision.5") };

    /**
     * Copies the given rows into a new list, so later changes to the passed collection do not
     * alter the table; null yields an empty model with zero rows.
     */
    public ForecastReachTableModel(Collection forecastrows) {
        if (forecastrows != null) {
            rows = new ArrayList(forecastrows.size());
            rows.addAll(forecastrows);
            return;
        } else {
            rows = new ArrayList(0);
            return;
        }
    }

    @Override
    public final int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public final int getRowCount() {
        return rows.size();
    }

    @Override
    public final Object getValueAt(int rownum, int colnum) {
        // Each row is cast to ForecastRow, so every element of the source collection must be one.
        ForecastRow row = (ForecastRow) rows.get(rownum);
        switch (colnum) {
        case 0:
            return row.getName();

        case 1:
            return row.getPeriod().getStart();

        case 2:
            return row.getPeriod().getEnd();

        // Case 3 scales the value to a 365.25-day year: 10 forecasts over a 730.5-day period gives
        // 10 * 365.25 / 730.5 = 5.
        case 3:
            // Forecast breaks per year of the period.
            return row.getForecastValue() * 365.25 / row.getDuration();

        case 4:
            return row.getForecastValue();

        case 5:
            return AppHelpers.rate(row);
        }
        // Reached only for a column outside 0..5.
        return "N/A";
    }

    @Override
    public final String getColumnName(int index) {
        // Indexes outside 0..5 throw ArrayIndexOutOfBoundsException.
        return columnNames[index];
    }

    @Override
    public final Class getColumnClass(int index) {
        Class output;
        switch (index) {
        case 0:
            output = String.class;
            break;
        case 1:
            output = Date.class;
            break;
        case 2:
            output = Date.class;
            break;
        case 3:
            output = ComparableSeries.class;
            break;
        case 4:
            output = ComparableSeries.class;
            break;
        case 5:
            output = ComparableSeries.class;
            break;
        default:
            // Any other index falls back to the base model's class.
            output = super.getColumnClass(index);
            break;
        }
        return output;
    }
}
