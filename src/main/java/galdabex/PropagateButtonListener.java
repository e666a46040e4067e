package galdabex;

/**
 * Retire le cheminement sélectionné du sous-projet courant et prévient les écouteurs.
 */
final class PropagateButtonListener implements java.awt.event.ActionListener {

    private CheminementPanel2 owner;

    PropagateButtonListener(CheminementPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        // On retire le cheminement du sous-projet ; le projet est marqué modifié et ses écouteurs
        // sont prévenus (onModelReset puis onNodeReordered), comme pour la suppression depuis l'arbre.
        this.owner.context.reorderItem(this.owner.selection);
        // La table, qui ne reçoit pas onNodeReordered, reconstitue la liste du sous-projet.
        this.owner.getSelectionListener().onNodeAdded(this.owner.selection.withPathway(null));
    }
}
