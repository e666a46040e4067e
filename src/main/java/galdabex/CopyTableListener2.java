/*
 * On any action, passes the model of the panel's current table to CellTransferHandler.install,
 * reading the model afresh at each click.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyTableListener2 implements ActionListener {

	private ValuesPanel panel;

	CopyTableListener2(ValuesPanel window) {
		panel = window;
	}

	public final void actionPerformed(ActionEvent e) {
		CellTransferHandler.install(panel.getTable().getModel());
	}

}
