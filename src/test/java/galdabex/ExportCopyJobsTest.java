/*
 * Builds a multi-network project with a sub-project, a calibrated pathway, its validation and a
 * forecast, then reaches the panels and popup menus of the tree RootNode shows. From there it runs
 * the CSV exports and the table copy buttons, and copies, saves and prints a validation chart.
 * Exports are answered by a file chooser handler that choose() registers beforehand. readBack()
 * parses the written files with the importers' CsvFileParser. The copy test walks every panel the
 * tree can show and checks the clipboard against one of that panel's tables.
 */
package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * CSV exports through the actions the navigation tree and the panels build, table
 * copies through the copy buttons, copy/save/print of a validation chart.
 */
public class ExportCopyJobsTest {

	/**
	 * Each test gets its own folder, which the exports write into and the project fixtures read
	 * from.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Drops the window handlers each test registered, so none answers a later test's dialogs.
	 */
	@After
	public void closeWindows() {
		Gui.reset();
	}

	/**
	 * GregorianCalendar counts months from 0, hence m - 1: day(1995, 1, 1) is 1 January 1995.
	 */
	private static Date day(int y, int m, int d) {
		return new GregorianCalendar(y, m - 1, d).getTime();
	}

	/**
	 * The imported multi-network project with, in its first environment (network R1: T1, T2), a
	 * sub-project with a validation period, a pathway on DIAM calibrated and finalised (hence its
	 * validation) and a forecast, built through the Project methods the dialogs' OK buttons call
	 * and the calibration task's run; the tree the main window shows is returned.
	 */
	private RootNode project() throws Exception {
		ProjectInfo model = Fixtures.multiProject(dir.getRoot());
		Project project = Project.getInstance();
		// The automatic calibration ends with a message box when no parameter is left.
		Gui.on(w -> Gui.find(w, JOptionPane.class) != null, w -> Gui.find(w, JOptionPane.class).setValue(0));
		Context c = new Context(model).withAssociation((Environment) model.getAssociations().iterator().next());
		// The sub-project gets 1995 to 2000 as its first period and 2001 to 2003 as its validation
		// period; the forecast later covers 2004 to 2008.
		c = c.withSubProject(project.addLinkedNode(c, "SP1", "", new DateInterval(day(1995, 1, 1), day(2000, 12, 31)),
				new DateInterval(day(2001, 1, 1), day(2003, 12, 31))));
		List<Object> covariables = new ArrayList<>();
		// Of the sub-project's getInvalidSettings() entries, only DIAM is kept as the pathway's
		// covariable.
		for (Object m : c.getSubProject().getInvalidSettings().all()) {
			if ("DIAM".equals(((Magnitude) m).getName())) {
				covariables.add(m);
			}
		}
		c = c.withPathway(project.addCollectionNode(c, "C1", "", covariables, new ArrayList<>(), new Constraints(true)));
		PrintStream out = System.out;
		// The estimator's console trace goes to a null stream; the finally block puts System.out
		// back even when a calibration step throws.
		System.setOut(new PrintStream(OutputStream.nullOutputStream())); // the estimator's trace
		try {
			// Computation, start, validation check and forecast run in this order, the same path
			// the calibration task takes.
			c.getPathway().computeAll(new LineBuffer(), new ToggleFlag());
			c.getPathway().start();
			c.getPathway().checkValidation(project, c);
			project.addTypedNode(c, "P1", "", new DateInterval(day(2004, 1, 1), day(2008, 12, 31)));
		} finally {
			System.setOut(out);
		}
		return new RootNode(model);
	}

	private static <T> T node(RootNode root, Class<T> type) {
		// Preorder traversal returns the first node of the type nearest the root; a missing type
		// fails the test with its name.
		for (Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements();) {
			Object n = e.nextElement();
			if (type.isInstance(n)) {
				return type.cast(n);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The node's panel, in a packed frame as the main window shows it. */
	private static JPanel panelOf(ProjectNode node) {
		JPanel[] panel = new JPanel[1];
		Gui.edt(() -> {
			node.exportTo(p -> panel[0] = p);
			// Some nodes show no panel; null is then returned and no frame is built.
			if (panel[0] == null) {
				return;
			}
			JFrame frame = new JFrame();
			frame.add(panel[0]);
			// Packing lays the panel out, so its components are sized as they would be in the main
			// window.
			frame.pack();
		});
		return panel[0];
	}

	/** Answers the export's file chooser with name (no extension: the export adds .csv). */
	private File choose(String name) {
		File target = new File(dir.getRoot(), name);
		// Any window holding a JFileChooser gets the target selected and approved. The path
		// returned has .csv added: choose("prevision") gives prevision.csv in the test folder.
		Gui.on(w -> Gui.find(w, JFileChooser.class) != null, w -> {
			JFileChooser chooser = Gui.find(w, JFileChooser.class);
			chooser.setSelectedFile(target);
			chooser.approveSelection();
		});
		return new File(dir.getRoot(), name + ".csv");
	}

	/** Runs the export entry of the node's popup menu, opened on a component of the main frame. */
	private File exportFromMenu(ProjectNode node, String name) {
		File file = choose(name);
		Gui.edt(() -> {
			JPopupMenu menu = new JPopupMenu();
			// The popup's invoker is a component from Fixtures.event(), standing in for the tree
			// the menu would open on.
			menu.setInvoker((Component) Fixtures.event().getSource());
			node.populateMenu(menu, null, Project.getInstance());
			for (Component item : menu.getComponents()) {
				// Every item whose action is an ExportAction is clicked, so one export per such
				// item is run.
				if (item instanceof JMenuItem && ((JMenuItem) item).getAction() instanceof ExportAction) {
					((JMenuItem) item).doClick();
				}
			}
		});
		return file;
	}

	private File exportFromButton(JPanel panel, String name) {
		File file = choose(name);
		// The export button is found by its label in the panel, so the test fails if the label's
		// message changes.
		Gui.edt(() -> Gui.click(panel, ExploMessages.getMessage("JPanelExploLotsIElements.3")));
		return file;
	}

	/** Reads an export back as the importers do: comments, column codes, units, then the rows. */
	private static List<List<String>> readBack(File file) throws Exception {
		// The parser is told the header has 4 lines; column 0 of each column is its code and index
		// 3 its unit. The result holds the comments first, then the codes, then the units, then
		// one list per data row.
		CsvFileParser parser = new CsvFileParser(file, 4);
		parser.open();
		List<List<String>> read = new ArrayList<>();
		read.add(parser.readComments());
		List<String> codes = new ArrayList<>();
		List<String> units = new ArrayList<>();
		Collection<?> columns = parser.readColumns();
		for (Object column : columns) {
			codes.add(((CsvColumn) column).getFirstValue());
			units.add(((CsvColumn) column).getValue(3));
		}
		read.add(codes);
		read.add(units);
		for (Object row : parser.readRows(columns.size())) {
			read.add(Arrays.asList(((CsvRow) row).getValues()));
		}
		parser.close();
		return read;
	}

	private static List<String> firstColumn(List<List<String>> read) {
		List<String> ids = new ArrayList<>();
		// Skips the three header lists readBack puts first and keeps the section id of each data
		// row.
		for (List<String> row : read.subList(3, read.size())) {
			ids.add(row.get(0));
		}
		return ids;
	}

	@Test
	public void forecastExport() throws Exception {
		PrevisionNode node = node(project(), PrevisionNode.class);
		File file = exportFromButton(panelOf(node), "prevision");
		List<List<String>> read = readBack(file);
		// The raw file must also hold the long column names line, which readBack does not return.
		assertTrue(Files.readAllLines(file.toPath()).contains("Identifiant tronçon;Nombre de casses prévu;Taux de casses prévu"));
		assertTrue(read.get(0).containsAll(Arrays.asList("SP1", "C1", "P1")));
		assertEquals(Arrays.asList("IDT", "NCP", "TXCP"), read.get(1));
		// IDT is expected to have no unit, so its unit cell reads back as null.
		assertEquals(Arrays.asList(null, "u", "u/km/an"), read.get(2));
		List<String> sections = new ArrayList<>();
		for (Object row : node.getPrevision().getEntries()) {
			sections.add(((ForecastRow) row).getName());
		}
		assertEquals(Arrays.asList("T1", "T2"), sections);
		assertEquals(sections, firstColumn(read));
	}

	@Test
	public void validationExport() throws Exception {
		ValidationNode node = node(project(), ValidationNode.class);
		List<List<String>> read = readBack(exportFromMenu(node, "validation"));
		assertTrue(read.get(0).containsAll(Arrays.asList("SP1", "C1", MetierMessages.getMessage("VALIDATION"))));
		assertEquals(Arrays.asList("IDT", "NCP", "TXCP"), read.get(1));
		assertEquals(Arrays.asList("T1", "T2"), firstColumn(read));
	}

	@Test
	public void pathwayParametersExport() throws Exception {
		ParamTabsPanel tabs = (ParamTabsPanel) panelOf(node(project(), RouteNode.class));
		List<String> lines = Files.readAllLines(exportFromButton(tabs.getParamPanel(), "parametrage").toPath());
		assertTrue(lines.contains("#C1"));
		assertTrue(lines.get(lines.size() - 1).startsWith("DIAM;"));
	}

	@Test
	public void calibrationModelExport() throws Exception {
		ParamTabsPanel tabs = (ParamTabsPanel) panelOf(node(project(), RouteNode.class));
		List<String> lines = Files.readAllLines(exportFromButton(tabs.getModelPanel(), "modele").toPath());
		// The line after the model header must start with the first row's label, and at least five
		// rows must follow the header.
		int header = lines.indexOf("Z[i];theta;ref;std;chi2;pval");
		assertTrue(lines.get(header + 1).startsWith(Messages.translate("JPanelDetailCalage.6") + ";"));
		assertTrue(lines.size() - header - 1 >= 5);
	}

	@Test
	public void sectionLotExport() throws Exception {
		TronconNode node = node(project(), TronconNode.class);
		List<List<String>> read = readBack(exportFromMenu(node, "troncons"));
		assertTrue(read.get(1).containsAll(Arrays.asList("IDT", "DDP", "MAT")));
		// the units the sections were imported with
		assertEquals("mm", read.get(2).get(read.get(1).indexOf("DIAM")));
		assertEquals("m", read.get(2).get(read.get(1).indexOf("LNG")));
		assertEquals(Arrays.asList("T1", "T2", "T3", "T4"), firstColumn(read));
	}

	@Test
	public void breakLotExport() throws Exception {
		JPanel lots = panelOf(node(project(), LotsNode.class));
		List<List<String>> read = readBack(exportFromButton(lots, "casses"));
		assertTrue(read.get(1).containsAll(Arrays.asList("IDT", "DDC")));
		assertEquals(Arrays.asList("T1", "T1", "T2", "T4"), firstColumn(read));
	}

	/** A pathway without covariables: its parameterisation table is empty. */
	@Test
	public void emptyTableExportHasOnlyItsHeader() throws Exception {
		// A second pathway, C0, is added with no covariables in the same context as the calibrated
		// one.
		Context c = node(project(), RouteNode.class).context;
		c = c.withPathway(Project.getInstance().addCollectionNode(c, "C0", "", new ArrayList<>(), new ArrayList<>(), new Constraints(true)));
		ParamTabsPanel tabs = (ParamTabsPanel) panelOf(new RouteNode(c));
		List<String> lines = Files.readAllLines(exportFromButton(tabs.getParamPanel(), "vide").toPath());
		assertTrue(lines.contains("#C0"));
		// The file's last line begins with the column title for short names, so nothing follows
		// the header: the table has no rows.
		assertEquals(MetierMessages.getMessage("GRANDEUR.NOM_COURT"), lines.get(lines.size() - 1).split(";")[0]);
	}

	/** Every copy button of every panel the tree shows puts one of its tables on the clipboard. */
	@Test
	public void copyButtonsCopyTextAndHtml() throws Exception {
		RootNode root = project();
		List<String> labels = Arrays.asList(UiMessages.translate("COPIER_TABLEAU"), UiMessages.translate("COPIER_TABLEAU_HAUT"),
				UiMessages.translate("COPIER_TABLEAU_BAS"));
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Set<String> listeners = new TreeSet<>();
		for (Enumeration<?> e = root.preorderEnumeration(); e.hasMoreElements();) {
			JPanel panel = panelOf((ProjectNode) e.nextElement());
			// Nodes that show no panel are skipped; only enabled buttons carrying one of the three
			// copy labels are clicked.
			for (AbstractButton button : panel == null ? new ArrayList<AbstractButton>() : buttons(panel)) {
				if (!labels.contains(button.getText()) || !button.isEnabled()) {
					continue;
				}
				Gui.edt(() -> {
					// The clipboard is emptied first, so a table copied by an earlier button
					// cannot make a failed copy pass.
					clipboard.setContents(new StringSelection(""), null);
					button.doClick();
				});
				listeners.add(button.getActionListeners()[0].getClass().getSimpleName());
				Transferable copied = clipboard.getContents(null);
				String[] text = ((String) copied.getTransferData(DataFlavor.stringFlavor)).split("\n", -1);
				String html = (String) copied.getTransferData(DataFlavor.allHtmlFlavor);
				// Splitting on <tr> gives one piece more than there are rows: three text lines
				// must match three <tr> tags in the HTML.
				assertEquals(text.length, html.split("<tr>", -1).length - 1);
				assertTrue(button.getActionListeners()[0].getClass().getSimpleName() + " " + text[0], copiesATable(panel, text));
			}
		}
		// The listener classes seen are collected by simple name; exactly 13 distinct ones are
		// expected across all panels.
		assertEquals(listeners.toString(), 13, listeners.size());
	}

	/**
	 * Buttons are collected without searching inside them, since an AbstractButton is itself a
	 * Container.
	 */
	private static List<AbstractButton> buttons(java.awt.Container c) {
		List<AbstractButton> found = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton) {
				found.add((AbstractButton) k);
			} else if (k instanceof java.awt.Container) {
				found.addAll(buttons((java.awt.Container) k));
			}
		}
		return found;
	}

	/** The text is the header and rows of one of the panel's tables. */
	private static boolean copiesATable(java.awt.Container c, String[] text) {
		// Compares the model's column names, not the view's, with the copied first line; the line
		// count must be the row count plus one for the header.
		for (Component k : c.getComponents()) {
			if (k instanceof JTable) {
				JTable table = (JTable) k;
				List<String> names = new ArrayList<>();
				for (int i = 0; i < table.getModel().getColumnCount(); i++) {
					names.add(table.getModel().getColumnName(i));
				}
				if (String.join("\t", names).equals(text[0]) && text.length == 1 + table.getModel().getRowCount()) {
					return true;
				}
			} else if (k instanceof java.awt.Container && copiesATable((java.awt.Container) k, text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void validationChartCopySaveAndPrint() throws Exception {
		JPanel panel = panelOf(node(project(), ValidationNode.class));
		Gui.edt(() -> Gui.click(panel, Messages.translate("JPanelListeValidations.20")));
		Transferable copied = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		// The copy must put an image with a non-zero width on the system clipboard.
		assertTrue(((java.awt.image.BufferedImage) copied.getTransferData(DataFlavor.imageFlavor)).getWidth() > 0);

		File image = new File(dir.getRoot(), "courbe.png");
		// The .csv path choose returns is ignored; the chart is saved as a PNG next to it, under
		// the same base name.
		choose("courbe");
		Gui.edt(() -> Gui.click(panel, Messages.translate("JPanelListeValidations.21")));
		assertTrue(javax.imageio.ImageIO.read(image).getWidth() > 0);

		// Printing: without a printer the print job's page dialog tells so; any dialog is closed.
		Gui.on(w -> w instanceof java.awt.Dialog, w -> w.dispose());
		int before = Gui.seen.size();
		Gui.edt(() -> Gui.click(panel, Messages.translate("JPanelListeValidations.22")));
		assertTrue(Gui.seen.size() > before);
	}

	/** Ctrl-C in a table with the handler the dialogs install: the selected rows only, none without a selection. */
	@Test
	public void copyShortcutCopiesTheSelectedRows() throws Exception {
		JTable table = new JTable(new javax.swing.table.DefaultTableModel(new Object[][] { { "T1", 1 }, { "T2", 2 }, { "T3", 3 } },
				new Object[] { "IDT", "N" }));
		table.setTransferHandler(new TableTransferHandler());
		Clipboard clipboard = new Clipboard("test");
		// Without a selection nothing is exported, so the clipboard stays empty and returns null.
		table.getTransferHandler().exportToClipboard(table, clipboard, javax.swing.TransferHandler.COPY);
		assertEquals(null, clipboard.getContents(null));
		table.setRowSelectionInterval(1, 1);
		table.getTransferHandler().exportToClipboard(table, clipboard, javax.swing.TransferHandler.COPY);
		// With row 1 selected, the expected text is the header line and T2's row, tab-separated,
		// with no trailing newline.
		assertEquals("IDT\tN\nT2\t2", clipboard.getData(DataFlavor.stringFlavor));
	}

	/** A file that cannot be written: the export says so, with the path it completed with .csv. */
	@Test
	public void exportToAnUnwritablePlaceShowsAMessage() throws Exception {
		RootNode root = new RootNode(Fixtures.monoProject(dir.getRoot()));
		List<Object> messages = new ArrayList<>();
		Gui.on(w -> Gui.find(w, JOptionPane.class) != null, w -> {
			messages.add(Gui.find(w, JOptionPane.class).getMessage());
			Gui.find(w, JOptionPane.class).setValue(0);
		});
		// The folder absent does not exist, so the file cannot be created; the message must quote
		// the full path, .csv included.
		File missing = new File(dir.getRoot(), "absent/troncons.csv");
		exportFromMenu(node(root, TronconNode.class), "absent/troncons");
		assertEquals(Arrays.asList(String.format(ActionMessages2.getMessage("ActionExporterCSV.2"), missing.getAbsolutePath())), messages);
	}
}
