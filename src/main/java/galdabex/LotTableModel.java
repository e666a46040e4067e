/*
 * Table model for a list of case batches. The superclass supplies the leading columns from the row
 * descriptors, and one extra column holds each batch's case count. Counts are read once in the
 * constructor into an array indexed like the lot list. getDetail builds a nested model of one
 * batch's cases for a lower table, and updateLot signals a change to the row holding a given
 * batch.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class LotTableModel extends AbstractLotTableModel {

	private List lots;
	/**
	 * Case counts taken at construction, with values[i] belonging to lots.get(i).
	 */
	private double[] values;

	private final static String[] extraColumns = {
	ExploMessages.getMessage("JPanelExploLotsCasses.0")};

	public LotTableModel(Collection lots, Collection rows) {

		super(rows);

		this.lots = new ArrayList(lots.size());
		values = new double[lots.size()];
		int i = 0;
		for (Iterator iter = lots.iterator(); iter.hasNext(); i++) {
			final CaseBatch lot = (CaseBatch) iter.next();
			this.lots.add(lot);
			values[i] = lot.caseCount();
		}
	}

	public final CaseBatch getLot(int i) {
		return (CaseBatch) lots.get(i);
	}

	public final int getRowCount() {
		return lots.size();
	}

	public final int getColumnCount() {
		return super.getColumnCount() + extraColumns.length;
	}

	public final String getColumnName(int column) {
		if (column < super.getColumnCount()) {
			return super.getColumnName(column);
		} 
		else {
			// With 3 base columns, column 3 maps to extraColumns[0].
			return extraColumns[column - super.getColumnCount()];
		}
	}

	public final Object getValueAt(int row, int column) {
		if (column < super.getColumnCount()) {
			return super.getValueAt(row, column);
		} 
		else {
			final int extraColumn = column - super.getColumnCount();
			switch (extraColumn) {
				case 0 :
					// The double is autoboxed to a Double for the table.
					return values[row];
				default :
					return "N/A";
			}
		}

	}

	public final Class getColumnClass(int column) {
		if (column < super.getColumnCount()) {
			return super.getColumnClass(column);
		} 
		else {
			final int extraColumn = column - super.getColumnCount();
			switch (extraColumn) {
				case 0 :
					return ComparableValue.class;
				default :
					return String.class;
			}
		}

	}

	/**
	* @param row
	* @return
	* @see galdabex.AbstractLotTableModel#getDetail(int)
	*/
	public final TableModelAdapter2 getDetail(int row) {
		// The detail model pairs this batch's cases with the same row descriptors held by the
		// superclass.
		IdtTableModel model = new IdtTableModel(getLot(row).getCases(), rows);
		return new TableModelAdapter2(model);
	}

	/**
	* @param lot
	* @see galdabex.LotsPanel#refreshLot(galdabex.CaseBatch)
	*/
	public final void updateLot(CaseBatch lot) {
		final int row;
		// A batch not in the list fires nothing; indexOf matches with equals.
		if ((row = lots.indexOf(lot)) == -1) {
			return;
		}
		fireTableRowsUpdated(row, row);
	}

	public final LabeledItem getRow(int i) {
		return getLot(i);
	}

}
