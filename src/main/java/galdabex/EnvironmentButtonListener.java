/*
 * Opens a modal CreationDialog when the environment panel's edit button is pressed. It finds the
 * window that contains the panel and makes that window the dialog's owner. It centers the dialog,
 * fills it from the panel's current selection and project, then waits until the dialog closes.
 */
package galdabex;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnvironmentButtonListener implements ActionListener
{
    private EnvironmentListPanel panel;

    EnvironmentButtonListener(final EnvironmentListPanel panel)
    {
        super();
        this.panel = panel;
    }
    public final void actionPerformed(final ActionEvent e)
    {
        final Container window = LayoutUtil.getContainingDialog(panel);
        CreationDialog cd;

        // The dialog needs a Dialog or Frame owner. Any other container, including null, leaves cd
        // null, and nothing is shown.
        if (window instanceof Dialog)
        {
            cd = new CreationDialog((Dialog) window);
        }
        else if (window instanceof Frame)
        {
            cd = new CreationDialog((Frame) window);
        }
        else {cd = null;}

        if (cd != null)
        {
            LayoutUtil.centerOn(cd, window, false);
            
            cd.populate(panel.selection, panel.context);
            // setModal comes before setVisible so that setVisible blocks here until the user
            // closes the dialog.
            cd.setModal(true);
            cd.setVisible(true);
            if (cd.isConfirmed())
            {
            }
        }
    }
}
