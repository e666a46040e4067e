/*
 * Table model with one row per member of a ResultGroup, showing its label, its code, a value the
 * user types (starting at 0) and a value QuantityCalculator derives from the given data. Only the
 * user value column is editable, and getValues returns those values keyed by modality.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public final class QuantificationTableModel extends AbstractTableModel {

	/**
	 * Column order must match the indexes used in getValueAt, isCellEditable, setValueAt and
	 * getColumnClass: 0 label, 1 code, 2 user value, 3 computed value.
	 */
	private static final String[] columnNames = {
		BundleMessages.getMessage("JDialogQuantification.0"),
		ExploMessages.getMessage("GrandeursTableModel.20"),
		BundleMessages.getMessage("JDialogQuantification.1"),
		BundleMessages.getMessage("JDialogQuantification.2")
	};
	
	private List rows;

    private ResultGroup source;

	/**
	 * With a null source the model has no rows, and data is not used.
	 */
	public QuantificationTableModel(ResultGroup source, Collection data) {
		this.source = source;
        if (this.source != null) {
            Collection modalities = source.getMembers();
            rows = new ArrayList(modalities.size());
            Iterator modIter = this.source.getMembers().iterator();
            while (modIter.hasNext()) {
                QualitativeValue modality = (QualitativeValue) modIter.next();
                QuantificationRow row = new QuantificationRow(this);
                row.item = modality;
                row.value = 0.0;
                // Computed once here; later changes to data do not update the column.
                row.computed = QuantityCalculator.calculate(this.source.getKey(), modality, data);
                rows.add(row);
            }
		} else {
			rows = new ArrayList(0);
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public final int getColumnCount() {
		return columnNames.length;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public final int getRowCount() {
		return rows.size();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		QuantificationRow row = (QuantificationRow)rows.get(rowIndex);
		switch (columnIndex) {
			case 0 : return row.item.getLabel();
			case 1 : return row.item.getCode();
			// Autoboxed to Double, matching getColumnClass for column 2.
			case 2 : return row.value;
			case 3 : return row.computed;
			// Not reached through JTable, since getColumnCount reports four columns.
			default : return "N/A";
		}
	}
	
	@Override
	public final String getColumnName(int column) {
		return columnNames[column];
	}
	
	@Override
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 2) {
			return true;	
		}
		return false;
	}
	
	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex) {
		// Only column 2 is stored; writes to any other column are ignored, consistent with
		// isCellEditable.
		if (columnIndex == 2) {
			if (value != null) {
				// The Double cast relies on getColumnClass returning Double.class for column 2, so
				// the table's editor delivers a Double.
				Double newValue = (Double)value;
				QuantificationRow row = (QuantificationRow)rows.get(rowIndex);
				row.value = newValue.doubleValue();
			}
			else {
				// A null value, such as a cleared cell, resets the user value to 0.0.
				QuantificationRow row = (QuantificationRow)rows.get(rowIndex);
				row.value = 0.0;
			}
		}
	}
	
	@Override
	public final Class getColumnClass(int column) {
		switch (column) {
			case 0: return String.class;
			case 1: return String.class;	
			case 2: return Double.class;
			// Column 3 falls back to AbstractTableModel's Object.class.
			default : return super.getColumnClass(column);
		}
	}

    /**
     * Keys are the modalities in a HashMap, so rows whose items are equal collapse into one entry,
     * the last row's value winning.
     */
    public final Map getValues() {
        Map result = new HashMap();
        Iterator iter = rows.iterator();
        while (iter.hasNext()) {
            QuantificationRow row = (QuantificationRow) iter.next();
            result.put(row.item, row.value);
        }
        return result;
    }
}
