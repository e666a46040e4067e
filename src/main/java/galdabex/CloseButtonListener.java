/*
 * Disposes the constraints dialog when its close button is pressed.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener pour la fermeture de la fenêtre
 */
final class CloseButtonListener implements ActionListener
{
    private PathConstraintsDialog owner;

    CloseButtonListener(PathConstraintsDialog parent)
    {
        owner = parent;
    }

    public final void actionPerformed(ActionEvent e)
    {
        owner.dispose();
    }
}
