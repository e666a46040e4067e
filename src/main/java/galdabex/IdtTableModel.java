package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * column table whose rows are observations, labelled by their IDT.
 */
public final class IdtTableModel extends ColumnTableBase {
	private List items;

	public IdtTableModel(Collection items, Collection columnValues) {
		super(columnValues);
		if (items != null) {
			// Copied like the column list; null gives a table with no rows.
			this.items = new ArrayList(items.size());
			this.items.addAll(items);
		} else {
			this.items = new ArrayList(0); // empty list rather than null
		}
		
	}

	/**
	 * {@inheritDoc}
	 */
	protected  final Registry getKeyAt(int rowIndex) {
		// Each item is cast to Registry here and to Observation in getCellText, so every item must
		// be both.
		return (Registry) this.items.get(rowIndex);
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getRowCount() {
		return this.items.size();
	}

	/**
	 * {@inheritDoc}
	 */
	protected final String getCellText(int rowIndex) {
		return ((Observation) this.items.get(rowIndex)).getId();
	}
	/**
	 * {@inheritDoc}
	 */
	final String getLabel() {
		return "IDT";
	}

}
