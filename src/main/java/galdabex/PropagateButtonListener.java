package galdabex;

import java.util.Iterator;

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
        // On retire le cheminement du sous-projet
        if (this.owner.selection.getSubProject().removeEntry(this.owner.selection.getPathway())) {
            // Every listener gets the reset first; a fresh iterator then sends the reorder event
            // with the current selection.
            Context newContext = new Context(null);
            Iterator it = owner.listeners.iterator();
            while (it.hasNext()) {
                ProjectListener next = (ProjectListener) it.next();
                next.onModelReset(newContext);
            }
            it = owner.listeners.iterator();
            while (it.hasNext()) {
                ((ProjectListener) it.next()).onNodeReordered(owner.selection);
            }
        }
    }
}
