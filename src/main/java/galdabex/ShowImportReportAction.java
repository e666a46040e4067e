package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * Action permettant d'afficher le rapport d'import courant
 */
public final class ShowImportReportAction extends AbstractAction {

    /**
     inhibe l'action si le fichier d'import n'existe pas
    */
    @Override
    public final boolean isEnabled() {
        // Checked each time the state is queried, so the action follows the file's existence
        // without any listener.
        File importFile = FormatConfig.getRimpFile();
        if (importFile == null) return false;
        if (!importFile.exists()) return false;
        return super.isEnabled();
    }

    /**
     contruit cette action.
    */
    public ShowImportReportAction() {
        super(ActionMessages2.getMessage("ActionAfficherRapportImport.0")); //$NON-NLS-1$
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // retrouve la Frame de base
        Frame base = LayoutUtil.getFrameFromEvent(e);

        // retrouve le fichier d'import eventuel
        File importFile = FormatConfig.getRimpFile();
        // Only null is tested here. A file that does not exist ends in FileNotFoundException,
        // which prints a stack trace and shows no dialog.
        if (importFile == null) {
            JOptionPane.showMessageDialog(
                base,
                ActionMessages2.getMessage("ActionAfficherRapportImport.1"), //$NON-NLS-1$
                ButtonLabels.getWarningLabel(),
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        // crÈe la boÓte de dialogue
        TextDialog dialog;
        // lit le fichier
        LineBuffer message = new LineBuffer();
        String line;
        // The whole report is read into memory before the dialog is built, so nothing is shown
        // if reading fails partway.
        try (BufferedReader reader = new BufferedReader(new FileReader(importFile))) {

            // l'ajoute ‡ l'aide lisible
            while((line = reader.readLine()) != null) {
              message.add(line);
            }

            // met ce texte d'aide dans la boÓte de dialogue
            dialog = new TextDialog(base);
            dialog.appendLines(message);
            // The dialog title reuses the action's own name.
            dialog.setTitle(getValue(Action.NAME).toString());
            LayoutUtil.centerOn(dialog, base, true);
            dialog.setVisible(true);

        } catch(FileNotFoundException ex) {
            ex.printStackTrace();
        } catch(IOException ex) {
            ex.printStackTrace();
        }
    }

}
