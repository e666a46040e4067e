/*
 * Listener that switches the validation panel to chart 2 each time it fires, using the panel given
 * at construction.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidationAction2Listener implements ActionListener {

	private ValidationListPanel panel;

	ValidationAction2Listener(ValidationListPanel paramValidationListPanel) {
		this.panel = paramValidationListPanel;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		this.panel.showChart(2);
	}
}
