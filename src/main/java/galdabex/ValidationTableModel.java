package galdabex;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Table of Validation rows sorted by NameComparator2. Columns 1 and 2 repeat the sub project's dates
 * on every row; columns 3 and 4 are each row's own dates.
 */
public final class ValidationTableModel extends BaseTableModel2 {

    /**
     * Le champ columnNames is the names of this table colums.
     */
    private String[] columnNames = new String[] {
        MetierMessages.getMessage("VALIDATIONS"),
        TaskMessages.translate("JPanelListeSousProjets.1"),
        TaskMessages.translate("JPanelListeSousProjets.2"),
        TaskMessages.translate("JPanelListeValidations.1"),
        TaskMessages.translate("JPanelListeValidations.2") };

    private List rows;

    private CalibrationContext calage;

	public ValidationTableModel(Collection list, CalibrationContext surcalage) {
	super();
	if (list != null) {
	    // Rows are copied into a new list, so sorting never reorders the caller's collection.
	    this.rows = new ArrayList(list.size());
	    this.rows.addAll(list);
	    Collections.sort(this.rows, new NameComparator2());
	    this.calage = surcalage;
	} else {
	    // A null list gives an empty table; the sub project is still kept.
	    this.rows = new ArrayList(0);
	}
	this.calage = surcalage;
    }

    /**
     * helper method
     * @return nb of displayed columns
     */
    @Override
    public final int getColumnCount() {
	return this.columnNames.length;
    }

    /**
     * helper method
     * @return nb of rows
     */
    @Override
    public final int getRowCount() {
	return this.rows.size();
    }

    /**
     * Index-based getter method
     * @param rowIndex row index.
     * @param columnIndex column index.
     * @return the cell value
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {

	Validation row = (Validation) this.rows.get(rowIndex);
	switch (columnIndex) {
	    case 0 :
		return row.getName();
	    case 1 :
		// Without a sub project, these cells hold an empty string instead of a date.
		if (this.calage != null) {
		    return this.calage.getStartDate();
		} else {
		    return "";
		}
	    case 2 :
		if (this.calage != null) {
		    return this.calage.getEndDate();
		} else {
		    return "";
		}
	    case 3 :
		Validation _spj = (Validation) row;
		return _spj.getStart();
	    case 4 :
		_spj = (Validation) row;
		return _spj.getEnd();

	    default :
		break;
	}
	// Any column outside 0 to 4 shows "N/A".
	return "N/A";
    }

    /**
     * helper method
     * @param column
     * @return column name
     */
    @Override
    public final String getColumnName(int column) {
	// A column above 4 throws ArrayIndexOutOfBoundsException.
	return this.columnNames[column];
    }

    /**
     * @param spj
     * @return the index of the row, or -1 if absent
     */
    public final int indexOfRow(Validation spj) {
	// Uses equals, and the returned index refers to the sorted order.
	for (int f = 0; f < this.rows.size(); f++) {
	    Validation test = (Validation) this.rows.get(f);
	    if (test.equals(spj)) {
		return f;
	    }
	}
	return -1;
    }

    public final Validation getRow(int i) {
	return (Validation) this.rows.get(i);
    }

    /**
     * Retourne la classe des objets contenus dans une colonne.
     * @param c
     * @return la classe Date ou String
     * @see Date
     * @see String
     */
    @Override
    public final Class getColumnClass(int c) {
	// Matches getValueAt: column 0 is the name and columns 1 to 4 are dates.
	switch (c) {
	    case 0 :
		return String.class;
	    case 1 :
		return Date.class;
	    case 2 :
		return Date.class;
	    case 3 :
		return Date.class;
	    case 4 :
		return Date.class;
	    default :
		return String.class;
	}
    }
}
