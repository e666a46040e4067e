/*
 * Listener that passes the panel given at construction to ValidationListPanel's static copyChart
 * each time its action fires.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidationAction3Listener implements ActionListener {

	private ValidationListPanel panel;

	ValidationAction3Listener(ValidationListPanel paramValidationListPanel) {
		this.panel = paramValidationListPanel;
	}

	public final void actionPerformed(ActionEvent paramActionEvent) {
		ValidationListPanel.copyChart(this.panel);
	}
}
