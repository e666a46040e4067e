package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener de l'ajout d'une ligne la table d'affichage et d'édition des
 * critères de filtre sur des grandeurs quantitatives.
 */
final class AddRowListener implements ActionListener {

	private QuantitativeFilterDialog dialog;

	AddRowListener(QuantitativeFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		QuantitativeTableModel model = dialog.getTableModel();
		model.addRow();
		// Example: with 3 rows, addRow makes 4, the insertion of index 3 is announced, and row 3
		// is then selected so it can be edited.
		int selectedRow = model.getRowCount()-1;
		model.fireTableRowsInserted(selectedRow, selectedRow);
		selectedRow = dialog.getTable().getRowCount()-1;
		dialog.getTable().setRowSelectionInterval(selectedRow, selectedRow);
	}

}
