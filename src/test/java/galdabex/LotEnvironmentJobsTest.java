/*
 * Tests section lots, break lots, environments and sub-projects on a mono project that
 * importProject imports again before each test. Each test registers Gui handlers for the dialogs
 * an action will open, then calls run. run executes the action on the event thread and returns
 * only once those modal dialogs have been closed. A standing handler answers every JOptionPane
 * dialog with OK and logs its message, so tests can assert which refusals were shown. Steps that
 * must happen after a handler returns, such as a click that opens another modal dialog or checks
 * that a dialog stayed open, are deferred with later.
 */
package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Section and break lots, the task dialog, environments and sub-projects, through the actions,
 * listeners and dialog OK buttons the program uses, on a mono project imported from small CSV
 * files (it comes with a default section lot, break lot and environment).
 */
public class LotEnvironmentJobsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * A modal dialog that no handler matches blocks run indefinitely. The timeout turns that into
	 * a failure after 30 seconds.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(30);

	/**
	 * Both are set anew by importProject for each test.
	 */
	private ProjectInfo model;
	private Project project;
	/** Messages shown by JOptionPane, in order. */
	private final List<Object> messages = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void importProject() throws Exception {
		model = Fixtures.monoProject(dir.getRoot());
		project = Project.getInstance();
		// Registered before any test handler, yet it matches only dialogs that hold a JOptionPane,
		// so it never takes the lot or task dialogs.
		Gui.on(w -> w instanceof JDialog && Gui.find(w, JOptionPane.class) != null, w -> {
			JOptionPane pane = Gui.find(w, JOptionPane.class);
			messages.add(pane.getMessage());
			// Setting the value closes the option pane's dialog as if OK had been pressed.
			pane.setValue(JOptionPane.OK_OPTION);
		});
	}

	@After
	public void closeWindows() {
		Gui.reset();
	}

	// ---- helpers ----

	private static void run(Action a) {
		Gui.edt(() -> a.actionPerformed(Fixtures.event()));
	}

	/** Runs r after the current handler returns, so that dialogs it opens are answered too. */
	private static void later(Runnable r) {
		// The queued code runs on the event thread inside the dialog's modal loop, after the
		// handler that queued it has returned.
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Unlike Gui.all, this keeps searching inside a component that already matched, so nested
	 * matches are returned too.
	 */
	private static <T> List<T> all(Container c, Class<T> type) {
		List<T> r = new ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) {
				r.add(type.cast(k));
			}
			if (k instanceof Container) {
				r.addAll(all((Container) k, type));
			}
		}
		return r;
	}

	/**
	 * Selects the first item whose string form equals text, or fails the test when none does.
	 */
	private static void select(JList list, String text) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (text.equals(String.valueOf(list.getModel().getElementAt(i)))) {
				list.setSelectedIndex(i);
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	private static void select(JComboBox combo, String text) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (text.equals(String.valueOf(combo.getItemAt(i)))) {
				combo.setSelectedIndex(i);
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	private static JPanel panelOf(ProjectNode node) {
		JPanel[] p = new JPanel[1];
		// exportTo hands over the panel through a callback; the array lets the lambda store it.
		Gui.edt(() -> node.exportTo(panel -> p[0] = panel));
		return p[0];
	}

	private static List<String> menu(ProjectNode node, Project project) {
		JPopupMenu m = new JPopupMenu();
		node.populateMenu(m, new JFrame(), project);
		List<String> r = new ArrayList<>();
		// Only JMenuItem entries are collected; other popup components are skipped.
		for (Component c : m.getComponents()) {
			if (c instanceof JMenuItem) {
				r.add(((JMenuItem) c).getText());
			}
		}
		return r;
	}

	private static Action menuAction(ProjectNode node, Project project, String label) {
		JPopupMenu m = new JPopupMenu();
		node.populateMenu(m, new JFrame(), project);
		for (Component c : m.getComponents()) {
			if (c instanceof JMenuItem && label.equals(((JMenuItem) c).getText())) {
				return ((JMenuItem) c).getAction();
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	/**
	 * Reads the name according to the item's type. Any item that is not a LabeledItem or an
	 * Environment is cast to CalibrationContext. Returns the first match, or null.
	 */
	private static Object find(java.util.Collection items, String name) {
		for (Object o : items) {
			String n = o instanceof LabeledItem ? ((LabeledItem) o).getName()
					: o instanceof Environment ? ((Environment) o).getName() : ((CalibrationContext) o).getName();
			if (name.equals(n)) {
				return o;
			}
		}
		return null;
	}

	private Environment environment() {
		// The imported project comes with one default environment, which is taken here as the
		// first association.
		return (Environment) model.getAssociations().iterator().next();
	}

	/**
	 * Answers the lot creation dialog: name, comment, each criterion's editor, OK, then (if not
	 * null) after.
	 */
	private static void fillLot(Window w, String name, String comment, Runnable after, String... criteria) {
		// The fields are located now; they are filled only in the deferred step.
		JTextField nameField = Gui.find(w, JTextField.class);
		JTextArea commentArea = Gui.find(w, JTextArea.class);
		JList list = Gui.find(w, JList.class);
		later(() -> {
			nameField.setText(name);
			commentArea.setText(comment);
			for (String c : criteria) {
				select(list, c);
				// Each Modify click opens that criterion's filter dialog modally. That dialog is
				// answered by its own handler before the next criterion is selected.
				Gui.click(w, ButtonLabels.getModifyLabel());
			}
			Gui.click(w, ButtonLabels.getValidateLabel());
			// Runs after the Validate click returns, so it sees whether the dialog closed or
			// stayed open.
			if (after != null) {
				after.run();
			}
		});
	}

	/** Runs job in the task dialog when it shows, then closes it with its close button. */
	private static void onTaskDialog(Consumer<TaskRealisationDialog> job) {
		Gui.on(TaskRealisationDialog.class, w -> later(() -> {
			try {
				job.accept((TaskRealisationDialog) w);
			} finally {
				// The close click runs even when job fails an assertion. Otherwise the task dialog
				// would stay open and run would never return.
				Gui.click(w, TaskMessages.translate("JPanelRealisationTaches.4"));
			}
		}));
	}

	/** Opens the task dialog at the given selection, as the tree's popups do, and runs job in it. */
	private void inTaskDialog(Context at, Consumer<TaskRealisationDialog> job) {
		// The handler must be in place before the action opens the dialog.
		onTaskDialog(job);
		run(new NodeDialogAction(project, at, "task"));
	}

	// ---- L: lots ----

	@Test
	public void createSectionLotFromAQualitativeCriterion() {
		Gui.on(QualitativeSizeFilterDialog.class, w -> {
			DualListPanel lists = Gui.find(w, TransferPanel.class).lists;
			// Of the four fixture sections, only T2 and T3 are PVC, hence the section count of 2
			// below.
			select(lists.getLeftList(), "PVC");
			Gui.click(w, ">>");
			Gui.click(w, CreationsBundle.lookup("JDialogFiltreGrandeurQualitative.4"));
		});
		// Selecting the MAT criterion opens the qualitative filter dialog handled above.
		Gui.on(SectionsCreationDialog.class, w -> fillLot(w, "Lot PVC", "les PVC", null, "MAT"));
		run(new SectionLotsAction(project, model));
		SectionLot lot = (SectionLot) find(model.getCategories(), "Lot PVC");
		assertNotNull(lot);
		assertEquals("les PVC", lot.getComment());
		assertEquals(2, lot.getSectionCount());
		assertTrue(project.isDirty());
	}

	@Test
	public void createBreakLotFromADateCriterion() {
		Gui.on(QuantitativeFilterDialog.class, w -> {
			// A date of 1 January 2000 in the first cell. Of the breaks (1999, 2001, 1995, 2003),
			// the 2001 and 2003 ones are kept, so the lot counts 2.
			Gui.find(w, JTable.class).getModel().setValueAt(date(2000, 1, 1), 0, 0);
			Gui.click(w, CreationsBundle.lookup("JDialogFiltreGrandeurQuantitative.9"));
		});
		Gui.on(CasesCreationDialog.class, w -> fillLot(w, "Depuis 2000", "recentes", null, "DDC"));
		run(new LotDefinitionAction(project, model));
		CaseBatch lot = (CaseBatch) find(model.getGroups(), "Depuis 2000");
		assertNotNull(lot);
		assertEquals("recentes", lot.getComment());
		assertEquals(2, lot.caseCount());
	}

	@Test
	public void lotCreationRefusesATakenNameOrAnEmptySelectionAndStaysOpen() {
		Gui.on(SectionsCreationDialog.class, w -> later(() -> {
			// The default section lot's name, written in upper case. It is refused as taken, and
			// the Projet.20 message is logged.
			Gui.find(w, JTextField.class).setText(MetierMessages.getMessage("Projet.19").toUpperCase());
			Gui.click(w, ButtonLabels.getValidateLabel());
			assertTrue(w.isShowing());
			Gui.click(w, ButtonLabels.getCancelLabel());
		}));
		run(new SectionLotsAction(project, model));
		// A date criterion after the last break selects nothing.
		Gui.on(QuantitativeFilterDialog.class, w -> {
			// The latest fixture break is in 2003.
			Gui.find(w, JTable.class).getModel().setValueAt(date(2010, 1, 1), 0, 0);
			Gui.click(w, CreationsBundle.lookup("JDialogFiltreGrandeurQuantitative.9"));
		});
		Gui.on(CasesCreationDialog.class, w -> {
			fillLot(w, "Aucune", "", () -> {
				assertTrue(w.isShowing());
				Gui.click(w, ButtonLabels.getCancelLabel());
			}, "DDC");
		});
		run(new LotDefinitionAction(project, model));
		// One message for each refusal, in the order the two dialogs ran.
		assertEquals(java.util.Arrays.asList(ReglesMessages.getMessage("Projet.20"), ReglesMessages.getMessage("LotCasses.0")),
				messages);
		// Only the default section and break lots remain.
		assertEquals(1, model.getCategories().size());
		assertEquals(1, model.getGroups().size());
	}

	@Test
	public void viewSectionLots() {
		// An empty condition list gives a lot of all four sections.
		SectionLot lot = project.addEntry("Lot 2", new ConditionList(), "tous");
		LotsPanel2 panel = (LotsPanel2) panelOf(new TronconsNode(new Context(model)));
		JTable top = panel.getTopTable();
		assertEquals(2, top.getRowCount());
		assertEquals("Lot 2", top.getValueAt(1, 0));
		assertEquals(4.0, ((Number) top.getValueAt(1, 3)).doubleValue(), 0);
		// The total length of the four sections, 120.5 + 80 + 45.25 + 200 = 445.75 m, reads
		// 0.44575 here.
		assertEquals(0.44575, ((Number) top.getValueAt(1, 4)).doubleValue(), 1e-9);
		assertEquals(lot.getSectionCount(), panel.getBottomTable().getRowCount());
	}

	@Test
	public void renameAndCommentASectionLot() {
		SectionLot lot = (SectionLot) model.getCategories().iterator().next();
		Gui.on(DiscretisationEditDialog.class, w -> {
			Gui.find(w, JTextField.class).setText("Renomme");
			Gui.find(w, JTextArea.class).setText("note");
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		// Modify on the lot's node opens the edit dialog handled above.
		run(menuAction(new TronconNode(new Context(model).withSection(lot)), project, ButtonLabels.getModifyLabel()));
		assertEquals("Renomme", lot.getName());
		assertEquals("note", lot.getComment());
		assertTrue(project.isDirty());
	}

	@Test
	public void renameRefusesABlankName() {
		SectionLot lot = (SectionLot) model.getCategories().iterator().next();
		String name = lot.getName();
		Gui.on(DiscretisationEditDialog.class, w -> {
			// A name of only spaces counts as blank. Validate is deferred so the refusal's option
			// pane appears inside the edit dialog's modal loop and gets answered.
			Gui.find(w, JTextField.class).setText("  ");
			later(() -> {
				Gui.click(w, ButtonLabels.getValidateLabel());
				assertTrue(w.isShowing());
				Gui.click(w, ButtonLabels.getCancelLabel());
			});
		});
		run(menuAction(new TronconNode(new Context(model).withSection(lot)), project, ButtonLabels.getModifyLabel()));
		assertEquals(name, lot.getName());
		assertEquals(Collections.singletonList(Messages.getMessage("JDialogEdition.9")), messages);
	}

	@Test
	public void deleteAnUnusedSectionLot() {
		// A new lot that no environment uses can be deleted.
		SectionLot lot = project.addEntry("Lot 2", new ConditionList(), "");
		run(menuAction(new TronconNode(new Context(model).withSection(lot)), project, ButtonLabels.getDeleteLabel()));
		assertNull(find(model.getCategories(), "Lot 2"));
		assertEquals(1, model.getCategories().size());
	}

	@Test
	public void lotsAnEnvironmentUsesAreNotOfferedForDeletion() {
		Environment env = environment();
		assertFalse(menu(new TronconNode(new Context(model).withSection(env.getSection())), project)
				.contains(ButtonLabels.getDeleteLabel()));
		assertFalse(menu(new LotNode(new Context(model).withBatch(env.getBatch())), project)
				.contains(ButtonLabels.getDeleteLabel()));
		// Once the environment is gone, both are offered.
		project.refreshItem(new Context(model).withAssociation(env));
		assertTrue(menu(new TronconNode(new Context(model).withSection(env.getSection())), project)
				.contains(ButtonLabels.getDeleteLabel()));
		assertTrue(menu(new LotNode(new Context(model).withBatch(env.getBatch())), project)
				.contains(ButtonLabels.getDeleteLabel()));
	}

	@Test
	public void viewBreakLots() {
		// An empty condition list gives a lot of all four fixture breaks.
		project.addGroup("Casses 2", new ConditionList(), "toutes");
		LotsPanel panel = (LotsPanel) panelOf(new LotsNode(new Context(model)));
		JTable top = panel.getTopTable();
		assertEquals(2, top.getRowCount());
		assertEquals("Casses 2", top.getValueAt(1, 0));
		assertEquals(4.0, ((Number) top.getValueAt(1, 3)).doubleValue(), 0);
		assertEquals(4, panel.getBottomTable().getRowCount());
	}

	@Test
	public void deleteABreakLot() {
		CaseBatch lot = project.addGroup("Casses 2", new ConditionList(), "");
		run(menuAction(new LotNode(new Context(model).withBatch(lot)), project, ButtonLabels.getDeleteLabel()));
		assertNull(find(model.getGroups(), "Casses 2"));
		assertEquals(1, model.getGroups().size());
	}

	// ---- E: task dialog, environments ----

	private CalibrationContext subProject(Environment env) {
		// The sub-project covers 1996 to 2001 and has no second period.
		return project.addLinkedNode(new Context(model).withAssociation(env), "SP", "", new DateInterval(
				date(1996, 1, 1), date(2001, 12, 31)), null);
	}

	private static java.util.Date date(int y, int m, int d) {
		return new java.util.GregorianCalendar(y, m - 1, d).getTime();
	}

	@Test
	public void openTheTaskDialogAtTheSelection() {
		Environment env = environment();
		CalibrationContext sp = subProject(env);
		Context at = new Context(model).withAssociation(env).withSubProject(sp);
		int[] tab = { -1 };
		// The index of the tab that is selected when the dialog opens.
		onTaskDialog(d -> tab[0] = Gui.find(d, JTabbedPane.class).getSelectedIndex());
		run(menuAction(new SubProjectNode(at), project, NavigationMessages.getMessage("NavigationNode.0")));
		// Opened at a sub-project, the dialog selects tab 1, and the shared ObservableRange state
		// is left at that selection.
		assertEquals(1, tab[0]);
		assertEquals(at, ObservableRange.getInstance().getState());
	}

	@Test
	public void createAnEnvironment() {
		// The new lot makes a section and break lot pair that no environment uses yet.
		project.addEntry("Lot 2", new ConditionList(), "");
		Gui.on(CreationDialog.class, w -> {
			Gui.find(w, JTextField.class).setText("Env 2");
			Gui.find(w, JTextArea.class).setText("second");
			List<JComboBox> combos = all(w, JComboBox.class);
			select(combos.get(0), "Lot 2");
			select(combos.get(1), MetierMessages.getMessage("Projet.21"));
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		int[] listed = { -1 };
		inTaskDialog(new Context(model), d -> {
			Gui.click(d, TaskMessages.translate("JPanelListeEnvironnements.1"));
			// Read after the creation dialog has closed, so the count includes the new environment
			// next to the default one.
			listed[0] = Gui.find(d.getContentPane(), EnvironmentListPanel.class).getEnvironmentList().getModel().getSize();
		});
		Environment env = (Environment) find(model.getAssociations(), "Env 2");
		assertNotNull(env);
		assertEquals("Lot 2", env.getSection().getName());
		assertEquals(MetierMessages.getMessage("Projet.21"), env.getBatch().getName());
		assertEquals("second", env.getComment());
		// Listed and selected in the task dialog, whose selection is kept on closing.
		assertEquals(2, listed[0]);
		assertEquals(env, ObservableRange.getInstance().getState().getEnvironment());
	}

	@Test
	public void environmentCreationRefusesAPairAlreadyUsed() {
		// The combos are left as they open. The resulting pair is one the default environment
		// already uses, so the Projet.2 refusal is logged and Cancel closes the dialog.
		Gui.on(CreationDialog.class, w -> {
			Gui.find(w, JTextField.class).setText("Env 2");
			later(() -> {
				Gui.click(w, ButtonLabels.getValidateLabel());
				Gui.click(w, ButtonLabels.getCancelLabel());
			});
		});
		inTaskDialog(new Context(model), d -> Gui.click(d, TaskMessages.translate("JPanelListeEnvironnements.1")));
		assertEquals(Collections.singletonList(ReglesMessages.getMessage("Projet.2")), messages);
		assertEquals(1, model.getAssociations().size());
	}

	@Test
	public void anEnvironmentNeedsOneLotOfEachKind() {
		Environment env = environment();
		// Removes the default environment so its break lot can be deleted. That was the only break
		// lot, so the create button is disabled.
		project.refreshItem(new Context(model).withAssociation(env));
		run(menuAction(new LotNode(new Context(model).withBatch(env.getBatch())), project, ButtonLabels.getDeleteLabel()));
		boolean[] enabled = { true };
		inTaskDialog(new Context(model), d -> enabled[0] = Gui.button(d, TaskMessages.translate("JPanelListeEnvironnements.1")).isEnabled());
		assertFalse(enabled[0]);
	}

	@Test
	public void viewTheEnvironmentList() {
		QualitativeQuantity mat = (QualitativeQuantity) model.getParameters().find("MAT");
		// The MAT result group's member whose code is PVC, used to build a one-value condition.
		Object value = ((ResultGroup) model.getValue(mat)).getMembers().stream()
				.filter(v -> "PVC".equals(((QualitativeValue) v).getCode())).findFirst().get();
		ConditionList pvc = new ConditionList();
		pvc.add(new CovariableSetCondition(mat, Collections.singletonList(value)));
		SectionLot lot = project.addEntry("PVC", pvc, "");
		CaseBatch all = environment().getBatch();
		// "A env" sorts before the default environment, so it is row 0 and the row that is
		// described.
		project.addNestedEntry(new Context(model), "A env", "commentaire", lot, all);
		EnvironnementsPanel panel = (EnvironnementsPanel) panelOf(new EnvironnementsNode(new Context(model)));
		// Sorted by name, the first row selected and described below the table.
		assertEquals(2, panel.getTable().getRowCount());
		assertEquals("A env", panel.getTable().getValueAt(0, 0));
		List<JTextField> fields = all(panel, JTextField.class);
		assertEquals("commentaire", fields.get(0).getText());
		assertEquals(lot.getLabel(), fields.get(1).getText());
		assertEquals(all.getLabel(), fields.get(2).getText());
		// Makes sure the two label checks above could not pass by reading the same text twice.
		assertFalse(lot.getLabel().equals(all.getLabel()));
	}

	// ---- S: sub-projects ----

	private static void dates(DateRangePanel p, java.util.Date from, java.util.Date to) {
		// Uses the program's date format so the panel can parse the dates back.
		p.startField.setText(FormatConfig.getDateFormat().formatDate(from));
		p.endField.setText(FormatConfig.getDateFormat().formatDate(to));
	}

	@Test
	public void createASubProjectWithTwoPeriods() {
		Gui.on(SubProjectDialog.class, w -> {
			SubProjectDialog d = (SubProjectDialog) w;
			d.getJTextName().setText("SP1");
			d.getJTextDescription().setText("deux periodes");
			dates(d.getJPanelRange(), date(1996, 1, 1), date(2001, 12, 31));
			// The first period ends in 2001, before the project's end, which leaves room for a
			// second period.
			assertTrue(d.getJCheckSubRange().isEnabled());
			d.getJCheckSubRange().setSelected(true);
			dates(d.getJPanelSubRange(), date(2002, 1, 1), date(2003, 6, 30));
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		Environment env = environment();
		inTaskDialog(new Context(model).withAssociation(env),
				d -> Gui.click(d, TaskMessages.translate("JPanelListeSousProjets.3")));
		CalibrationContext sp = (CalibrationContext) find(env.getSubProjects(), "SP1");
		assertNotNull(sp);
		assertEquals("deux periodes", sp.getComment());
		assertEquals(date(1996, 1, 1), sp.getStartDate());
		assertEquals(date(2001, 12, 31), sp.getEndDate());
		assertEquals(date(2002, 1, 1), sp.getCompletionRange().getStart());
		assertEquals(date(2003, 6, 30), sp.getCompletionRange().getEnd());
		assertEquals(sp, ObservableRange.getInstance().getState().getSubProject());
	}

	@Test
	public void subProjectDialogChecksItsPeriods() {
		Environment env = environment();
		Gui.on(SubProjectDialog.class, w -> {
			SubProjectDialog d = (SubProjectDialog) w;
			d.getJTextName().setText("SP1");
			// A period reaching the project's end leaves no room for a second one.
			dates(d.getJPanelRange(), date(1996, 1, 1), model.getEndDate());
			assertFalse(d.getJCheckSubRange().isEnabled());
			// An unparsable start date makes Validate show the SousProjet.2 refusal and keep the
			// dialog open.
			d.getJPanelRange().startField.setText("x");
			later(() -> {
				Gui.click(w, ButtonLabels.getValidateLabel());
				assertTrue(w.isShowing());
				Gui.click(w, ButtonLabels.getCancelLabel());
			});
		});
		inTaskDialog(new Context(model).withAssociation(env),
				d -> Gui.click(d, TaskMessages.translate("JPanelListeSousProjets.3")));
		assertEquals(Collections.singletonList(ReglesMessages.getMessage("SousProjet.2")), messages);
		assertTrue(env.getSubProjects().isEmpty());
	}

	@Test
	public void viewASubProject() {
		Environment env = environment();
		// The second period covers 2002 to 2003.
		CalibrationContext sp = project.addLinkedNode(new Context(model).withAssociation(env), "SP", "",
				new DateInterval(date(1996, 1, 1), date(2001, 12, 31)),
				new DateInterval(date(2002, 1, 1), date(2003, 12, 31)));
		CassesPanel panel = (CassesPanel) panelOf(new SubProjectNode(new Context(model).withAssociation(env).withSubProject(sp)));
		JTabbedPane tabs = Gui.find(panel, JTabbedPane.class);
		assertEquals(3, tabs.getTabCount());
		assertEquals(MetierMessages.getMessage("CASSES_CONSTATEES"), tabs.getTitleAt(2));
		assertEquals(5, ((TableSplitPanel) tabs.getComponentAt(0)).getTopTable().getRowCount());
		// Breaks per year, last row the total: two in the period (1999, 2001), one in the second (2003).
		JTable observed = ((TableSplitPanel) tabs.getComponentAt(1)).getBottomTable();
		JTable confirmed = ((TableSplitPanel) tabs.getComponentAt(2)).getBottomTable();
		// The bottom row of column 1 holds the total.
		assertEquals(2.0, ((Number) observed.getValueAt(observed.getRowCount() - 1, 1)).doubleValue(), 0);
		assertEquals(1.0, ((Number) confirmed.getValueAt(confirmed.getRowCount() - 1, 1)).doubleValue(), 0);
	}

	@Test
	public void renameAndCommentASubProject() {
		Environment env = environment();
		CalibrationContext sp = subProject(env);
		Gui.on(DiscretisationEditDialog.class, w -> {
			Gui.find(w, JTextField.class).setText("SP bis");
			Gui.find(w, JTextArea.class).setText("note");
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		run(menuAction(new SubProjectNode(new Context(model).withAssociation(env).withSubProject(sp)), project,
				ButtonLabels.getModifyLabel()));
		assertEquals("SP bis", sp.getName());
		assertEquals("note", sp.getComment());
	}

	@Test
	public void deleteASubProject() {
		Environment env = environment();
		CalibrationContext sp = subProject(env);
		// Deleting the sub-project's node leaves the environment with none.
		run(menuAction(new SubProjectNode(new Context(model).withAssociation(env).withSubProject(sp)), project,
				ButtonLabels.getDeleteLabel()));
		assertTrue(env.getSubProjects().isEmpty());
	}
}
