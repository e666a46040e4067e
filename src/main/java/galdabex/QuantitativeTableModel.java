/*
 * Maps a four-column criteria table onto two value/flag pairs held by subclasses: column 0 is the
 * first value, 1 its flag, 2 the second value and 3 its flag. Subclasses supply the storage, the
 * row count and row insertion and removal, while this class handles column dispatch and the
 * headers read from the bundle.
 */
package galdabex;

import javax.swing.table.AbstractTableModel;

/**
 * Cette classe modèle représente les données relatives aux critères sur la
 * grandeur quantitative, telles qu'elles sont présentées aux commandes de la
 * vue.
 */
public abstract class QuantitativeTableModel
		extends
		AbstractTableModel {

	/**
	 * Les noms de colonnes affichés en tête de table.
	 */
	private String[] columnNames = {
			CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.0"),
			CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.1"),
			CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.2"),
			CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.3")};

	public abstract Object getFirstValue(int rowIndex);

	public abstract Object getSecondValue(int rowIndex);

	public abstract Boolean getFirstFlag(int rowIndex);

	public abstract Boolean getSecondFlag(int rowIndex);

	public abstract void setFirstValue(Object value, int rowIndex);

	public abstract void setSecondValue(Object value, int rowIndex);

	public abstract void setFirstFlag(Boolean value, int rowIndex);

	public abstract void setSecondFlag(Boolean value, int rowIndex);

	/**
	 * Implementations need not fire table events; AddRowListener and DeleteRowListener fire them
	 * after calling addRow and removeRow.
	 */
	public abstract void addRow();

	public abstract void removeRow(int rowIndex);

	@Override
	public int getColumnCount() {
		return columnNames.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value;
		switch (columnIndex) {
		case 0:
			value = getFirstValue(rowIndex);
			break;
		case 1:
			value = getFirstFlag(rowIndex);
			break;
		case 2:
			value = getSecondValue(rowIndex);
			break;
		case 3:
			value = getSecondFlag(rowIndex);
			break;
		// Columns outside 0 to 3 read as null, whereas getColumnName throws for them because it
		// indexes the array directly.
		default:
			value = null;
		}
		return value;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex,
			int columnIndex) {
		switch (columnIndex) {
		case 0:
			setFirstValue(aValue, rowIndex);
			break;
		case 1:
			// Flag columns are cast to Boolean, so a non-Boolean value throws ClassCastException;
			// unknown columns are silently ignored.
			setFirstFlag((Boolean) aValue, rowIndex);
			break;
		case 2:
			setSecondValue(aValue, rowIndex);
			break;
		case 3:
			setSecondFlag((Boolean) aValue, rowIndex);
			break;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is editable, including the flag columns.
		return true;
	}

}
