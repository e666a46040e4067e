package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Traitement du bouton Valider de la boite de dialogue d'étude environnement.
 */
final class OkActionListener
implements ActionListener
{
    /** La boite de dialogue */
    private CreationDialog dialog;

    /**
     * Ce constructeur associe ce détecteur d'action à la boite de dialogue cible.
     * 
     * @param creationDialog la boite de dialogue cible.
     */
    OkActionListener(CreationDialog creationDialog)
    {
        this.dialog = creationDialog;
    }

    // implementation interface ActionListener

    /**
     * Effectue le traitement du bouton Valider.
     * 
     * @param ae l'événement d'action.
     */
    @Override
    public final void actionPerformed(ActionEvent ae)
    {

        // The lot and troncon are read through the selected index. An empty or unselected combo
        // gives -1, and null is passed instead of casting an item.
        try {
            // crée l'entité EtudeEnvironnement
            dialog.result = dialog.project.addNestedEntry(dialog.context, dialog.getNameField().getText(), dialog.getDescriptionArea().getText(), dialog.getLotCombo().getSelectedIndex() == -1 ? null : ((LotItem) dialog.getLotCombo().getItemAt(
            dialog.getLotCombo().getSelectedIndex())).getLot(), dialog.getTronconCombo().getSelectedIndex() == -1 ? null : ((TronconItem) dialog.getTronconCombo().getItemAt(
            dialog.getTronconCombo().getSelectedIndex())).getTroncon());

        } catch (Exception e) {
            // A failure shows its message and leaves the dialog open so the input can be
            // corrected.
            JOptionPane.showMessageDialog(dialog, e.getMessage());
        }
        // The dialog closes only when result is non-null. A null result from addLinkedNode keeps
        // the dialog open with no message.
        if (dialog.result != null) {
            // Si on crée un item, ferme la boîte de dialogue sinon laisse la saisie des
            // données pour reprendre une correction.
            dialog.confirmed = true;
            dialog.dispose();
        }
    }
}
