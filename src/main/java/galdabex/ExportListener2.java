package galdabex;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import javax.swing.JOptionPane;

/**
 * Export button handler. It computes the semi-automatic output into a buffer, writes it to the
 * file given by FormatConfig, then notifies the project.
 */
final class ExportListener2 implements ActionListener {

    /**
     * Le champ panel is the containing panel of the list and buttons.
     */
    private CalagePanel panel;

    ExportListener2(CalagePanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * export action listener callback
     * @param e ActionEvent instance
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
	// on sauvegarde les sections de calage sur disque
	// 1 - construire la representation
	LineBuffer buffer = new LineBuffer();
        CalageList calage = this.panel.dataModel.getPathway();
	// 2 - remplir la representation
        this.panel.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // The wait cursor covers only the computation, not the file write.
        calage.computeSemiAutomatic(buffer);
        this.panel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	// 3 - enregistrement dans un fichier
        File file = FormatConfig.getRcalFile();
        // A null file skips writing. A write error is shown to the user; the notice below is sent
        // in every case, since the computed steps are already in the calage.
        if (file != null) {
            FileWriter writer = null;
            boolean failed = false;
            try {
                writer = new FileWriter(file);
                buffer.writeTo(writer);
            } catch (IOException ex) {
                ex.printStackTrace();
                failed = true;
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        failed = true;
                    }
                }
            }
            if (failed) {
                JOptionPane.showMessageDialog(this.panel, String.format(
                        ActionMessages2.getMessage("ActionExporterCSV.2"), file.getAbsolutePath()),
                        ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
            }
        }
	// flag the calage for persistence
        this.panel.parentListener.notifyInserted(this.panel.dataModel.createPathwayEvent(calage));
    }
}
