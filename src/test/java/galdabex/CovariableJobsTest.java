/*
 * Drives covariable creation and deletion through the same actions, dialogs and popup items the
 * application offers, then checks the values on the four sections of SECTIONS. Before each test,
 * the sections and Fixtures.BREAKS are imported into a mono project, and a window handler records
 * and closes every message box, so a refusal never blocks the run. create() registers a handler
 * for the expected dialog before running the action; the handler fills the dialog and presses OK.
 * values() then evaluates the new covariable on each section. Gui.reset() after each test drops
 * the handlers, so none carries over to the next test.
 */
package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Covariables created from the creation dialogs' OK, deleted from the node popup;
 * then the rules they rest on (discretisation bounds, formula errors, names, what may be deleted).
 */
public class CovariableJobsTest {

	/** Sections with two qualitative covariables (MAT, ZON) and two quantitative ones (LNG, DIAM). */
	static final String SECTIONS = String.join("\n",
			"IDT;DDP;LNG;MAT;DIAM;ZON",
			"Identifiant;Date de pose;Longueur;Materiau;Diametre;Zone",
			";DATE;QUAN;QUAL;QUAN;QUAL",
			";a;m;;mm;",
			"T1;1970;120;FONTE;100;N",
			"T2;1985;80;PVC;150;S",
			"T3;1990;40;PVC;100;N",
			"T4;1975;200;FONTE;200;S");

	/**
	 * A fresh folder per test holds the CSV files written for the import and any saved project.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Set from the imported project before each test; the DHS test replaces it with
	 * Fixtures.monoProject's model, which has a DHS column.
	 */
	ProjectInfo model;

	/** Texts of the message boxes shown, in order. */
	final List<String> messages = new ArrayList<>();

	/**
	 * The mono project factory is installed first; the model read afterwards from
	 * Project.getInstance() is the one every helper and assertion uses.
	 */
	@Before
	public void importProject() throws Exception {
		Project.setInstance(new MonoProjectFactory());
		Fixtures.importFiles(Fixtures.write(dir.getRoot(), "t.csv", SECTIONS),
				Fixtures.write(dir.getRoot(), "c.csv", Fixtures.BREAKS), null, null, true);
		model = Project.getInstance().getModel();
		// Matches any dialog holding a JOptionPane; disposing it lets the action that opened it go
		// on, and the recorded text is what the refusal tests compare.
		Gui.on(w -> w instanceof JDialog && Gui.find(w, JOptionPane.class) != null, w -> {
			messages.add(String.valueOf(Gui.find(w, JOptionPane.class).getMessage()));
			w.dispose();
		});
	}

	@After
	public void closeWindows() {
		Gui.reset();
	}

	/**
	 * Runs the creation action of the given type, as the covariable menu offers it; its dialog is
	 * filled, then validated (and closed if it stays open).
	 */
	void create(Class<?> action, Class<? extends Window> dialog, Consumer<Window> fill) {
		// The handler is registered before the action runs, so it is in place when the dialog
		// appears.
		Gui.on(dialog, w -> {
			fill.accept(w);
			Gui.click(w, ButtonLabels.getValidateLabel());
			w.dispose();
		});
		// Only the first action of the requested class is run, on the event thread; if createNodes
		// offers none, the test fails rather than passing silently.
		for (AbstractAction a : AppHelpers.createNodes(Project.getInstance(), model)) {
			if (action.isInstance(a)) {
				Gui.edt(() -> a.actionPerformed(Fixtures.event()));
				return;
			}
		}
		fail("no action " + action.getSimpleName());
	}

	/**
	 * Items are compared through String.valueOf, so a combo holding covariable objects is matched
	 * by their text form; an absent name fails the test.
	 */
	static void select(JComboBox<?> combo, String name) {
		for (int i = 0; i < combo.getItemCount(); i++) {
			if (name.equals(String.valueOf(combo.getItemAt(i)))) {
				combo.setSelectedIndex(i);
				return;
			}
		}
		fail("no item " + name);
	}

	/** The values of the named covariable on the sections T1-T4, as text. */
	List<String> values(String name) {
		// The assertion message includes the recorded message boxes, so a covariable refused by
		// the dialog shows why it is missing.
		Magnitude m = model.getParameters().find(name);
		assertTrue(name + " not created: " + messages, m != null);
		List<String> r = new ArrayList<>();
		// Results follow the site collection's order, which the expected lists take to be T1, T2,
		// T3, T4.
		for (Object s : model.getSiteCollection()) {
			r.add(String.valueOf(m.evaluate((Registry) s)));
		}
		return r;
	}

	/** Groups MAT's FONTE under the first group name given, the other materials under the second. */
	void createGrouping(String metal, String plastic) {
		// Column 0 of the grouping table holds the modality and column 3 the group typed for it;
		// FONTE (T1, T4) goes to the first group, PVC (T2, T3) to the second.
		create(CovariableListAction.class, RegroupementDialog.class, w -> {
			RegroupementDialog d = (RegroupementDialog) w;
			select(d.getComboBox(), "MAT");
			JTable t = d.getTable();
			for (int r = 0; r < t.getRowCount(); r++) {
				t.setValueAt("FONTE".equals(t.getValueAt(r, 0)) ? metal : plastic, r, 3);
			}
			d.getLongNameField().setText("GMAT");
			d.getShortNameField().setText("Materiaux groupes");
		});
	}

	@Test
	public void groupedCovariable() {
		createGrouping("METAL", "PLAST");
		// T1 and T4 are FONTE, T2 and T3 PVC, hence METAL, PLAST, PLAST, METAL.
		assertEquals(List.of("METAL", "PLAST", "PLAST", "METAL"), values("GMAT"));
		assertTrue(model.getParameters().find("GMAT") instanceof QualitativeQuantity);
	}

	@Test
	public void discretisedCovariable() {
		create(CovariableEditAction.class, DiscretisationDialog.class, w -> {
			DiscretisationDialog d = (DiscretisationDialog) w;
			// the first option, DDP, split at the middle of the laying dates (1970-1990)
			d.getTable().setValueAt("ANCIEN", 0, 0);
			d.getTable().setValueAt("RECENT", 1, 0);
			d.getLongNameField().setText("AGE");
			d.getShortNameField().setText("Classes de pose");
		});
		// Laying dates 1970, 1985, 1990, 1975: 1970 and 1975 fall in the first class, 1985 and
		// 1990 in the second.
		assertEquals(List.of("ANCIEN", "RECENT", "RECENT", "ANCIEN"), values("AGE"));
	}

	@Test
	public void aClassLabelTypedBackToItsBoundsLabelIsTaken() {
		String[] bounds = new String[1];
		create(CovariableEditAction.class, DiscretisationDialog.class, w -> {
			JTable t = ((DiscretisationDialog) w).getTable();
			// The label row 0 had before any typing; typing ANCIEN and then this label again must
			// leave it as T1's class.
			bounds[0] = String.valueOf(t.getValueAt(0, 0));
			t.setValueAt("ANCIEN", 0, 0);
			t.setValueAt(bounds[0], 0, 0);
			((DiscretisationDialog) w).getLongNameField().setText("AGE");
		});
		assertEquals(bounds[0], values("AGE").get(0));
	}

	@Test
	public void discretisedDatePutsSectionsWithoutItInTheFutureClassAndSaves() throws Exception {
		// DHS, the out-of-service date: only T2 (31/12/2005) has one; the others, still in service,
		// fall in the last class, DHS's future class, as they do once the project is saved and opened
		model = Fixtures.monoProject(dir.getRoot());
		create(CovariableEditAction.class, DiscretisationDialog.class, w -> {
			DiscretisationDialog d = (DiscretisationDialog) w;
			select(Gui.find(d, JComboBox.class), "DHS");
			JTable t = d.getTable();
			for (int r = 0; r < t.getRowCount(); r++) {
				t.setValueAt("C" + r, r, 0);
			}
			d.getLongNameField().setText("CDHS");
		});
		// Only T2 has a DHS date and lands in class C0; T1, T3 and T4 have none and land in C2,
		// the last class. The save must then succeed with these classes in place.
		assertEquals(List.of("C2", "C0", "C2", "C2"), values("CDHS"));
		assertTrue(Project.getInstance().saveFile(new File(dir.getRoot(), "p.ksp"), FormatConfig.getInstance().getExportFormat()));
	}

	@Test
	public void quantifiedCovariable() {
		create(CovariableTableAction.class, QuantityDialog.class, w -> {
			QuantityDialog d = (QuantityDialog) w;
			select(d.getComboBox(), "MAT");
			JTable t = d.getTable();
			for (int r = 0; r < t.getRowCount(); r++) {
				t.setValueAt("FONTE".equals(t.getValueAt(r, 0)) ? 1.5 : 2.5, r, 2);
			}
			d.getShortNameField().setText("QMAT");
			d.getLongNameField().setText("Materiau chiffre");
			d.getUnitField().setText("u");
		});
		// FONTE is given 1.5 and PVC 2.5 in column 2, so the sections read 1.5, 2.5, 2.5, 1.5.
		assertEquals(List.of("1.5", "2.5", "2.5", "1.5"), values("QMAT"));
	}

	/** Creates a formula covariable through the formula dialog. */
	void createFormula(String name, String formula) {
		create(CovariableStatsAction.class, FormulaDialog.class, w -> {
			FormulaDialog d = (FormulaDialog) w;
			d.getFormulaArea().setText(formula);
			d.getShortNameField().setText(name);
			d.getLongNameField().setText("Formule");
			d.getUnitField().setText("m");
		});
	}

	@Test
	public void formulaCovariable() {
		createFormula("F", "LNG*2+DIAM");
		// With LNG*2+DIAM, T1 gives 120*2+100 = 340, T2 160+150 = 310, T3 80+100 = 180 and T4
		// 400+200 = 600.
		assertEquals(List.of("340.0", "310.0", "180.0", "600.0"), values("F"));
		assertEquals("m", ((DoubleVariable) model.getParameters().find("F")).getUnit2());
	}

	@Test
	public void combinedCovariable() {
		create(CovariableSelectionAction.class, CombinationDialog.class, w -> {
			CombinationDialog d = (CombinationDialog) w;
			select(d.getSourcePanel().getComboBox(), "MAT");
			d.getShortNameField().setText("MZ");
			d.getLongNameField().setText("Materiau et zone");
		});
		// The values expected are MAT and ZON joined without a separator, for example FONTE and N
		// for T1.
		assertEquals(List.of("FONTEN", "PVCS", "PVCN", "FONTES"), values("MZ"));
	}

	@Test
	public void deleteCovariableFromItsNodePopup() {
		createFormula("F", "LNG*2");
		Magnitude f = model.getParameters().find("F");
		JPopupMenu popup = new JPopupMenu();
		// The popup is built from the criterion the model holds for F, as the tree node for F
		// would build it.
		new QuantitativeCovariableMenuItem((AbstractCriterion) model.getValue(f)).populateMenu(popup, null,
				Project.getInstance());
		Gui.edt(() -> ((JMenuItem) Gui.button(popup, ButtonLabels.getDeleteLabel())).doClick());
		assertNull(model.getParameters().find("F"));
		// Deleting must also remove the value stored on a section, not only the entry in the
		// covariable list.
		assertNull(((Registry) model.getSiteCollection().iterator().next()).getParameter("F"));
	}

	// Rules the jobs rest on

	@Test
	public void discretisationBoundsDecideTheClassOfABoundaryValue() {
		create(CovariableEditAction.class, DiscretisationDialog.class, w -> {
			DiscretisationDialog d = (DiscretisationDialog) w;
			select(Gui.find(d, JComboBox.class), "DIAM");
			JTable t = d.getTable();
			// [100;150] ]150;200]: 150 leaves the first class, a bound past the next class is refused,
			// then the second class is split in two
			t.setValueAt(Boolean.FALSE, 0, 3);
			t.setValueAt(250.0, 0, 2);
			t.setRowSelectionInterval(1, 1);
			Gui.click(d, BundleMessages.getMessage("JDialogDiscretisation.2"));
			for (int r = 0; r < t.getRowCount(); r++) {
				t.setValueAt("C" + r, r, 0);
			}
			d.getLongNameField().setText("CDIAM");
		});
		assertEquals(List.of("C0", "C1", "C0", "C2"), values("CDIAM"));
	}

	@Test
	public void formulaErrorsCreateNothing() {
		create(CovariableStatsAction.class, FormulaDialog.class, w -> {
			FormulaDialog d = (FormulaDialog) w;
			d.getShortNameField().setText("BAD");
			// FOO is not a covariable, LNG*+2 does not parse, and 1/(DIAM-150) divides by zero on
			// T2, whose DIAM is 150; each one is validated in turn.
			for (String formula : new String[] {"FOO*2", "LNG*+2", "1/(DIAM-150)"}) {
				d.getFormulaArea().setText(formula);
				Gui.click(d, ButtonLabels.getValidateLabel());
			}
			// The formula is emptied before the handler's own final OK, so that OK also creates
			// nothing; only the first three messages are compared.
			d.getFormulaArea().setText("");
		});
		assertEquals(List.of(String.format(Messages4.getMessage("EvaluateurJFEP.2"), "FOO"),
				Messages4.getMessage("EvaluateurJFEP.0"),
				String.format(Messages4.getMessage("CreateurExpressionMathematique.3"), Double.POSITIVE_INFINITY)),
				messages.subList(0, 3));
		assertNull(model.getParameters().find("BAD"));
		for (Object s : model.getSiteCollection()) {
			assertNull(((Registry) s).getParameter("BAD"));
		}
	}

	@Test
	public void aNameTooLongOrInUseIsRefused() {
		Magnitude lng = model.getParameters().find("LNG");
		create(CovariableStatsAction.class, FormulaDialog.class, w -> {
			FormulaDialog d = (FormulaDialog) w;
			d.getFormulaArea().setText("DIAM*2");
			// DIAMETRE2 has nine characters, one more than the 8 the expected message is formatted
			// with; LNG is already taken.
			for (String name : new String[] {"DIAMETRE2", "LNG"}) {
				d.getShortNameField().setText(name);
				Gui.click(d, ButtonLabels.getValidateLabel());
			}
		});
		assertEquals(List.of(String.format(ReglesMessages.getMessage("Grandeur.1"), 8),
				String.format(ReglesMessages.getMessage("ListeGrandeurs.1"), "LNG")), messages.subList(0, 2));
		assertNull(model.getParameters().find("DIAMETRE2"));
		// assertSame checks that the existing LNG object was not replaced by the refused formula.
		assertSame(lng, model.getParameters().find("LNG"));
	}

	@Test
	public void aRefusedNameLeavesTheCovariableInUseAsItWas() {
		createGrouping("METAL", "PLAST");
		// The second grouping reuses the name GMAT, so it must be refused and leave the first
		// grouping's values unchanged.
		createGrouping("TOUS", "TOUS");
		assertTrue(messages.contains(String.format(ReglesMessages.getMessage("ListeGrandeurs.1"), "GMAT")));
		assertEquals(List.of("METAL", "PLAST", "PLAST", "METAL"), values("GMAT"));
	}

	@Test
	public void anImportedCovariableOffersNoDelete() {
		JPopupMenu popup = new JPopupMenu();
		new QuantitativeCovariableMenuItem((AbstractCriterion) model.getValue(model.getParameters().find("LNG")))
				.populateMenu(popup, null, Project.getInstance());
		// LNG comes from the import, so its popup must have no delete item; Gui.button returning
		// null shows it is absent.
		assertNull(Gui.button(popup, ButtonLabels.getDeleteLabel()));
	}
}
