/*
 * Export button listener for CheminementPanel. Each click builds a CSV export action from the
 * panel's stored context, which is null until display runs, and runs it at once with a new
 * ActionEvent whose source is the panel.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

/** Runs the export action on the context of the panel. */
final class RunActionListener implements ActionListener {

    private CheminementPanel panel;

    /**
     * Constructor.
     */
	RunActionListener(CheminementPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    @SuppressWarnings({ "unqualified-field-access", "synthetic-access" })
    public final void actionPerformed(ActionEvent e) {
        ExportAction exportAction = ExportAction.createCsvExportAction(panel.context);
        exportAction.actionPerformed(new ActionEvent(panel, 1001, "", new Date().getTime(), 0));
    }

}
