package galdabex;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;

/**
 * Test helper: writes small import files and imports them through the import operation, as the
 * import dialog's OK does.
 */
final class Fixtures {

	static final String SECTIONS = String.join("\n",
			"# Reseau test",
			"# seconde ligne de commentaire",
			"IDT;DDP;DHS;LNG;MAT;DIAM",
			"Identifiant;Date de pose;Date hors service;Longueur;Materiau;Diametre",
			";DATE;DATE;QUAN;QUAL;QUAN",
			";a;j/m/a;m;;mm",
			"T1;1970;;120,5;FONTE;100",
			"T2;1985;31/12/2005;80;PVC;150",
			"T3;1990;;45.25;PVC;100",
			"T4;1975;;200;FONTE;200");

	static final String BREAKS = String.join("\n",
			"IDT;DDC",
			"Identifiant;Date de casse",
			";DATE",
			";j/m/a",
			"T1;15/03/1999",
			"T1;02/11/2001",
			"T2;20/06/1995",
			"T4;10/10/2003");

	/** Multi only: the sections file with a network column. */
	static final String SECTIONS_MULTI = SECTIONS.replace("IDT;DDP;", "IDT;IDR;DDP;").replace("Identifiant;Date de pose", "Identifiant;Reseau;Date de pose")
			.replace(";DATE;DATE;QUAN", ";QUAL;DATE;DATE;QUAN").replace(";a;j/m/a", ";;a;j/m/a")
			.replace("T1;1970", "T1;R1;1970").replace("T2;1985", "T2;R1;1985").replace("T3;1990", "T3;R2;1990")
			.replace("T4;1975", "T4;R2;1975");

	static final String NETWORKS = String.join("\n",
			"IDR;NRE;DDE;DFE",
			"Reseau;Nom;Debut;Fin",
			";;DATE;DATE",
			";;j/m/a;j/m/a",
			"R1;Reseau nord;01/01/1960;31/12/2010",
			"R2;Reseau sud;;");

	private Fixtures() {
	}

	static File write(File dir, String name, String text) throws IOException {
		File f = new File(dir, name);
		Files.write(f.toPath(), (text + "\n").getBytes(StandardCharsets.UTF_8));
		return f;
	}

	/**
	 * Runs the import operation on the event thread, answering the period dialog with OK and the
	 * report with continue (or stop when accept is false). Returns the operation.
	 */
	static ExportAction importFiles(File sections, File breaks, File networks, File report, boolean accept) {
		Gui.click(PeriodDialog.class, ButtonLabels.getOkLabel());
		Gui.on(ImportReportDialog.class, w -> {
			javax.swing.AbstractButton ok = Gui.button(w, ButtonLabels.getContinueLabel());
			Gui.click(w, accept && ok.isEnabled() ? ButtonLabels.getContinueLabel() : ButtonLabels.getStopLabel());
		});
		ExportAction[] op = new ExportAction[1];
		Gui.edt(() -> {
			op[0] = new ExportAction(sections, breaks, networks, report, Project.getInstance());
			op[0].perform(event());
		});
		return op[0];
	}

	/** An action event from a button inside a frame, as the program's buttons are. */
	static ActionEvent event() {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		JButton button = new JButton();
		frame.add(button);
		return new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "test");
	}

	/** A mono project imported from the files above, set as the current model. */
	static ProjectInfo monoProject(File dir) throws IOException {
		Project.setInstance(new MonoProjectFactory());
		importFiles(write(dir, "troncons.csv", SECTIONS), write(dir, "casses.csv", BREAKS), null, null, true);
		return Project.getInstance().getModel();
	}

	/** A multi-network project imported from the three files above, set as the current model. */
	static ProjectInfo multiProject(File dir) throws IOException {
		Project.setInstance(new MultiApplicationFamily());
		importFiles(write(dir, "troncons.csv", SECTIONS_MULTI), write(dir, "casses.csv", BREAKS),
				write(dir, "reseaux.csv", NETWORKS), null, true);
		return Project.getInstance().getModel();
	}
}
