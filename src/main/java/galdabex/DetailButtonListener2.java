/*
 * Runs the panel's openItem for the top table's selected model row when the detail button fires.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DetailButtonListener2 implements ActionListener {

	private SplitTablePanel owner;

	DetailButtonListener2(SplitTablePanel panel) {
		owner = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		final int selectedRow = owner.getTopTable().getSelectedModelRow();
		// -1 means nothing is selected, so a click then does nothing.
		if (selectedRow != -1) {
			owner.openItem(selectedRow);
		}
	}

}
