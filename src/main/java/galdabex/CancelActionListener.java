package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Traitement du bouton Annuler de la boite de dialogue de création d'étude environnement.
 */
final class CancelActionListener
implements ActionListener
{
    /** La boite de dialogue cible. */
    private CreationDialog dialog;

    /**
     * Ce constructeur associe ce détecteur d'action à une boite de dialogue cible.
     * 
     * @param creationDialog la boite de dialogue cible.
     */
    CancelActionListener(CreationDialog creationDialog)
    {
        this.dialog = creationDialog;
    }

    //   interface ActionListener

    /**
     * Effectue le traitement du bouton Annuler.
     * 
     * @param ae l'événement d'action.
     */
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // confirmed is reset so that isConfirmed reports a cancel even if it was set earlier. The
        // dialog is then disposed.
        dialog.confirmed = false;
        dialog.dispose();
    }
}
