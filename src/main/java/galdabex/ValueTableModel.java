/*
 * Editable list model for the values of a qualitative quantity. The constructor fills a
 * ResultGroup with the quantity's values and wraps each member in a RowEntry; name edits and
 * moveRow reorderings only touch these entries. findDuplicateIndex lets a caller check names
 * before saveOrder writes positions and names back.
 */
package galdabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Two columns: an editable name and a read-only symbol, with one row per member of a ResultGroup built
 * from the model's values. Changes stay in the rows until saveOrder.
 */
public final class ValueTableModel extends AbstractTableModel {

	private ResultGroup group;
	private List rows;

	public ValueTableModel(QualitativeCovariableDialog dialog, QualitativeQuantity model) {
		super();
		group = new ResultGroup(model);
		for (QualitativeValue aElement2 : (List<QualitativeValue>) model.getValues()) {
			group.addMember(aElement2);
		}
		if (group != null) {
			rows = new ArrayList(group.getMembers().size());
			for (Iterator iter = group.getMembers().iterator(); iter.hasNext();) {
				final QualitativeValue element = (QualitativeValue) iter.next();
				// Rows follow the group's member order.
				rows.add(new RowEntry(this, element));
			}
		} else {
			rows = new ArrayList(0);
		}

	}

	public final int getRowCount() {
		return rows.size();
	}

	public final int getColumnCount() {
		return 2;
	}

	public final boolean isCellEditable(int aRowIndex, int aColumnIndex) {
		if (aColumnIndex == 0) {
			return true;
		} else {
			return false;
		}
	}

	public final void setValueAt(Object aValue, int aRowIndex, int aColumnIndex) {
		// Only the name column is stored; a null value would throw NullPointerException from
		// toString.
		if (aColumnIndex == 0) {
			((RowEntry) rows.get(aRowIndex)).name = aValue.toString();
		}
	}

	public final String getColumnName(int column) {
		if (column == 0) {
			return ExploMessages.getMessage("GrandeursTableModel.19");
		} else {
			return ExploMessages.getMessage("GrandeursTableModel.20");
		}
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			return ((RowEntry) rows.get(rowIndex)).name;
		} else {
			return ((RowEntry) rows.get(rowIndex)).symbol;
		}
	}

	/**
	 * Codes: -1 swaps with the next row, 1 with the previous one, 10 moves the row to index 0 and
	 * -10 to the last index. It returns the row's new index, or the same row when the move is
	 * impossible or the code is unknown. No table events are fired here.
	 */
	public final int moveRow(int row, int dir) {
		final RowEntry newEntry;
		newEntry = (RowEntry) rows.get(row);
		switch (dir) {
			case -1 :
				if (row < rows.size() - 1) {
					final RowEntry oldEntry;
					oldEntry = (RowEntry) rows.get(row + 1);
					rows.set(row, oldEntry);
					rows.set(row + 1, newEntry);
					return row + 1;
				}
				break;

			case 1 :
				if (row > 0) {
					final RowEntry oldEntry;
					oldEntry = (RowEntry) rows.get(row - 1);
					rows.set(row, oldEntry);
					rows.set(row - 1, newEntry);
					return row
					- 1;
				}
				break;

			case 10 :
				if (row > 0) {
					// Example: rows A,B,C,D and moveRow(2, 10) shift B and A down one slot, then
					// put C at 0, giving C,A,B,D and returning 0.
					for (int i = row; i > 0; i--) {
						rows.set(i, rows.get(i - 1));
					}
					rows.set(0, newEntry);
					return 0;
				}
				break;

			case -10 :
				if (row < rows.size() - 1) {
					// Example: rows A,B,C,D and moveRow(1, -10) shift C and D up, then put B last,
					// giving A,C,D,B and returning 3.
					for (int i = row; i < rows.size() - 1; i++) {
						rows.set(i, rows.get(i + 1));
					}
					rows.set(rows.size() - 1, newEntry);
					return rows.size() - 1;
				}
				break;
		}

		return row;

	}

	// last row whose name equals, ignoring case, another row's name or symbol; -1 if none
	protected final int findDuplicateIndex() {
		int i, j;
		boolean isUnique;
		for (i = rows.size() - 1; i >= 0; i--) {
			String key = ((RowEntry) rows.get(i)).name;
			isUnique = true;
			for (j = 0; j < rows.size(); j++) {
				if (j == i) {
					continue;
				}
				if (((RowEntry) rows.get(j)).name.compareToIgnoreCase(key) == 0) {
					isUnique = false;
					break;
				}
			}
			if (isUnique == true) {
				for (j = 0; j < rows.size(); j++) {
					if (j == i) {
						continue;
					}
					// Example: names a,B with symbols b,x; for row 1 the key B matches no other
					// name but matches row 0's symbol b, so 1 is returned. A row's own symbol is
					// skipped.
					if (((RowEntry) rows.get(j)).symbol.compareToIgnoreCase(key) == 0) {
						isUnique = false;
						break;
					}
				}
			}

			if (isUnique == false) return i;
		}
		return -1;
	}

	public final void saveOrder() {
		int i;
		RowEntry entry;
		for (i = 0; i < rows.size(); i++) {
			entry = (RowEntry) rows.get(i);
			// The list position becomes the value's index, so the order set by moveRow is kept.
			entry.element.setIndex(i);
			entry.element.setLabel(entry.name);
		}
	}

}
