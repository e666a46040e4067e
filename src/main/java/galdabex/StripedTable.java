/*
 * Table that shades odd-indexed columns light grey and resets even ones to the table background;
 * both branches set a colour, because JTable reuses one renderer component for many cells.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

final class StripedTable extends JTable {

	StripedTable(QualitativeCovariableDialog dialog) {
		super();
	}

	public final Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component component = super.prepareRenderer(renderer, row, column);

		if (column % 2 == 1) {
			component.setBackground(new Color(240, 240, 240));
		} else {
			component.setBackground(getBackground());
		}

		return component;
	}

}
