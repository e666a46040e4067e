package galdabex;

/**
 * adapts a {@link ColumnTableBase} to a {@link BaseTableModel2};
 * Double columns are shown as {@link ComparableSeries}.
 */
public final class TableModelAdapter2 extends BaseTableModel2 {

	private ColumnTableBase table;

	public TableModelAdapter2(ColumnTableBase table) {
		super();
		this.table = table;
	}

	/**
	 * {@inheritDoc}
	 */
	public final Class getColumnClass(int columnIndex) {
		// Double columns are reported as ComparableSeries; every other class passes through
		// unchanged.
		Class columnClass = this.table.getColumnClass(columnIndex);
		if (Double.class.equals(columnClass)) {
			return ComparableSeries.class;
		}
		return this.table.getColumnClass(columnIndex);
	}

	/**
	 * {@inheritDoc}
	 */
	public final String getColumnName(int columnIndex) {
		return this.table.getColumnName(columnIndex);
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getColumnCount() {
		return this.table.getColumnCount();
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getRowCount() {
		return this.table.getRowCount();
	}

	/**
	 * {@inheritDoc}
	 */
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// No caching: each call goes to the wrapped table, which evaluates the marker again.
		return this.table.getValueAt(rowIndex, columnIndex);
	}

}
