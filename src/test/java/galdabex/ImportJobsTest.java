/*
 * Tests a project built from CSV files, either through the File menu's import action or directly
 * through the import operation (Fixtures.importFiles), and the import report that results. Each
 * test first registers Gui handlers for the dialogs the import will open, then starts the import;
 * the call blocks on the event thread until those modal dialogs are answered. Gui.poll gives each
 * window to the first matching handler only, so handlers registered here take priority over those
 * Fixtures.importFiles adds later for the same dialogs. answerReport copies the report rows into
 * report and records continueEnabled, and closeWindows clears all handlers and windows between
 * tests.
 */
package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A project from CSV files, through the import menu action or the import operation its
 * dialog runs; then the import checks and the period trimming, as the import report shows them.
 */
public class ImportJobsTest {

	/** Breaks with one before its section's laying date (T1, laid 1970) and one of an unknown section. */
	static final String FAULTY_BREAKS = Fixtures.BREAKS + "\nT1;15/03/1965\nT9;01/01/2000";

	/**
	 * A fresh folder for each test, so the fixed file names t.csv, c.csv and r.csv never clash
	 * between tests.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Rows of the import report shown, as "CAN index line". */
	final List<String> report = new ArrayList<>();

	/**
	 * Stays false when no report dialog shows, so read it only in tests that expect a report.
	 */
	boolean continueEnabled;

	@After
	public void closeWindows() {
		// Without this, handlers and open windows from one test would answer, or block, the
		// dialogs of the next.
		Gui.reset();
	}

	/** Answers the import report: keeps its messages, then presses the given button. */
	void answerReport(String button) {
		// Call before the import starts: the handler then comes before the one
		// Fixtures.importFiles registers, and it is the one that answers the report.
		Gui.on(ImportReportDialog.class, w -> {
			JTable t = Gui.find(w, JTable.class);
			for (int r = 0; r < t.getRowCount(); r++) {
				report.add(t.getValueAt(r, 1) + " " + t.getValueAt(r, 5) + " " + t.getValueAt(r, 7));
			}
			// Read before the click below, which acts on the report dialog.
			continueEnabled = Gui.button(w, ButtonLabels.getContinueLabel()).isEnabled();
			Gui.click(w, button);
		});
	}

	/** Runs the File menu's import action, filling its dialog; the option is ticked when networks is given. */
	static void importThroughMenu(File sections, File breaks, File networks) {
		// Keeps the period dialog's default dates.
		Gui.click(PeriodDialog.class, ButtonLabels.getOkLabel());
		Gui.on(CsvImportDialog.class, w -> {
			// The order of the panels is taken as sections, breaks, then networks.
			List<FileSelectionPanel> panels = Gui.all(w, FileSelectionPanel.class);
			panels.get(0).setFile(sections);
			panels.get(1).setFile(breaks);
			if (networks != null) {
				// Ticks the option before the third panel gets its file.
				Gui.find(w, JCheckBox.class).doClick();
				panels.get(2).setFile(networks);
			}
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		// invokeAndWait returns only after the nested modal loops end. Gui's timer still fires
		// inside those loops, so every dialog is answered.
		Gui.edt(() -> new ImportCsvAction(Project.getInstance()).actionPerformed(Fixtures.event()));
	}

	/** Imports through the import operation; a mono project, or multi when networks is given. */
	ExportAction importText(String sections, String breaks, String networks) throws Exception {
		// The project kind decides whether the networks file is read at all.
		Project.setInstance(networks == null ? new MonoProjectFactory() : new MultiApplicationFamily());
		return Fixtures.importFiles(Fixtures.write(dir.getRoot(), "t.csv", sections),
				Fixtures.write(dir.getRoot(), "c.csv", breaks),
				networks == null ? null : Fixtures.write(dir.getRoot(), "r.csv", networks), null, true);
	}

	static Date date(int y, int m, int d) {
		return new GregorianCalendar(y, m - 1, d).getTime();
	}

	@Test
	public void monoImportOfSectionsAndBreaks() throws Exception {
		ProjectInfo model = Fixtures.monoProject(dir.getRoot());
		assertTrue(model instanceof MonoProject);
		assertEquals(4, model.getSiteCollection().size());
		assertTrue(Project.getInstance().isDirty());
	}

	/**
	 * Only the laying date's type is written in lower case. The report list stays empty, and DDP
	 * is still read as a date.
	 */
	@Test
	public void typeWrittenInLowerCaseIsImported() throws Exception {
		answerReport(ButtonLabels.getStopLabel());
		importText(Fixtures.SECTIONS.replace(";DATE;DATE;QUAN", ";date;DATE;QUAN"), Fixtures.BREAKS, null);
		assertEquals(List.of(), report);
		ProjectInfo model = Project.getInstance().getModel();
		assertEquals(4, model.getSiteCollection().size());
		assertTrue(model.getParameters().find("DDP") instanceof DateVariable);
	}

	/**
	 * With no networks file, the multi-network kind still produces a two-file project, named after
	 * the sections file.
	 */
	@Test
	public void multiImportWithOptionUntickedMakesATwoFileProject() throws Exception {
		Project.setInstance(new MultiApplicationFamily());
		importThroughMenu(Fixtures.write(dir.getRoot(), "troncons.csv", Fixtures.SECTIONS),
				Fixtures.write(dir.getRoot(), "casses.csv", Fixtures.BREAKS), null);
		ProjectInfo model = Project.getInstance().getModel();
		assertTrue(model instanceof MonoProject);
		assertEquals(4, model.getSiteCollection().size());
		assertEquals("troncons.csv", model.getReference());
	}

	/**
	 * R1 and R2 in NETWORKS give two sites. The four sections are shared among them, and the
	 * project is named after the networks file.
	 */
	@Test
	public void multiImportOfThreeFilesMakesANetworkProject() throws Exception {
		Project.setInstance(new MultiApplicationFamily());
		importThroughMenu(Fixtures.write(dir.getRoot(), "troncons.csv", Fixtures.SECTIONS_MULTI),
				Fixtures.write(dir.getRoot(), "casses.csv", Fixtures.BREAKS),
				Fixtures.write(dir.getRoot(), "reseaux.csv", Fixtures.NETWORKS));
		ProjectInfo model = Project.getInstance().getModel();
		assertTrue(model instanceof ProjetMultiReseaux);
		assertEquals(2, model.getSites().size());
		assertEquals(4, model.getSiteCollection().size());
		assertEquals("reseaux.csv", model.getIdentifier());
	}

	@Test
	public void reportOfANonPositiveLengthBlocksTheImport() throws Exception {
		answerReport(ButtonLabels.getStopLabel());
		ExportAction op = importText(Fixtures.SECTIONS.replace("T3;1990;;45.25", "T3;1990;;0"),
				Fixtures.BREAKS, null);
		assertEquals(List.of("T.5 T3 9"), report);
		assertFalse(continueEnabled);
		assertNull(op.getResult());
		assertNull(Project.getInstance().getModel());
	}

	@Test
	public void reportAcceptedKeepsTheImportWithoutTheFaultyBreaks() throws Exception {
		answerReport(ButtonLabels.getContinueLabel());
		importText(Fixtures.SECTIONS, FAULTY_BREAKS, null);
		assertEquals(List.of("TC.3 T9 10", "TC.1 T1 9"), report);
		ProjectInfo model = Project.getInstance().getModel();
		assertEquals(4, model.getSiteCollection().size());
		int breaks = 0;
		for (Object s : model.getSiteCollection()) {
			breaks += ((Troncon) s).getItems().size();
		}
		assertEquals(4, breaks);
	}

	@Test
	public void reportRejectedDropsTheImport() throws Exception {
		answerReport(ButtonLabels.getStopLabel());
		ExportAction op = importText(Fixtures.SECTIONS, FAULTY_BREAKS, null);
		assertEquals(2, report.size());
		assertTrue(op.isCancelled());
		assertNull(Project.getInstance().getModel());
	}

	/**
	 * Pressing the save button opens a file chooser inside the report's modal loop. Because the
	 * timer is not coalesced, the chooser is still polled and answered before continue is clicked.
	 */
	@Test
	public void reportSavedAsCsv() throws Exception {
		File saved = new File(dir.getRoot(), "rapport");
		Gui.on(w -> w instanceof JDialog && Gui.find(w, JFileChooser.class) != null, w -> {
			JFileChooser chooser = Gui.find(w, JFileChooser.class);
			chooser.setSelectedFile(saved);
			chooser.approveSelection();
		});
		Gui.on(ImportReportDialog.class, w -> {
			Gui.click(w, ImportMessages.getMessage("JDialogRapportImport.2"));
			Gui.click(w, ButtonLabels.getContinueLabel());
		});
		importText(Fixtures.SECTIONS, FAULTY_BREAKS, null);
		// The chosen name "rapport" has no extension; the report is written as rapport.csv.
		List<String> lines = Files.readAllLines(new File(dir.getRoot(), "rapport.csv").toPath());
		assertEquals("CFT;CAN;LIB;SEV;NCG;IDX;DDC;NLI", lines.get(0));
		// One header row plus the two faulty breaks.
		assertEquals(3, lines.size());
		assertTrue(lines.get(1), lines.get(1).startsWith("TC;TC.3;"));
		assertTrue(lines.get(1), lines.get(1).endsWith(";I;IDT;T9;1/1/2000;10"));
	}

	// Rules the jobs rest on: import checks and period trimming

	@Test
	public void periodTrimsBreaksAndSectionsOutsideIt() throws Exception {
		Date start = date(2006, 1, 1), end = date(2010, 12, 31);
		// Registered before importText, so it answers the period dialog instead of the OK-only
		// handler in Fixtures.
		Gui.on(PeriodDialog.class, w -> {
			List<JTextField> fields = Gui.all(w, JTextField.class);
			// Uses the program's own date format, so the dialog can parse the text back.
			fields.get(0).setText(FormatConfig.getDateFormat().formatDate(start));
			fields.get(1).setText(FormatConfig.getDateFormat().formatDate(end));
			Gui.click(w, ButtonLabels.getOkLabel());
		});
		answerReport(ButtonLabels.getContinueLabel());
		importText(Fixtures.SECTIONS, Fixtures.BREAKS + "\nT1;10/05/2007", null);
		// Sorted, so the assertion does not depend on the order of the report rows.
		Collections.sort(report);
		// T2 left service in 2005; all breaks but the one of 2007 fall before the period
		assertEquals(List.of("RT.3 T2 8", "RT.4 T1 5", "RT.4 T1 6", "RT.4 T2 7", "RT.4 T4 8"), report);
		ProjectInfo model = Project.getInstance().getModel();
		assertEquals(start, model.getStartDate());
		assertEquals(end, model.getEndDate());
		// T2 is dropped, which leaves T1, T3 and T4.
		assertEquals(3, model.getSiteCollection().size());
		// Assumes the collection iterates T1 first.
		Troncon t1 = (Troncon) model.getSiteCollection().iterator().next();
		assertEquals("T1", t1.getName());
		assertEquals(1, t1.getItems().size());
	}

	@Test
	public void duplicateSectionsAndSameDayBreaksBlockTheImport() throws Exception {
		answerReport(ButtonLabels.getStopLabel());
		ExportAction op = importText(Fixtures.SECTIONS + "\nT3;1990;;45.25;PVC;100",
				Fixtures.BREAKS + "\nT1;15/03/1999", null);
		Collections.sort(report);
		assertEquals(List.of("C.3 T1 5", "C.3 T1 9", "T.2 T3 11", "T.2 T3 9"), report);
		assertFalse(continueEnabled);
		assertNull(op.getResult());
	}

	@Test
	public void sectionOfAnUnknownNetworkBlocksTheMultiImport() throws Exception {
		answerReport(ButtonLabels.getStopLabel());
		ExportAction op = importText(Fixtures.SECTIONS_MULTI.replace("T4;R2", "T4;R3"), Fixtures.BREAKS,
				Fixtures.NETWORKS);
		assertEquals(List.of("RT.1 R3 10"), report);
		assertFalse(continueEnabled);
		assertNull(op.getResult());
	}
}
