/*
 * Opens a modal CreationCheminementDialog centred over the window that contains the panel, loaded
 * with the panel's selection and project. The dialog's parent must be a Dialog or a Frame;
 * otherwise the click does nothing.
 */
package galdabex;

import java.awt.Container;

/**
 * Affiche la boîte de dialogue d'édition de la sélection courante.
 */
final class EditButtonListener implements java.awt.event.ActionListener {

    private CheminementPanel2 owner;

    EditButtonListener(CheminementPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        // On charge le formulaire d'édition dans une boîte de dialogue
        Container container = LayoutUtil.getContainingDialog(owner);
        CreationCheminementDialog modalDialog = null;

        if (container instanceof java.awt.Dialog) {
            modalDialog = new CreationCheminementDialog((java.awt.Dialog) container);
        } else if (container instanceof java.awt.Frame) {
            modalDialog = new CreationCheminementDialog((java.awt.Frame) container);
        }

        if (modalDialog != null) {
            LayoutUtil.centerOn(modalDialog, container, false);
            modalDialog.loadData(owner.selection, owner.context);
            // Modality is set before setVisible, so setVisible(true) waits until the dialog
            // closes; the confirmation check afterwards only decides whether to return early.
            modalDialog.setModal(true);
            modalDialog.setVisible(true);

            if (!modalDialog.isConfirmed()) {
                return;
            }
        }
    }
}
