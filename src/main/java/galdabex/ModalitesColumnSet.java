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
	private ModalitesData data;
	
	/**
	 * Constructeur
	 *
	 */
	public ModalitesColumnSet(ResultGroup classGroup) {
		data = new ModalitesData(classGroup);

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
		// columnIndex is ignored, because there is only one column.
		return ((QualitativeValue)data.getValues().get(rowIndex)).getLabel();
	}

	@Override
	public final int getRowCount() {
		return data.getValues().size();
	}

	@Override
	public final List getItemsOfType(Collection allObservations, Class clazz) {
		// clazz is not used; items are grouped by value only.
		return data.valuesIn(allObservations);
	}

	@Override
	public final Class getColumnClass() {
		return String.class;
	}
}
