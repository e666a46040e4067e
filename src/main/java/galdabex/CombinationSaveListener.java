/*
 * Handles the dialog's OK button. It reads both selected classes and, if both exist, asks the
 * project to add a pair item from their keys and the short and long names typed in the dialog.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class CombinationSaveListener implements ActionListener {

    private CombinationDialog owner;

    CombinationSaveListener(CombinationDialog dialog) {
        owner = dialog;
    }

    public final void actionPerformed(ActionEvent e) {
        ResultGroup source = owner.getSourcePanel().getSelectedClass();
        ResultGroup target = owner.getTargetPanel().getSelectedClass();

        boolean ok = true;
        // If either class is missing, the click is ignored without any message.
        if (source == null || target == null) {
            return; }

        try {
            owner.project.addPairItem(
                source.getKey(),
                target.getKey(),
                owner.getShortNameField().getText(),
                owner.getLongNameField().getText()
            );
        } catch (Exception x) {
            // Any exception from addPairItem is shown with its message, and the dialog stays open.
            ok = false;
            JOptionPane.showMessageDialog(
                owner,
                x.getMessage(),
                BundleMessages.getMessage("JDialogCombinaison.13"), JOptionPane.ERROR_MESSAGE
            );
        }

        // Only a successful save shows the confirmation and closes the dialog.
        if (ok) {
            JOptionPane.showMessageDialog(
                owner,
                BundleMessages.getMessage("JDialogCombinaison.14"),
                BundleMessages.getMessage("JDialogCombinaison.15"),
                JOptionPane.INFORMATION_MESSAGE
            );
            owner.dispose();
        }
    }
}
