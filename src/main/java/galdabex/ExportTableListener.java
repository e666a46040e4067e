/*
 * Button listener that installs CellTransferHandler on the model of the panel's detail table,
 * looking the table up again each time it fires.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportTableListener
  implements ActionListener
{

    ExportTableListener(ValidationListPanel paramValidationListPanel)
    {
        panel = paramValidationListPanel;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
        CellTransferHandler.install(panel.getDetailTable().getModel());
    }

    private ValidationListPanel panel;
}
