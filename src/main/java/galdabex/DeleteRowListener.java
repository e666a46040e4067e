package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener du bouton de suppression d'une ligne de la table d'affichage et
 * d'édition des critères de filtre sur des grandeurs quantitatives.
 */
final class DeleteRowListener
		implements ActionListener {

	private QuantitativeFilterDialog dialog;

	DeleteRowListener(QuantitativeFilterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		int selectedRow;
		if ((selectedRow = dialog.getTable().getSelectedRow()) != -1) {
			QuantitativeTableModel model = dialog.getTableModel();
			// The deletion event is fired here after the model changes. For example, removing row
			// 2 of 4 leaves 3 rows, and the last one, index 2, is then selected.
			model.removeRow(selectedRow);
			model.fireTableRowsDeleted(selectedRow, selectedRow);
			int rowCount;
			// When the table becomes empty, no selection is set, so the delete button turns off.
			if ((rowCount = dialog.getTable().getRowCount()) > 0) {
				dialog.getTable().setRowSelectionInterval(rowCount - 1, rowCount - 1);
			}
		}
	}

}
