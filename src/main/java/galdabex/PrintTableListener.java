/*
 * Button listener that installs CellTransferHandler on the model of the panel's list table,
 * looking the table up again each time it fires.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrintTableListener
  implements ActionListener
{

    PrintTableListener(ValidationListPanel paramValidationListPanel)
    {
        panel = paramValidationListPanel;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
        CellTransferHandler.install(panel.getListTable().getModel());
    }

    private ValidationListPanel panel;
}
