package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Presents a collection of {@link NodeLink NodeLinks} for editing.
 */
public final class CovariableTableModel extends AbstractTableModel {

	private String					columnNames[]	= {
		MetierMessages.getMessage("GRANDEUR.NOM_COURT"), MetierMessages.getMessage("GRANDEUR.NOM_LONG"),
		TaskMessages.translate("JDialogCovariablesFinalisation.2")	};

	/**
	 * One row per calage, in the iteration order of the collection given to the constructor.
	 */
	private CovariableRow	rows[];

	/**
	 * Creates the table.
	 * 
	 * @param calages
	 *          Collection of {@link NodeLink NodeLinks} to show in editable form.
	 * @param settings
	 *          Settings providing the initial names of the rows.
	 */
	public CovariableTableModel(final Collection calages, MagnitudeRegistry settings) {
		super();
		this.rows = new CovariableRow[calages.size()];
		int i = 0;
		// One generated name per calage. names.get(i) pairs the i-th name with the i-th calage.
		final List names = settings.generateNames(calages.size());
		CovariableRow row;
		NodeLink calage;
		for (Iterator it = calages.iterator(); it.hasNext();) {
			calage = (NodeLink) it.next();
			row = new CovariableRow(calage);
			row.setName((String) names.get(i));
			
			this.rows[i] = row;
			i++;
		} // end for(Collection=...)

	}
	
	public CovariableTableModel() {
		super();
	}

	@Override
	public final int getColumnCount() {
		return this.columnNames.length;
	}

	@Override
	public final int getRowCount() {
		return this.rows.length;
	}

	@Override
	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		// Column 0 is the short name, 1 the read-only long label, and 2 the variables text. Any
		// other index gives null.
		final CovariableRow row;
		row = this.rows[rowIndex];
			switch (columnIndex) {
				case 0:
					return row.getName();

				case 1:
					return row.getLabel();

				case 2:
					return row.getVariables();

				default:
					return null;
			} // end switch

	}

	@Override
	public final String getColumnName(final int columnIndex) {
		return this.columnNames[columnIndex];
	}

	/**
	 * Returns the <i>true</i> value if the cell is editable. Else no.<br>
	 * 
	 * <ul>
	 * <li><b>Columns editable :</b> <li>The name of a calage</li>
	 * <li>The variables of a calage</li>
	 * </ul>
	 */
	@Override
	public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
		switch (columnIndex) {
			case 0:
			case 2:
				return true;

			default:
				return false;
		} // end switch

	}

	@Override
	public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
		final CovariableRow row;
		row = this.rows[rowIndex];
		
		// The value must be a String, and it is stored trimmed, so "  x " becomes "x".
		final String text = ((String) value).trim();
		switch (columnIndex) {
			case 0:
				row.setName(text);
				break;

			case 2:
				row.setVariables(text);
				break;

			default:
				break;
		} // end switch

		// The inherited setValueAt of AbstractTableModel is empty and fires no change event.
		super.setValueAt(value, rowIndex, columnIndex);
	}

	public final CovariableRow[] getRows() {
		return this.rows;
	}



}
