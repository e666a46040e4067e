/*
 * A column set whose rows are the elements of a QuantityCalculator built from a result group,
 * shown as one column of labels. Items are split per row by the calculator's partition.
 */
package galdabex;

import java.util.Collection;
import java.util.List;

/**
 * Modèle définissant les valeurs des colonnes d'un tableau par des modalités.
 */
public final class ModalitesColumnSet implements 
	TableModelInterface {

	private static final String[] HEADERS = new String[] {
		MetierMessages.getMessage("MODALITES") //$NON-NLS-1$
	};
	private QuantityCalculator data;
	
	/**
	 * Constructeur
	 *
	 */
	public ModalitesColumnSet(ResultGroup classGroup) {
		data = new QuantityCalculator(classGroup);

	}

	@Override
	public final int getColumnCount() {
		return HEADERS.length;
	}

	@Override
	public final String getColumnName(int columnIndex) {
		return HEADERS[columnIndex];
	}

	@Override
	public final Object getValueAt(int rowIndex, int columnIndex) {
		// Each element is cast to QualitativeValue, so the calculator's elements must be of that
		// type; the column index is ignored.
		return ((QualitativeValue)data.getElements().get(rowIndex)).getLabel();
	}

	@Override
	public final int getRowCount() {
		return data.getElements().size();
	}

	@Override
	public final List getItemsOfType(Collection allObservations, Class clazz) {
		// The class argument is not used.
		return data.partition(allObservations);
	}

	@Override
	public final Class getColumnClass() {
		return String.class;
	}
}
