/*
 * Drives the File menu's open, save, save-as, properties and close actions on a mono project and
 * then on a multi project, each built by Fixtures in a fresh folder. It checks the Project
 * singleton, the files written and the messages shown. run() is the common entry point: it
 * installs handlers for the file chooser, option panes and text dialogs, fires the menu item whose
 * action has the requested type on the event thread, and then resets Gui. The round-trip tests
 * build a full project through Project methods, save it, reload it, save it again and compare the
 * two files.
 */
package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Project files through the File menu's actions, for a mono and a multi project; a
 * save -> open round trip of each kind keeps the whole project.
 */
public class ProjectFileJobsTest {

	/**
	 * Mono first, then multi; tests that run after a loop therefore act on the multi project left
	 * behind.
	 */
	private static final boolean[] KINDS = { false, true };

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Messages of the option panes answered during the last run(). */
	private final List<String> messages = Collections.synchronizedList(new ArrayList<>());

	@After
	public void closeWindows() {
		Gui.reset();
	}

	private ProjectInfo project(boolean multi) throws IOException {
		// A new folder per call keeps the two kinds from sharing files.
		File d = dir.newFolder();
		return multi ? Fixtures.multiProject(d) : Fixtures.monoProject(d);
	}

	private static ValueFormatter format() {
		return FormatConfig.getInstance().getExportFormat();
	}

	/**
	 * Runs the File menu's action of the given type, picking the file in its chooser and
	 * answering its option panes in turn (then OK), their messages and those of text dialogs kept.
	 */
	private void run(Class<? extends Action> type, File chosen, int... answers) {
		// Messages are cleared at the start of each run, so every check sees only that run's
		// messages.
		messages.clear();
		if (chosen != null) {
			Gui.on(w -> Gui.find(w, JFileChooser.class) != null, w -> {
				JFileChooser c = Gui.find(w, JFileChooser.class);
				c.setSelectedFile(chosen);
				c.approveSelection();
			});
		}
		// Answers go to the option panes in order; once they are used up, each further pane gets
		// OK_OPTION. For example, run(..., NO_OPTION) answers NO to the first pane and OK to any
		// later one.
		Iterator<Integer> it = Arrays.stream(answers).iterator();
		Gui.on(w -> Gui.find(w, JOptionPane.class) != null, w -> {
			JOptionPane pane = Gui.find(w, JOptionPane.class);
			messages.add(String.valueOf(pane.getMessage()));
			pane.setValue(it.hasNext() ? it.next() : JOptionPane.OK_OPTION);
		});
		Gui.on(TextDialog.class, w -> {
			messages.add(Gui.find(w, JTextArea.class).getText());
			w.dispose();
		});
		Gui.edt(() -> {
			// Builds a new menu bar and fires the first item of its first menu whose action is of
			// the given type; if there is none, the test fails.
			for (Component c : new MainMenuBar().getMenu(0).getMenuComponents()) {
				if (c instanceof JMenuItem && type.isInstance(((JMenuItem) c).getAction())) {
					((JMenuItem) c).getAction().actionPerformed(Fixtures.event());
					return;
				}
			}
			throw new AssertionError("no " + type.getSimpleName() + " in the File menu");
		});
		Gui.reset();
	}

	private static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void openReadsTheChosenProjectOrShowsTheFailure() throws Exception {
		for (boolean multi : KINDS) {
			ProjectInfo model = project(multi);
			File file = new File(dir.getRoot(), "p" + multi + ".ksp");
			// Saving first provides a file to open. Installing a fresh factory of the same kind
			// then makes the open start from a new instance.
			assertTrue(Project.getInstance().saveFile(file, format()));
			Project.setInstance(multi ? new MultiApplicationFamily() : new MonoProjectFactory());
			run(OpenProjectDialogAction.class, file);
			Project p = Project.getInstance();
			assertEquals(model.getClass(), p.getModel().getClass());
			assertEquals(model.getName(), p.getModel().getName());
			assertEquals(file, p.getCurrentFile());
			assertFalse(p.isDirty());
		}
		ProjectInfo open = Project.getInstance().getModel();
		File bad = Fixtures.write(dir.getRoot(), "bad.ksp", "pas un projet");
		run(OpenProjectDialogAction.class, bad);
		// The failure message must contain the formatted message with the bad file's path, and the
		// open project must stay unchanged.
		assertTrue(messages.toString(), messages.get(0).contains(String.format(ActionMessages2.getMessage("ActionOuvrirProjet.2"), bad.getAbsoluteFile())));
		assertSame(open, Project.getInstance().getModel());
	}

	@Test
	public void saveRewritesTheCurrentFile() throws Exception {
		for (boolean multi : KINDS) {
			project(multi);
			Project p = Project.getInstance();
			File file = new File(dir.getRoot(), "p" + multi + ".ksp");
			assertTrue(p.saveFile(file, format()));
			// Adds a second category and marks the project dirty; the file read back must then
			// hold two categories.
			p.addEntry("LT", new ConditionList(), "lot");
			run(SaveAction.class, null);
			assertFalse(p.isDirty());
			assertEquals(Arrays.asList(String.format(ActionMessages2.getMessage("ActionEnregistrerSous.3"), file.getAbsolutePath())), messages);
			assertEquals(2, p.readModel(file).read().getCategories().size());
		}
		// A current file that cannot be written is reported as such, and the project stays unsaved.
		Project p = Project.getInstance();
		p.addEntry("LT2", new ConditionList(), "lot");
		// Replacing the current file with a folder of the same name makes the save fail.
		assertTrue(p.getCurrentFile().delete() && p.getCurrentFile().mkdir());
		run(SaveAction.class, null);
		assertEquals(1, messages.size());
		// The second argument is formatted as empty and only the prefix is compared, so any detail
		// after it does not matter.
		assertTrue(messages.get(0), messages.get(0).startsWith(String.format(ActionMessages.getMessage("ActionEnregistrerSous.4"), p.getCurrentFile().getAbsolutePath(), "")));
		assertTrue(p.isDirty());
	}

	@Test
	public void saveAsForcesKspAndAsksBeforeOverwriting() throws Exception {
		for (boolean multi : KINDS) {
			project(multi);
			File target = new File(dir.getRoot(), "copie" + multi + ".ksp");
			// The chosen name has no extension, so the file must be written with .ksp appended.
			run(SaveAsAction.class, new File(dir.getRoot(), "copie" + multi));
			assertEquals(target, Project.getInstance().getCurrentFile());
			assertFalse(Project.getInstance().isDirty());
			assertTrue(read(target).contains("<Projet "));
		}
		Project p = Project.getInstance();
		File target = p.getCurrentFile();
		String before = read(target);
		p.addEntry("LT", new ConditionList(), "lot");
		// Answering NO to the overwrite question leaves the file as it was and the project dirty.
		run(SaveAsAction.class, target, JOptionPane.NO_OPTION);
		assertEquals(1, messages.size());
		assertEquals(before, read(target));
		assertTrue(p.isDirty());
		run(SaveAsAction.class, target, JOptionPane.YES_OPTION);
		assertTrue(read(target).contains("<Titre>LT</Titre>"));
		assertFalse(p.isDirty());
		// A target that cannot be written is reported as such, and the project stays unsaved.
		p.addEntry("LT2", new ConditionList(), "lot");
		// The folder is named with .ksp, so forcing the extension keeps it as the target. The
		// first message is the overwrite question, which is why the second one is checked.
		File folder = dir.newFolder("dossier.ksp");
		run(SaveAsAction.class, folder, JOptionPane.YES_OPTION);
		assertTrue(messages.get(1), messages.get(1).startsWith(String.format(ActionMessages.getMessage("ActionEnregistrerSous.4"), folder.getAbsolutePath(), "")));
		assertTrue(p.isDirty());
	}

	@Test
	public void propertiesDialogEditsNameAndComment() throws Exception {
		for (boolean multi : KINDS) {
			ProjectInfo model = project(multi);
			String old = model.getName();
			String[] refused = new String[1];
			Gui.on(ProjectEditDialog.class, w -> {
				ProjectEditDialog d = (ProjectEditDialog) w;
				// A blank name: the queued first click must refuse it and restore the old name
				// before the second click.
				d.getNameField().setText(" ");
				SwingUtilities.invokeLater(() -> {
					// A blank name is refused and put back; the dialog stays open.
					Gui.click(d, ButtonLabels.getValidateLabel());
					refused[0] = d.getNameField().getText();
					d.getNameField().setText("Nouveau nom");
					d.getCommentArea().setText("Commentaire " + multi);
					Gui.click(d, ButtonLabels.getValidateLabel());
				});
			});
			run(EditProjectPropertiesAction.class, null);
			// The only message is the refusal of the blank name.
			assertEquals(1, messages.size());
			assertEquals(old, refused[0]);
			assertEquals("Nouveau nom", model.getName());
			// The comment is stored in, and read back from, getLocation.
			assertEquals("Commentaire " + multi, model.getLocation());
			assertTrue(Project.getInstance().isDirty());
		}
	}

	@Test
	public void closeAsksFirstWhenTheProjectIsDirty() throws Exception {
		for (boolean multi : KINDS) {
			ProjectInfo model = project(multi);
			Project p = Project.getInstance();
			// NO keeps the model; YES closes it without saving.
			run(CloseProjectAction.class, null, JOptionPane.NO_OPTION);
			assertSame(model, p.getModel());
			run(CloseProjectAction.class, null, JOptionPane.YES_OPTION);
			assertNull(p.getModel());
			assertFalse(p.isDirty());
			project(multi);
			assertTrue(Project.getInstance().saveFile(new File(dir.getRoot(), "p" + multi + ".ksp"), format()));
			// A project just saved is not dirty, so closing it asks nothing.
			run(CloseProjectAction.class, null);
			assertTrue(messages.isEmpty());
			assertNull(Project.getInstance().getModel());
			assertNull(Project.getInstance().getCurrentFile());
		}
	}

	@Test
	public void monoRoundTripKeepsTheWholeProject() throws Exception {
		roundTrip(project(false));
	}

	@Test
	public void multiRoundTripKeepsTheWholeProject() throws Exception {
		ProjectInfo model = project(true);
		// The network's long name, as the network dialog sets it.
		((Network) model.getSites().iterator().next()).title = "Nord";
		roundTrip(model);
	}

	/**
	 * Adds a covariable, lots, an environment with a sub-project, a calibrated pathway and a
	 * forecast as the dialogs do, saves, opens and saves again: the second file must be the
	 * first (sections saved without DHS come back with the far date, on purpose).
	 */
	private void roundTrip(ProjectInfo model) throws Exception {
		Project p = Project.getInstance();
		Gui.edt(() -> {
			// Adds a derived covariable over LNG, then the lots, the environment, a 1994-2003
			// sub-project, a pathway over LNG with one computed step marked started, and a
			// 2004-2008 forecast.
			p.addKeyedItem("LNG*2", Arrays.asList(model.getParameters().find("LNG")), "L2", "double", "m");
			Context c = new Context(model);
			c = c.withAssociation(p.addNestedEntry(c, "E1", "env", p.addEntry("LT", new ConditionList(), "lt"),
					p.addGroup("LC", new ConditionList(), "lc")));
			CalibrationContext sp = p.addLinkedNode(c, "S1", "sp", new DateInterval(day(1994, 1, 1), day(2003, 12, 31)), null);
			c = c.withSubProject(sp);
			CalageList w = p.addCollectionNode(c, "W1", "chemin", Arrays.asList(sp.getInvalidSettings().find("LNG")),
					new ArrayList(), new Constraints(true));
			w.computeOneStep(new LineBuffer(), new ToggleFlag());
			w.start();
			p.addTypedNode(c.withPathway(w), "F1", "prev", new DateInterval(day(2004, 1, 1), day(2008, 12, 31)));
		});
		File first = new File(dir.getRoot(), "a.ksp");
		File second = new File(dir.getRoot(), "b.ksp");
		assertTrue(p.saveFile(first, format()));
		LineBuffer lb = new LineBuffer();
		// Any loading messages appear in the assertion message if the load fails.
		assertTrue(lb.getLines().toString(), p.loadFile(first, lb));
		ProjectInfo back = p.getModel();
		assertEquals(model.getClass(), back.getClass());
		Environment env = (Environment) back.getAssociations().stream().filter(e -> ((Environment) e).getName().equals("E1")).findFirst().get();
		CalibrationContext sp = (CalibrationContext) env.getSubProjects().iterator().next();
		CalageList w = (CalageList) sp.getEntries().iterator().next();
		assertTrue(w.isStarted());
		assertEquals(1, w.getSteps().size());
		assertEquals(1, w.getPrevisions().size());
		assertTrue(p.saveFile(second, format()));
		// DHS dates ending in 2999 are removed from the second file before comparing, since
		// reloading fills missing DHS values with that far date.
		assertEquals(read(first), read(second).replaceAll("<D RefG=\"DHS\">[^<]*2999</D>", ""));
	}

	private static java.util.Date day(int y, int m, int d) {
		// GregorianCalendar months are 0-based, so m - 1 is passed; the result is midnight in the
		// default time zone.
		return new GregorianCalendar(y, m - 1, d).getTime();
	}
}
