/*
 * Opens a modal PrevisionDialog when the prevision panel's edit button is pressed. The dialog is
 * owned by the Dialog or Frame that contains the panel and is centered on it. It is initialized
 * with the panel's selection rebuilt through withPathway on its own pathway, plus the panel's
 * project, and setVisible blocks until the dialog closes.
 */
package galdabex;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PrevisionButtonListener implements ActionListener
{
    private PrevisionPanel panel;

    PrevisionButtonListener(final PrevisionPanel panel)
    {
        super();
        this.panel = panel;
    }
    public final void actionPerformed(final ActionEvent e)
    {
        final Container window = LayoutUtil.getContainingDialog(panel);
        PrevisionDialog dialog;

        if (window instanceof Dialog)
        {
            dialog = new PrevisionDialog((Dialog) window);
        }
        else if (window instanceof Frame)
        {
            dialog = new PrevisionDialog((Frame) window);
        }
        else {dialog = null;}

        if (dialog != null)
        {
            LayoutUtil.centerOn(dialog, window, false);
            
            dialog.initialize(panel.selection.withPathway(panel.selection.getPathway()), panel.context);
            dialog.setModal(true);
            dialog.setVisible(true);
            if (dialog.isConfirmed())
            {}
        }
    }
}
