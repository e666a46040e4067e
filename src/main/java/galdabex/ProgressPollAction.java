package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Masque la boîte de dialogue dès que le travailleur est terminé
 */
final class ProgressPollAction extends AbstractAction
{
    private CalageProgressDialog owner;

    ProgressPollAction(CalageProgressDialog parent)
    {
        super();
        this.owner = parent;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        // With no worker, the dialog stays visible. Hiding it also stops this timer.
        if (owner.worker != null)
            if (!owner.worker.isAlive())
                owner.setVisible(false);
    }
}
