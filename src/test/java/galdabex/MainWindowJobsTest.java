/*
 * Drives the program's main window end to end: each test resets the project family and the shared
 * singletons, launches ApplicationLauncher on the event thread with the given command-line
 * arguments, then finds the showing MainFrame and works its menus, tree nodes and popup menus.
 * Dialogs that would block are answered by handlers registered with Gui before the click or start
 * that opens them, and the tests then check what those handlers recorded. Tests on an opened
 * project first build and save one through savedProject, which leaves a new empty family behind so
 * the launcher loads the file from disk. Preferences the jobs write are read beforehand and put
 * back in finally blocks.
 */
package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Quit, the command-line start, the help menu's dialogs and the preferences, and the main window
 * with its menus and tree on an empty project and on an opened one, started as both programs
 * start it (ApplicationLauncher on the event thread).
 */
public class MainWindowJobsTest {

	/**
	 * Each test gets its own root folder for saved projects, CSV inputs, output folders and the
	 * temp dir; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** As both MainApp do before the launcher runs: language, then look and feel. */
	@BeforeClass
	public static void language() {
		// Runs once for the class, before any window is built; the labels and messages the
		// assertions fetch through UiMessages, ActionMessages and ButtonLabels are read after this
		// call.
		AppHelpers.applyLanguage("casses");
	}

	@Before
	public void multi() throws Exception {
		// Every test starts on a multi-project family; monoWindowOnEmptyProject replaces it with a
		// mono one before starting the window.
		fresh(new MultiApplicationFamily());
	}

	@After
	public void closeWindows() throws Exception {
		Gui.reset();
		// Clearing the default uncaught-exception handler keeps one set during a test from
		// catching errors in the tests that follow.
		Thread.setDefaultUncaughtExceptionHandler(null);
		// The window's listeners stay on the current selection: the next tests get a new one.
		setStatic(ObservableRange.class, "instance", null);
		// The work directory is cleared as well, since
		// fileOutputModeOpensTheProjectInTheWorkDirectory points it at its own output folder.
		setStatic(WorkDirectory.class, "instance", null);
	}

	/** A new project family, with a current selection and work directory of its own. */
	private static void fresh(Project project) throws Exception {
		// The project is installed first; the two singletons are then nulled through their static
		// instance fields, which are reached here only by reflection.
		Project.setInstance(project);
		setStatic(ObservableRange.class, "instance", null);
		setStatic(WorkDirectory.class, "instance", null);
	}

	/**
	 * The keys the jobs write; savePreferences and restorePreferences pair values with keys by
	 * their index in this array.
	 */
	private static final String[] PREFERENCES = { "export.format_date", "export.separator", "last.project_dir",
			"last.temp_dir" };

	/** The user's preferences that the jobs change, to put back after the test. */
	private static String[] savePreferences() {
		String[] values = new String[PREFERENCES.length];
		for (int i = 0; i < values.length; i++) {
			// A null result marks a key the user never set, so restorePreferences removes it
			// instead of writing a value.
			values[i] = AppHelpers.preferences().get(PREFERENCES[i], null);
		}
		return values;
	}

	private static void restorePreferences(String[] values) {
		for (int i = 0; i < values.length; i++) {
			// A key absent before the test is removed, so a value the test wrote does not stay in
			// the user's store.
			if (values[i] == null) {
				AppHelpers.preferences().remove(PREFERENCES[i]);
			} else {
				AppHelpers.preferences().put(PREFERENCES[i], values[i]);
			}
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field f = type.getDeclaredField(name);
		// setAccessible lets set reach the field whatever its access modifier; passing null as the
		// target works only because the field is static.
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts the program's window as MainApp schedules it and returns it. */
	private static MainFrame start(String... args) {
		// The lookup runs as a second event-thread task after the launcher's run, so the window
		// list is read on the event thread.
		Gui.edt(() -> new ApplicationLauncher(args).run());
		// A one-element array, because the lambda can only change an effectively final local
		// through its contents.
		MainFrame[] frame = new MainFrame[1];
		Gui.edt(() -> {
			for (Window w : Window.getWindows()) {
				// isShowing skips MainFrames that are not displayed; if several show, the last one
				// in Window.getWindows order is kept.
				if (w instanceof MainFrame && w.isShowing()) {
					frame[0] = (MainFrame) w;
				}
			}
		});
		// start fails here when the launcher shows no main window.
		assertNotNull(frame[0]);
		return frame[0];
	}

	/** The menu item whose action is of the given class. */
	private static JMenuItem item(MainFrame frame, Class<? extends Action> type) {
		// Searches the menus left to right, descending into submenus, and returns the first match;
		// null when no item's action has the class, which tests check with assertNotNull.
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
			JMenuItem found = item(frame.getJMenuBar().getMenu(m), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JMenuItem item(JMenu menu, Class<? extends Action> type) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				JMenuItem found = item((JMenu) c, type);
				if (found != null) {
					return found;
				}
			} else if (c instanceof JMenuItem && type.isInstance(((JMenuItem) c).getAction())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	/** Clicks a menu item on the event thread; a modal dialog is answered by the handlers. */
	private static void click(JMenuItem item) {
		Gui.edt(item::doClick);
	}

	/** Waits for a window the timer answers after a non-modal dialog showed. */
	private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Polls at most 100 times at 50 ms, about five seconds, then the assertion fails if the
		// condition still does not hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	private static String text(Window w) {
		// The cast means text accepts only JDialog windows.
		JTextArea area = Gui.find((JDialog) w, JTextArea.class);
		return area.getText();
	}

	/** A multi project imported from the test files and saved, then closed. */
	private File savedProject() throws Exception {
		Fixtures.multiProject(dir.newFolder());
		File file = new File(dir.getRoot(), "projet.ksp");
		// Saved in the configured export format; the assertion requires saveFile to report
		// success.
		assertTrue(Project.getInstance().saveFile(file, FormatConfig.getInstance().getExportFormat()));
		// A new empty family replaces the one holding the project, so tests that pass the file to
		// start load it from disk rather than reuse the model in memory.
		fresh(new MultiApplicationFamily());
		return file;
	}

	@Test
	public void multiWindowOnEmptyProject() {
		MainFrame frame = start();
		assertEquals(UiMessages.translate("Application"), frame.getTitle());
		// Five menus; helpMenuEntryOpensThePreferences relies on index 3 being the help menu.
		assertEquals(5, frame.getJMenuBar().getMenuCount());
		assertNotNull(frame.getIconImage());
		assertTrue(item(frame, ImportCsvAction.class).isEnabled());
		assertTrue(item(frame, OpenProjectDialogAction.class).isEnabled());
		// With no project, close and save are disabled; windowOnOpenedProjectShowsTreeAndPanels
		// checks that both are enabled once a file is opened.
		assertFalse(item(frame, CloseProjectAction.class).isEnabled());
		assertFalse(item(frame, SaveAction.class).isEnabled());
		assertNotNull(item(frame, QuitAction.class));
		assertNotNull(item(frame, PreferencesEditAction.class));
		// An empty project gives a tree root with no children.
		assertEquals(0, frame.getViewPanel().getModel().getChildCount(frame.getViewPanel().getModel().getRoot()));
	}

	@Test
	public void monoWindowOnEmptyProject() throws Exception {
		// Replaces the multi family before start, so the window is built on a mono project.
		fresh(new MonoProjectFactory());
		MainFrame frame = start();
		assertNotNull(frame.getIconImage());
		assertNotNull(item(frame, ImportCsvAction.class));
	}

	@Test
	public void windowOnOpenedProjectShowsTreeAndPanels() throws Exception {
		File file = savedProject();
		// Registered before start, so a TextDialog shown while the file is opened is answered with
		// OK and does not block the launch.
		Gui.click(TextDialog.class, ButtonLabels.getOkLabel());
		MainFrame frame = start(file.getPath());
		// Both sides are made absolute, so the check does not depend on how the current file was
		// stored.
		assertEquals(file.getAbsoluteFile(), Project.getInstance().getCurrentFile().getAbsoluteFile());
		assertTrue(frame.getTitle().contains(file.getName()));
		assertTrue(item(frame, CloseProjectAction.class).isEnabled());
		assertTrue(item(frame, SaveAction.class).isEnabled());

		NavigationTree tree = frame.getViewPanel();
		Object root = tree.getModel().getRoot();
		List<String> groups = new ArrayList<>();
		for (int i = 0; i < tree.getModel().getChildCount(root); i++) {
			groups.add(tree.getModel().getChild(root, i).toString());
		}
		// Six top-level groups; index 2 is the environments group and index 1 the lots group,
		// indexes the later tests reuse.
		assertEquals(6, groups.size());
		assertEquals(MetierMessages.getMessage("ENVIRONNEMENTS"), groups.get(2));

		// Every node shows its panel and offers its menu.
		List<TreePath> paths = new ArrayList<>();
		// All paths are gathered before any selection changes the tree.
		collect(tree, new TreePath(root), paths);
		for (TreePath path : paths) {
			// Each path is selected and its tooltip and popup menu built on the event thread; the
			// loop passes if none of these throws.
			Gui.edt(() -> {
				tree.setSelectionPath(path);
				ProjectTreeModel.getNodeTooltip(path);
				((ProjectTreeModel) tree.getModel()).populateMenu(path, new JPopupMenu(), frame);
			});
		}
		// A lot node shows the lots panel, and the environments node the environments list.
		Gui.edt(() -> tree.setSelectionPath(new TreePath(new Object[] { root, tree.getModel().getChild(root, 2) })));
		// Selecting child 2 of the root puts the environments panel on the right of the split
		// pane.
		assertTrue(frame.getSplitPane().getRightComponent() instanceof EnvironnementsPanel);
	}

	private static void collect(NavigationTree tree, TreePath path, List<TreePath> paths) {
		// Pre-order: a node is added before its children, so parents come ahead of their
		// descendants in paths.
		paths.add(path);
		Object node = path.getLastPathComponent();
		for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
			collect(tree, path.pathByAddingChild(tree.getModel().getChild(node, i)), paths);
		}
	}

	@Test
	public void treeFollowsEnvironmentsSubProjectsAndPathways() throws Exception {
		File file = savedProject();
		Gui.click(TextDialog.class, ButtonLabels.getOkLabel());
		MainFrame frame = start(file.getPath());
		NavigationTree tree = frame.getViewPanel();
		Object environments = tree.getModel().getChild(tree.getModel().getRoot(), 2);
		// Counted before the change, so the +1 check shows exactly one node was inserted.
		int before = tree.getModel().getChildCount(environments);
		ProjectInfo model = Project.getInstance().getModel();
		Environment[] environment = new Environment[1];
		Gui.edt(() -> {
			// Both additions run in one event-thread task; the new environment is tied to the
			// model's first category, cast to SectionLot, and to the lot just added.
			CaseBatch batch = Project.getInstance().addGroup("L2", new ConditionList(), "second lot");
			environment[0] = Project.getInstance().addNestedEntry(new Context(model), "E2", "second",
					(SectionLot) model.getCategories().iterator().next(), batch);
		});
		assertEquals(before + 1, tree.getModel().getChildCount(environments));
		// The new environment is the current selection, and its node the selected one.
		assertTrue(tree.getSelectionPath().getLastPathComponent() instanceof EnvironnementNode);
		assertTrue(frame.getSplitPane().getRightComponent() instanceof DetailTabbedPanel);

		java.util.Calendar c = java.util.Calendar.getInstance();
		// clear resets every field, time of day included, so the dates are midnight on 1 January
		// 1990 and 31 December 2005 in the default zone; months count from zero, so 11 is
		// December.
		c.clear();
		c.set(1990, 0, 1);
		java.util.Date start = c.getTime();
		c.set(2005, 11, 31);
		java.util.Date end = c.getTime();
		CalibrationContext[] sub = new CalibrationContext[1];
		// The sub-project is tied to the environment made above through withAssociation, and kept
		// in sub for the rename below.
		Gui.edt(() -> sub[0] = Project.getInstance().addLinkedNode(new Context(model).withAssociation(environment[0]),
				"S1", "sous-projet", new DateInterval(start, end), null));
		// Read after the insert, the selection points at the new sub-project node; the path is
		// reused for the pathway, the rename and the delete.
		TreePath path = tree.getSelectionPath();
		assertTrue(path.getLastPathComponent() instanceof SubProjectNode);
		assertTrue(frame.getSplitPane().getRightComponent() instanceof CassesPanel);

		// A pathway: created, changed, then deleted from its node's menu.
		Gui.edt(() -> Project.getInstance().addCollectionNode(((SubProjectNode) path.getLastPathComponent()).getContext(),
				"C1", "cheminement", new ArrayList<>(), new ArrayList<>(), new Constraints(false)));
		TreePath route = tree.getSelectionPath();
		assertTrue(route.getLastPathComponent() instanceof RouteNode);
		// After notifyInserted on the pathway's context, the sub-project node shows exactly one
		// child.
		Gui.edt(() -> Project.getInstance().notifyInserted(((RouteNode) route.getLastPathComponent()).getContext()));
		assertEquals(1, tree.getModel().getChildCount(path.getLastPathComponent()));
		JPopupMenu routeMenu = new JPopupMenu();
		Gui.edt(() -> ((ProjectTreeModel) tree.getModel()).populateMenu(route, routeMenu, frame));
		// The first popup entry deletes the pathway, leaving the sub-project node with no
		// children.
		click((JMenuItem) routeMenu.getComponent(0));
		assertEquals(0, tree.getModel().getChildCount(path.getLastPathComponent()));

		// Renamed, then deleted from its node's menu.
		Gui.edt(() -> {
			// The name changes on the model object, and notifyReordered then makes the node show
			// the new text, checked through toString.
			sub[0].setName("S1 bis");
			Project.getInstance().notifyReordered(((SubProjectNode) path.getLastPathComponent()).getContext());
		});
		assertEquals("S1 bis", path.getLastPathComponent().toString());
		JPopupMenu menu = new JPopupMenu();
		Gui.edt(() -> ((ProjectTreeModel) tree.getModel()).populateMenu(path, menu, frame));
		click((JMenuItem) menu.getComponent(0));
		// Deleting the sub-project leaves its parent node with no children.
		assertEquals(0, tree.getModel().getChildCount(path.getParentPath().getLastPathComponent()));
	}

	@Test
	public void deletingABreakLotFromItsNodeRemovesTheNode() throws Exception {
		File file = savedProject();
		Gui.click(TextDialog.class, ButtonLabels.getOkLabel());
		MainFrame frame = start(file.getPath());
		NavigationTree tree = frame.getViewPanel();
		Object root = tree.getModel().getRoot();
		Object lots = tree.getModel().getChild(root, 1);
		int before = tree.getModel().getChildCount(lots);
		// An unused lot is created, then deleted from its node's menu.
		Gui.edt(() -> Project.getInstance().addGroup("L2", new ConditionList(), "lot de test"));
		assertEquals(before + 1, tree.getModel().getChildCount(lots));
		// The new lot's node becomes the selection, which gives the path for its menu.
		TreePath path = tree.getSelectionPath();
		assertTrue(path.getLastPathComponent() instanceof LotNode);
		JPopupMenu menu = new JPopupMenu();
		Gui.edt(() -> ((ProjectTreeModel) tree.getModel()).populateMenu(path, menu, frame));
		JMenuItem delete = (JMenuItem) menu.getComponent(0);
		// The first entry carries an ApplyLotAction; clicking it brings the lot count back to its
		// earlier value.
		assertTrue(delete.getAction() instanceof ApplyLotAction);
		click(delete);
		assertEquals(before, tree.getModel().getChildCount(lots));
	}

	@Test
	public void quitAsksWhenTheProjectIsDirty() throws Exception {
		// Imported into the test root and not saved, so the project is dirty when the window
		// starts.
		Fixtures.multiProject(dir.getRoot());
		MainFrame frame = start();
		assertTrue(Project.getInstance().isDirty());
		boolean[] closing = new boolean[1];
		// Records that windowClosing fired, so the test can tell the quit request reached the
		// window even though it stays open.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closing[0] = true;
			}
		});
		// The user refuses: the window stays.
		Gui.click(JDialog.class, ButtonLabels.getNoLabel());
		click(item(frame, QuitAction.class));
		assertTrue(closing[0]);
		// The first text Gui.seen recorded is compared with the quit confirmation message.
		assertEquals(ActionMessages.getMessage("ActionFermerApplication.3"), Gui.seen.get(0));
		assertTrue(frame.isShowing());
	}

	@Test
	public void commandLineSelectsTheAction() throws Exception {
		File file = savedProject();
		File out = new File(dir.getRoot(), "sortie");
		// No arguments give null, a single path a SingleFileAction, -FP with -DP a
		// FileOutputAction, and -FT, -FC, -FA, -FP with -DP a MultiFileAction.
		assertNull(ApplicationLauncher.createAction(new String[0]));
		assertTrue(ApplicationLauncher.createAction(new String[] { file.getPath() }) instanceof SingleFileAction);
		assertTrue(ApplicationLauncher.createAction(new String[] { "-FP", file.getPath(), "-DP", out.getPath() })
				instanceof FileOutputAction);
		// Only the two CSV inputs are written to disk; the report, project and output paths are
		// given as names alone.
		File t = Fixtures.write(dir.getRoot(), "t.csv", Fixtures.SECTIONS);
		File c = Fixtures.write(dir.getRoot(), "c.csv", Fixtures.BREAKS);
		assertTrue(ApplicationLauncher.createAction(new String[] { "-FT", t.getPath(), "-FC", c.getPath(), "-FA",
				"r.txt", "-FP", "p.ksp", "-DP", out.getPath() }) instanceof MultiFileAction);
	}

	@Test
	public void fileOutputModeOpensTheProjectInTheWorkDirectory() throws Exception {
		File file = savedProject();
		File out = new File(dir.getRoot(), "sortie");
		Gui.click(TextDialog.class, ButtonLabels.getOkLabel());
		MainFrame frame = start("-FP", file.getPath(), "-DP", out.getPath());
		// With -FP and -DP the output folder is created and becomes the work directory, and the
		// open and import entries are disabled.
		assertTrue(out.isDirectory());
		assertEquals(out, WorkDirectory.getInstance().getDirectory());
		assertNotNull(Project.getInstance().getModel());
		assertFalse(item(frame, OpenProjectDialogAction.class).isEnabled());
		assertFalse(item(frame, ImportCsvAction.class).isEnabled());
	}

	@Test
	public void multiFileModeImportsAndWritesTheProject() throws Exception {
		File t = Fixtures.write(dir.getRoot(), "t.csv", Fixtures.SECTIONS);
		File c = Fixtures.write(dir.getRoot(), "c.csv", Fixtures.BREAKS);
		File ksp = new File(dir.getRoot(), "p.ksp");
		File out = new File(dir.getRoot(), "sortie");
		// One answer is prepared for each kind of dialog the import may show: OK on the period
		// dialog, Continue on the import report, OK on other dialogs.
		Gui.click(PeriodDialog.class, ButtonLabels.getOkLabel());
		Gui.click(ImportReportDialog.class, ButtonLabels.getContinueLabel());
		Gui.click(JDialog.class, ButtonLabels.getOkLabel());
		start("-FT", t.getPath(), "-FC", c.getPath(), "-FA", new File(dir.getRoot(), "r.txt").getPath(), "-FP",
				ksp.getPath(), "-DP", out.getPath());
		assertTrue(ksp.isFile());
		// The written project is read back as UTF-8 and must contain the text T1.
		assertTrue(new String(Files.readAllBytes(ksp.toPath()), StandardCharsets.UTF_8).contains("T1"));
	}

	@Test
	public void aCommandLineErrorIsShownThenTheWindowOpens() throws Exception {
		File file = savedProject();
		List<String> messages = new ArrayList<>();
		// Each JDialog shown during start has its option pane message recorded and is closed with
		// OK, so start does not block.
		Gui.on(JDialog.class, w -> {
			messages.add(Gui.find((JDialog) w, JOptionPane.class).getMessage().toString());
			Gui.click((JDialog) w, ButtonLabels.getOkLabel());
		});
		MainFrame frame = start("-FP", file.getPath());
		// -FP without -DP is reported as an error: its message comes first, the window still opens
		// and no model is loaded.
		assertEquals(ActionMessages2.getMessage("Slave.11"), messages.get(0));
		assertTrue(frame.isShowing());
		assertNull(Project.getInstance().getModel());
	}

	@Test
	public void versionDialogShowsTheProgram() {
		MainFrame frame = start();
		List<String> fields = new ArrayList<>();
		Gui.on(VersionDialog.class, w -> {
			fields.add(Gui.find((JDialog) w, JTextField.class).getText());
			Gui.click((JDialog) w, ButtonLabels.getOkLabel());
		});
		click(item(frame, ShowVersionAction.class));
		// The version dialog's text field shows the same text as Project.describe.
		assertEquals(Project.getInstance().describe(), fields.get(0));
	}

	@Test
	public void systemInformationListsMemoryAndJava() {
		MainFrame frame = start();
		int[] rows = new int[1];
		Gui.on(SystemInfoDialog.class, w -> {
			rows[0] = Gui.find((JDialog) w, JTable.class).getRowCount();
			Gui.click((JDialog) w, ButtonLabels.getOkLabel());
		});
		click(item(frame, ShowSystemInfoAction.class));
		// The system information table has six rows.
		assertEquals(6, rows[0]);
	}

	@Test
	public void licenceShowsTheFallbackTextWithoutALicenceFile() {
		MainFrame frame = start();
		List<String> texts = new ArrayList<>();
		Gui.on(TextDialog.class, w -> {
			texts.add(text(w));
			Gui.click((JDialog) w, ButtonLabels.getOkLabel());
		});
		click(item(frame, ShowLicenceAction.class));
		// Without a licence file, the dialog shows the fallback message unchanged.
		assertEquals(ActionMessages.getMessage("ActionAfficherLicence.1"), texts.get(0));
	}

	@Test
	public void acknowledgementsOpenEachLibraryLicence() {
		MainFrame frame = start();
		List<String> titles = new ArrayList<>();
		Gui.on(TextDialog.class, w -> {
			titles.add(((JDialog) w).getTitle());
			Gui.click((JDialog) w, ButtonLabels.getOkLabel());
		});
		Gui.on(AcknowledgementsDialog.class, w -> {
			// Pressing this button in the acknowledgements dialog opens one TextDialog; dispose
			// then closes the acknowledgements dialog, and titles must hold exactly one entry.
			Gui.click((JDialog) w, ActionMessages.getMessage("ActionAfficherRemerciements.3"));
			w.dispose();
		});
		click(item(frame, AboutAction.class));
		assertEquals(1, titles.size());
	}

	@Test
	public void helpMenuEntryOpensThePreferences() {
		MainFrame frame = start();
		JMenu help = frame.getJMenuBar().getMenu(3);
		// Menu index 3 is the help menu, checked by its label.
		assertEquals(ActionMessages2.getMessage("GROUPE_ACTIONS.5"), help.getText());
		assertNotNull(item(help, PreferencesEditAction.class));
		// The preferences dialog is answered with Cancel; Gui.seen then holds exactly one entry.
		Gui.click(UserPreferencesDialog.class, ButtonLabels.lookup("ANNULER"));
		click(item(help, PreferencesEditAction.class));
		assertEquals(1, Gui.seen.size());
	}

	@Test
	public void lastCalibrationLogAndImportReportAreShown() throws Exception {
		String[] before = savePreferences();
		try {
			// The temp dir points at the test folder, so the logs written below are the files the
			// actions read; last.temp_dir is among the keys restored in finally.
			FormatConfig.setTempDir(dir.getRoot());
			Files.write(FormatConfig.getRcalFile().toPath(), "calage 1\ncalage 2\n".getBytes(StandardCharsets.UTF_8));
			Files.write(FormatConfig.getRimpFile().toPath(), "import 1\n".getBytes(StandardCharsets.UTF_8));
			MainFrame frame = start();
			List<String> texts = new ArrayList<>();
			Gui.on(TextDialog.class, w -> {
				texts.add(text(w));
				// Disposed directly rather than through a button; the text is captured first, and
				// waitFor polls for it because these dialogs are non-modal.
				w.dispose();
			});
			click(item(frame, ShowLastCalageAction.class));
			waitFor(() -> texts.size() == 1);
			click(item(frame, ShowImportReportAction.class));
			waitFor(() -> texts.size() == 2);
			// The calibration log is shown as written; the import report need only contain its
			// line.
			assertEquals("calage 1\ncalage 2\n", texts.get(0));
			assertTrue(texts.get(1).contains("import 1"));
		} finally {
			restorePreferences(before);
		}
	}

	@Test
	public void preferencesAreSaved() throws Exception {
		String[] before = savePreferences();
		try {
			MainFrame frame = start();
			File newData = new File(dir.getRoot(), "donnees");
			File newOutput = new File(dir.getRoot(), "resultats");
			Gui.on(UserPreferencesDialog.class, w -> {
				UserPreferencesDialog d = (UserPreferencesDialog) w;
				// Index 1 of the date format combo, a comma separator and two new folders are
				// chosen before Validate.
				d.getDateFormatCombo().setSelectedIndex(1);
				d.getDecimalSeparatorCombo().setSelectedItem(Character.valueOf(','));
				d.getDataDirField().setText(newData.getPath());
				d.getOutputDirField().setText(newOutput.getPath());
				Gui.click(d, ButtonLabels.lookup("VALIDER"));
			});
			click(item(frame, PreferencesEditAction.class));
			assertEquals(Character.valueOf(','), FormatConfig.getInstance().getExportSeparator());
			// Validation creates the data folder; paths are compared in canonical form, so
			// different spellings of the same folder match.
			assertTrue(newData.isDirectory());
			assertEquals(newData.getCanonicalFile(), FormatConfig.getLastProjectDir().getCanonicalFile());
			assertEquals(newOutput.getCanonicalFile(), FormatConfig.getTempDir().getCanonicalFile());
		} finally {
			restorePreferences(before);
		}
	}
}
