/*
 * Non-editable five-by-five table model that reads threshold arrays and values from the validation
 * panel on each call, so it reflects the panel's fields at that moment. Column 0 holds four fixed
 * levels and then the panel's percent threshold. Columns 1 and 2 show the A and B thresholds times
 * 100, and columns 3 and 4 show the A and B ratios unscaled.
 */
package galdabex;

public final class ValidationRatesTableModel extends BaseTableModel2 {

	private String[] headers = {

			MetierMessages.getMessage("Validation.21"),

			MetierMessages.getMessage("Validation.17"),

			MetierMessages.getMessage("Validation.18"),

			MetierMessages.getMessage("Validation.19"),

			MetierMessages.getMessage("Validation.20") };

	private ValidationListPanel panel;

	public ValidationRatesTableModel(ValidationListPanel paramValidationListPanel) {
		this.panel = paramValidationListPanel;
	}

	public final int getColumnCount() {
		return 5;
	}

	public final int getRowCount() {
		return 5;
	}

	/**
	 * Every column reports ComparableSeries, and so does the fallback.
	 */
	public final Class getColumnClass(int paramInt) {
		switch (paramInt) {
		case 0:
			return ComparableSeries.class;

		case 1:
			return ComparableSeries.class;

		case 2:
			return ComparableSeries.class;

		case 3:
			return ComparableSeries.class;

		case 4:
			return ComparableSeries.class;
		}
		return ComparableSeries.class;
	}

	public final Object getValueAt(int paramInt1, int paramInt2) {
		switch (paramInt2) {
		case 0:
			switch (paramInt1) {
			// Rows 0 to 3 are the fixed levels 0.1, 0.5, 1 and 5. Row 4 multiplies
			// percentThreshold by 100, so 0.02 shows as 2.0.
			case 0:
				return new Double(0.1D);

			case 1:
				return new Double(0.5D);

			case 2:
				return new Double(1.0D);

			case 3:
				return new Double(5.0D);

			case 4:
				return new Double(100.0D * this.panel.percentThreshold);
			}
			return new Double(0.0D);

		case 1:
			// Rows 0 to 3 index thresholdsA, so the array needs at least four entries, and row 4
			// uses the single thresholdValueA. Columns 2 to 4 follow the same row split with their
			// own arrays.
			if (paramInt1 < 4)
				return new Double(100.0D * this.panel.thresholdsA[paramInt1]);
			if (paramInt1 == 4) {
				return new Double(100.0D * this.panel.thresholdValueA);
			}
			return new Double(0.0D);

		case 2:
			if (paramInt1 < 4)
				return new Double(100.0D * this.panel.thresholdsB[paramInt1]);
			if (paramInt1 == 4) {
				return new Double(100.0D * this.panel.thresholdValueB);
			}
			return new Double(0.0D);

		case 3:
			if (paramInt1 < 4)
				return new Double(this.panel.thresholdRatiosA[paramInt1]);
			if (paramInt1 == 4) {
				return new Double(this.panel.thresholdRatioA);
			}
			return new Double(0.0D);

		case 4:
			if (paramInt1 < 4)
				return new Double(this.panel.thresholdRatiosB[paramInt1]);
			if (paramInt1 == 4) {
				return new Double(this.panel.thresholdRatioB);
			}
			return new Double(0.0D);
		}
		// An unknown column gives 0.0 rather than failing.
		return new Double(0.0D);
	}

	public final String getColumnName(int paramInt) {
		return this.headers[paramInt];
	}

	public final boolean isCellEditable(int paramInt1, int paramInt2) {
		return false;
	}
}
