/*
 * Export button handler that builds a network export action from the panel's stored context on
 * each click and runs it with a new event whose source is the panel and whose timestamp is the
 * current time.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class PrevisionExportListener implements ActionListener {
	private DetailPrevisionPanel panel;

	PrevisionExportListener(DetailPrevisionPanel p) {
		super();
		this.panel = p;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		ExportAction exportAction = ExportAction.createNetworkExportAction(this.panel.context);

		exportAction.actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "", new Date().getTime(), 0));
	}
}
