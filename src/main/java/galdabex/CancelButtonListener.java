/*
 * Handles a press of the cancel button. If the worker is still running, it disables the button,
 * shows a waiting message and sets the failure flag. It then polls every 100 ms until the worker
 * ends and hides the dialog. The wait runs on the event thread, so the dialog cannot repaint until
 * the worker ends.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener pour l'annulation du travail en cours
 */
final class CancelButtonListener implements ActionListener
{
    private CalageProgressDialog owner;

    CancelButtonListener(CalageProgressDialog parent)
    {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent e)
    {
        if (owner.worker != null)
            if (owner.worker.isAlive())
            {
                owner.getCancelButton().setEnabled(false);
                owner.getMessageLabel().setText(CreationsBundle.lookup("JDialogCalculCalage.2")); //$NON-NLS-1$
                owner.failureCallback.markSet();
            }

        if (owner.worker != null)
            while (owner.worker.isAlive())
                try
                {
                    owner.repaint();
                    Thread.sleep(100);
                }
                catch (Exception ex)
                {

                }

        owner.setVisible(false);
    }
}
