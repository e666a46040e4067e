/*
 * Handles the detail button of a table panel by building a multi-export action from the panel's
 * current context and running it at once.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.util.Date;


final class DetailButtonListener implements java.awt.event.ActionListener {
	
    private TableCopyPanel panel;

    DetailButtonListener(TableCopyPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        ExportAction action=ExportAction.createMultiExportAction(panel.context);
        // The event has the panel as source, id 1001 (ActionEvent.ACTION_PERFORMED), an empty
        // command, the current time and no modifiers.
        action.actionPerformed(new ActionEvent(panel,1001,"",(new Date()).getTime(),0));


    }

}
