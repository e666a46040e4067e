package galdabex;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

/**
 * Edit button handler. It starts the pathway, validates when possible, shows a modal finalisation
 * dialog, then notifies the project.
 */
final class EditListener implements ActionListener {

    /**
     * Le champ panel is the parent panel of the edition
     * button being pressed.
     */
    private CalagePanel panel;

    EditListener(CalagePanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * edition action listener impl. method
     * @see ActionListener
     * @see ActionEvent
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        CalageList valuedPathway = this.panel.dataModel.getPathway();
        // start() runs first so that the isStarted check below sees its effect.
        valuedPathway.start();
        CalibrationContext modelCalage = this.panel.dataModel.getSubProject();
        boolean thereIsACalageRun = modelCalage.hasCompletionRange();
        if (valuedPathway.isStarted() && thereIsACalageRun) {
	    // enregistrer les valeurs si et seulement si:
	    // 1- une opération de calage a été réalisée sur le run calage.
	    // 2- l'étape intermédaire a eu lieu.
            CalageList parent = valuedPathway;
            parent.checkValidation(this.panel.parentListener, this.panel.dataModel);
	}
        Collection lastParams = valuedPathway.getLastStepValues();
	// ne pas afficher la boîte de dialogue si
	// aucune valeur ne sera éditée (pas de valeur à intégrer)
        boolean overwrite = false;
        // An empty collection skips the dialog and goes straight to the final notice.
        if ((lastParams.size() > 0)) {
	    // on a au moins une interprétation / correction
	    // display the dialog
            Container ancestor = LayoutUtil.getContainingDialog(this.panel);
            FinalisationDialog dialog = null;
            if (ancestor instanceof Dialog) {
                dialog = new FinalisationDialog(modelCalage, valuedPathway
                    .getLastStepValues(), (Dialog) ancestor);
            } else if (ancestor instanceof Frame) {
                dialog = new FinalisationDialog(modelCalage, valuedPathway
                    .getLastStepValues(), (Frame) ancestor);
	    }
            // With neither a Dialog nor a Frame ancestor, the notice is sent without any dialog
            // being shown.
            if (dialog == null) {
                this.panel.parentListener.notifyInserted(this.panel.dataModel.createPathwayEvent(
                    valuedPathway));
                return;
            }
            LayoutUtil.centerOnParent(dialog, false);
            // Modal, so setVisible blocks until the dialog closes; the notice is sent after that.
            dialog.setModal(true);
            dialog.setVisible(true);
	}
        if (overwrite) {
            this.panel.parentListener.notifyReordered(this.panel.dataModel);
        }
	// flag the project as dirty
        this.panel.parentListener.notifyInserted(this.panel.dataModel.createPathwayEvent(valuedPathway));
    }
}
