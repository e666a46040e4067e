/*
 * Table model over a copied list of ForecastRow items, one row per item, with eight localized
 * headers. Row cells show the name, the period start, the MAT reading label, the section length,
 * the forecast and observed yearly rates, and two rates from AppHelpers.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class TronconTableModel2 extends BaseTableModel2 {

	private List rows;

	private String[] columnNames = {

			TaskMessages.translate("JPanelListeTronconsValidation.0"),

			TaskMessages.translate("JPanelListeTronconsValidation.1"),

			TaskMessages.translate("JPanelListeTronconsValidation.2"),

			TaskMessages.translate("JPanelListeTronconsValidation.3"),

			TaskMessages.translate("JPanelListeTronconsValidation.4"),

			TaskMessages.translate("JPanelListeTronconsValidation.5"),

			TaskMessages.translate("JPanelListeTronconsValidation.6"),

			TaskMessages.translate("JPanelListeTronconsValidation.7") };

	public TronconTableModel2(Collection paramCollection) {
		// The collection is copied, so later changes to it leave the rows untouched; a null
		// collection gives an empty model.
		if (paramCollection != null) {
			this.rows = new ArrayList(paramCollection.size());
			this.rows.addAll(paramCollection);
		} else {
			this.rows = new ArrayList(0);
		}
	}

	public final int getColumnCount() {
		return this.columnNames.length;
	}

	public final int getRowCount() {
		return this.rows.size();
	}

	public final Object getValueAt(int paramInt1, int paramInt2) {
		// Elements must be ForecastRow. Any other type fails the cast here, when the cell is read,
		// not at construction.
		ForecastRow localForecastRow = (ForecastRow) this.rows
				.get(paramInt1);
		switch (paramInt2) {
		case 0:
			return localForecastRow.getName();

		case 1:
			return localForecastRow.getSection().getPeriod().getStart();

		case 2:
			return localForecastRow.getSection().getReading("MAT").getLabel();

		case 3:
			return new Double(localForecastRow.getSection().getLength());

		case 4:
			// Breaks per year over the period (its duration in days): forecast, then observed.
			// For example, 2 breaks over 730.5 days give 1.0.
			return new Double(
					365.25D
							* localForecastRow.getForecastValue()
							/ localForecastRow.getDuration());

		case 5:
			// This uses the same yearly scaling with the observed value; for example, 3 over
			// 365.25 days gives 3.0. Division is in double, so a zero duration gives Infinity or
			// NaN rather than an exception.
			return new Double(365.25D
					* localForecastRow.getObservedValue()
					/ localForecastRow.getDuration());

		case 6:
			return AppHelpers.rate(localForecastRow);

		case 7:
			return AppHelpers.rateFrom(localForecastRow,
					localForecastRow.getObservedValue(),
					localForecastRow.getDuration());
		}
		// Reached only for a column index outside 0 to 7.
		return "N/A";
	}

	public final String getColumnName(int paramInt) {
		return this.columnNames[paramInt];
	}

	public final Class getColumnClass(int paramInt) {
		switch (paramInt) {
		case 0:
			return String.class;

		case 1:
			return Date.class;

		case 2:
			return String.class;

		case 3:
			// The numeric columns report ComparableSeries, so JTable picks the renderer and editor
			// registered for that class even though the cells hold Double values.
			return ComparableSeries.class;

		case 4:
			return ComparableSeries.class;

		case 5:
			return ComparableSeries.class;

		case 6:
			return ComparableSeries.class;

		case 7:
			return ComparableSeries.class;
		}
		// Any other index falls back to the base model's class.
		return super.getColumnClass(paramInt);
	}
}
