package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Callback appel√© lorsque l'utilisateur clique sur "Annuler".
 */
final class ClassCountCancelListener
    implements ActionListener
{
    /** La boite de dialogue. */
    private ClassCountDialog dialog;

    /** 
     * Cr√©ation du callback pour la boite de dialogue sp√©cifi√©e.
     */
    ClassCountCancelListener(final ClassCountDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void
    actionPerformed(final ActionEvent e)
    {
        // confirmed stays false and count is left unchanged, so callers treat this the same as
        // closing the window.
        dialog.dispose();
    }
}
