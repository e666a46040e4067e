/*
 * Read-only table model over a list of Network lots. Its four columns show key, title, start date
 * and end date, and the rows are sorted by NetworkNameComparator at construction.
 * RowChangeListener calls refreshLot to repaint a single row after a lot changes.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class LotTableModel2 extends BaseTableModel2 {

	private String[] columnNames = {
			MetierMessages.getMessage("NOM_COURT"),
			MetierMessages.getMessage("NOM_LONG"),
			MetierMessages.getMessage("DDE.COURT"),
			MetierMessages.getMessage("DFE.COURT"),
		};
	private List rows;
	
	public LotTableModel2(TronconsPanel panel, Collection l) {
		
		if (l != null) {
			// The collection is copied before sorting, so the caller's collection keeps its order;
			// a null collection gives an empty model.
			rows = new ArrayList(l.size());
			rows.addAll(l);
			Collections.sort(rows, new NetworkNameComparator());
		} else {
			rows = new ArrayList(0);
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
	public final Object getValueAt(int rowIndex, int columnIndex) {
		Network lot = (Network) rows.get(rowIndex);
		
		switch (columnIndex) {
			case 0:
				return lot.getKey();
			case 1:
				return lot.title;
			case 2:
				return lot.getStart();
			case 3:
				return lot.getEnd();
			default:
				return "N/A";
		}
		
	}
	
	@Override
	public final String getColumnName(int column) {
		return columnNames[column];
	}
	
	public final Network getLot(int rowIndex) {
		return (Network) rows.get(rowIndex);
	}
	
	/**
	 * Columns 2 and 3 report Date, which lets JTable pick its Date renderer for the two date
	 * columns.
	 */
	@Override
	public final Class getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case 0:
				return String.class;
			case 1:
				return String.class;
			case 2:
				return Date.class;
			case 3:
				return Date.class;
			default:
				return String.class;
		}
	}
	
	public final void refreshLot(Network lot) {
		// indexOf matches by equals. A lot that is not in this model is ignored, and only its own
		// row is reported as updated.
		int rpos = rows.indexOf(lot);
		if (rpos == -1) {
			return;
		}
		fireTableRowsUpdated(rpos, rpos);
	}
	
}
