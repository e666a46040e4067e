package galdabex;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
        // A write error is shown to the user; the notice below is sent in every case, since the
        // computed steps are already in the calage.
        PanelDetailCheminement.writeFile(buffer, this.panel);
	// flag the calage for persistence
        this.panel.parentListener.notifyInserted(this.panel.dataModel.createPathwayEvent(calage));
    }
}
