/*
 * Builds a mono project from generated section and break CSV files, adds an environment and a
 * sub-project to it, then drives the pathway and calibration windows through their buttons and
 * listeners and checks the model and the fit report they leave. subProject runs before each test
 * and leaves the context sub. pathway() creates a MAT pathway on sub directly, and tasks() opens
 * the task dialog on a selection. Gui.on handlers registered before a click answer the nested
 * dialogs it opens. stopNextFit changes ConfigLoader.precision and maxIter, so closeWindows calls
 * ConfigLoader.load again after every test.
 */
package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * Pathways and their calibration, through the task dialog's panels and listeners.
 * The test writes 400 sections laid 1940-1985 and their breaks of 1995-2014, drawn with a fixed
 * seed from a known model: alpha = 0 (a Poisson process) with rate exp(B0 + b[MAT]) DELTA
 * t^(DELTA-1), t the age in centuries; b = PVC for PVC, 0 for FONTE (the reference) and ACIER.
 */
public class PathwayCalibrationJobsTest {

	/**
	 * Known model the breaks are drawn from and the fit must recover: DELTA is the exponent of
	 * age, B0 the base log-rate, and PVC the log-rate added for PVC sections.
	 */
	static final double DELTA = 1.6, B0 = 3.0, PVC = -0.8;
	/**
	 * Observation window of the generated breaks: each section's breaks are drawn only between
	 * FROM and TO.
	 */
	static final LocalDate FROM = LocalDate.of(1995, 1, 1), TO = LocalDate.of(2014, 12, 31);

	/**
	 * Holds the generated CSV files and any saved project, so each test starts from fresh files.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * A fit that never converges or a dialog left unanswered fails the test after 60 seconds
	 * instead of hanging the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	Project project;
	Context sub;
	/**
	 * Assigned inside the creation dialog's handler, so the assertions that follow the click can
	 * read the dialog's state.
	 */
	CreationCheminementDialog creation;

	@Before
	public void subProject() throws Exception {
		ConfigLoader.load();
		// Four header lines, then one row per section: the id T<i>, the year laid, an empty field,
		// 100, the material and a diameter of 100, 150 or 200.
		StringBuilder s = new StringBuilder("IDT;DDP;DHS;LNG;MAT;DIAM\nId;Pose;HS;Longueur;Materiau;Diametre\n;DATE;DATE;QUAN;QUAL;QUAN\n;a;j/m/a;m;;mm\n");
		// Same four-line header layout; each row is a section id and a break date written as
		// dd/MM/yyyy.
		StringBuilder b = new StringBuilder("IDT;DDC\nId;Casse\n;DATE\n;j/m/a\n");
		// A fixed seed makes the data, and so the fitted values the tests check, the same on every
		// run.
		Random r = new Random(2);
		DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		// Materials cycle FONTE, PVC, ACIER, giving 134 FONTE sections and 133 of each other
		// material.
		for (int i = 0; i < 400; i++) {
			String mat = new String[] {"FONTE", "PVC", "ACIER"}[i % 3];
			// nextInt(46) gives 0 to 45, so sections are laid on January 1 of a year from 1940 to
			// 1985.
			LocalDate laid = LocalDate.of(1940 + r.nextInt(46), 1, 1);
			s.append(String.format("T%d;%d;;100;%s;%d%n", i, laid.getYear(), mat, 100 + 50 * r.nextInt(3)));
			// For example, PVC gives exp(2.2) ≈ 9.03, and FONTE and ACIER give exp(3.0) ≈ 20.09.
			double rate = Math.exp(B0 + (mat.equals("PVC") ? PVC : 0));
			// u starts at the cumulative intensity rate·t^DELTA at FROM, with t in centuries of
			// 36525 days. A FONTE section laid in 1960 has t ≈ 0.35, so u ≈ 20.09 · 0.186 ≈ 3.74.
			// At TO, t ≈ 0.55 gives end ≈ 7.72, so about four breaks are expected.
			double u = rate * Math.pow(ChronoUnit.DAYS.between(laid, FROM) / 36525.0, DELTA);
			double end = rate * Math.pow(ChronoUnit.DAYS.between(laid, TO) / 36525.0, DELTA);
			LocalDate last = null;
			// -log(1 - U) is an exponential gap of mean 1, which is a Poisson process on the
			// cumulative-intensity scale, so each pass adds one break until the running total
			// passes end. Because nextDouble is below 1, 1 - U is never 0.
			while ((u -= Math.log(1 - r.nextDouble())) < end) {
				// Inverts the cumulative intensity: age = (u / rate)^(1/DELTA) centuries, turned
				// back into whole days after laying.
				LocalDate d = laid.plusDays(Math.round(Math.pow(u / rate, 1 / DELTA) * 36525));
				// Two breaks that round to the same day are written once. Because u only grows,
				// equal dates are always adjacent, so comparing with the previous date is enough.
				if (!d.equals(last)) {
					b.append("T").append(i).append(';').append(d.format(f)).append('\n');
				}
				last = d;
			}
		}
		// The mono factory is installed before the import, and the project it creates is then read
		// back from Project.getInstance().
		Project.setInstance(new MonoProjectFactory());
		Fixtures.importFiles(Fixtures.write(dir.getRoot(), "t.csv", s.toString()), Fixtures.write(dir.getRoot(), "c.csv", b.toString()),
				null, null, true);
		project = Project.getInstance();
		ProjectInfo model = project.getModel();
		// Environment ENV pairs a section lot TOUS with a break lot TOUTES, both made with empty
		// condition lists.
		Context c = new Context(model).withAssociation(project.addNestedEntry(new Context(model), "ENV", "",
				project.addEntry("TOUS", new ConditionList(), ""), project.addGroup("TOUTES", new ConditionList(), "")));
		// Sub-project SP spans the model's whole date range and has a null second period. sub
		// carries both the association and the sub-project that the tests build on.
		sub = c.withSubProject(project.addLinkedNode(c, "SP", "", new DateInterval(model.getStartDate(), model.getEndDate()), null));
		// Deleting the fit report means thetas() counts only the fits run by the current test.
		Files.deleteIfExists(FormatConfig.getRcalFile().toPath());
	}

	@After
	public void closeWindows() {
		Gui.reset();
		// stopNextFit's endless fit settings must not reach the next test class
		ConfigLoader.load();
	}

	/**
	 * The pathway createPathwayWithConstraints makes: MAT with FONTE as reference, alpha fixed
	 * (hence zeta0 and zeta1).
	 */
	CalageList pathway() {
		Magnitude mat = project.getModel().getParameters().find("MAT");
		Constraints c = new Constraints(true);
		c.setAlphaFixed(true);
		// MAT is the only covariable, with FONTE as its reference modality; the name is CH and the
		// title essai.
		return project.addCollectionNode(sub, "CH", "essai", Collections.singletonList(mat),
				Collections.singletonList(modality(mat, "FONTE")), c);
	}

	QualitativeValue modality(Magnitude mat, String label) {
		// Searches the sub-project's value group for MAT and fails with the missing label as the
		// message.
		for (Object v : ((ResultGroup) sub.getSubProject().getValue(mat)).getMembers()) {
			if (((QualitativeValue) v).getLabel().equals(label)) {
				return (QualitativeValue) v;
			}
		}
		throw new AssertionError(label);
	}

	/** The task dialog, opened on the given selection as NodeDialogAction does (not modal here). */
	TaskRealisationDialog tasks(Context selection) {
		// The one-element array carries the dialog built on the event thread out of the lambda.
		TaskRealisationDialog[] d = new TaskRealisationDialog[1];
		Gui.edt(() -> {
			d[0] = new TaskRealisationDialog(new JFrame(), project);
			d[0].addCalage(selection);
		});
		return d[0];
	}

	static void click(Container window, Class<? extends Container> panel, String label) {
		Gui.edt(() -> {
			AbstractButton b = Gui.button(Gui.find(window, panel), label);
			// A disabled button fails the test with its label rather than being pressed.
			assertTrue(label, b.isEnabled());
			b.doClick();
		});
	}

	/** Runs the automatic calibration from the pathway tab. */
	void automatic(TaskRealisationDialog d) {
		click(d, PanelDetailCheminement.class, TaskMessages.translate("JPanelDetailCheminement.0"));
	}

	static double param(Calage step, String label) {
		// Looks through the step's flattened conditions for a term label such as "MAT[PVC]" and
		// fails with the label if none matches.
		for (Object t : step.getConditions().flatten()) {
			if (((CalibrationTerm) t).getLabel().equals(label)) {
				return ((CalibrationTerm) t).getParameterSet().value;
			}
		}
		throw new AssertionError(label);
	}

	/**
	 * Collects the text of every text component, at any depth and one per line, so a test can
	 * search a whole panel for a message.
	 */
	static String texts(Container c) {
		StringBuilder b = new StringBuilder();
		for (Component k : c.getComponents()) {
			if (k instanceof javax.swing.text.JTextComponent) {
				b.append(((javax.swing.text.JTextComponent) k).getText()).append('\n');
			} else if (k instanceof Container) {
				b.append(texts((Container) k));
			}
		}
		return b.toString();
	}

	/** The "Final theta" vectors of the fit reports in Rcal.txt, one per computed step. */
	static List<double[]> thetas() throws Exception {
		List<String> lines = Files.readAllLines(FormatConfig.getRcalFile().toPath(), StandardCharsets.UTF_8);
		List<double[]> result = new ArrayList<>();
		for (int i = 0; i < lines.size(); i++) {
			// The numbers follow on the line after each header. They are trimmed first, so leading
			// spaces do not produce an empty first token.
			if (lines.get(i).startsWith("Final theta")) {
				String[] v = lines.get(i + 1).trim().split("\\s+");
				double[] theta = new double[v.length];
				for (int k = 0; k < v.length; k++) {
					theta[k] = Double.parseDouble(v[k]);
				}
				result.add(theta);
			}
		}
		return result;
	}

	@Test
	public void createPathwayWithConstraints() {
		TaskRealisationDialog d = tasks(sub);
		// Selects MAT in the left table and moves it right, then picks FONTE in the reference
		// combo of the right table's first row.
		Gui.on(CreationCheminementDialog.class, w -> {
			creation = (CreationCheminementDialog) w;
			JTable left = creation.getLeftTable();
			for (int i = 0; i < left.getRowCount(); i++) {
				if ("MAT".equals(left.getValueAt(i, 0))) {
					left.setRowSelectionInterval(i, i);
				}
			}
			Gui.click(creation, ">>");
			JTable right = creation.getRightTable();
			right.editCellAt(0, 1);
			JComboBox<?> combo = (JComboBox<?>) ((DefaultCellEditor) right.getCellEditor()).getComponent();
			for (int i = 0; i < combo.getItemCount(); i++) {
				if (combo.getItemAt(i).toString().equals("FONTE")) {
					combo.setSelectedIndex(i);
				}
			}
			// Stopping the edit commits the combo's choice to the table before the dialog is
			// confirmed.
			if (right.isEditing()) {
				right.getCellEditor().stopCellEditing();
			}
			creation.getNameField().setText("CH1");
			creation.getDescriptionArea().setText("essai");
			// Queued, so this handler returns before the constraints dialog that the button opens
			// is shown; that dialog is answered by the next handler.
			SwingUtilities.invokeLater(() -> Gui.click(creation, CreationsBundle.lookup("JDialogCreationCheminement.9")));
		});
		Gui.on(PathConstraintsDialog.class, w -> {
			// Ticks the first row's check column. The assertions below expect alpha, zeta0 and
			// zeta1 to be fixed and delta to stay free.
			Gui.find(w, JTable.class).setValueAt(Boolean.TRUE, 0, 1);
			Gui.click(w, CreationsBundle.lookup("JDialogContraintesCheminement.12"));
			// The creation dialog is validated only after the constraints dialog has been
			// confirmed.
			SwingUtilities.invokeLater(() -> Gui.click(creation, ButtonLabels.getValidateLabel()));
		});
		// This press opens the creation dialog; the two handlers above then carry the whole
		// creation through.
		click(d, CheminementPanel2.class, TaskMessages.translate("JPanelListeCheminements.6"));

		assertTrue(creation.isConfirmed());
		// The new pathway is the sub-project's only entry.
		CalageList p = (CalageList) sub.getSubProject().getEntries().iterator().next();
		assertEquals("CH1", p.getName());
		assertEquals("essai", p.getTitle());
		Constraints c = p.getConstraints();
		assertTrue(c.getAlphaFixed() && c.getZeta0Fixed() && c.getZeta1Fixed());
		assertFalse(c.getDeltaFixed());
		assertEquals("FONTE", ((QualitativeValue) p.getSections().get(0)).getLabel());
		assertEquals(1, Gui.find(d, CheminementPanel2.class).getCheminementTable().getRowCount());
	}

	@Test
	public void viewPathway() {
		CalageList p = pathway();
		ParamTabsPanel[] panel = new ParamTabsPanel[1];
		Gui.edt(() -> panel[0] = new ParamTabsPanel(sub.withPathway(p)));
		CheminementPanel param = panel[0].getParamPanel();
		assertEquals(1, param.getTable().getRowCount());
		assertTrue(String.valueOf(param.getTable().getValueAt(0, 0)).contains("MAT"));
		assertTrue(texts(param).contains(MetierMessages.getMessage("Contraintes.0")));
	}

	@Test
	public void renamePathway() {
		CalageList p = pathway();
		Gui.on(DiscretisationEditDialog.class, w -> {
			DiscretisationEditDialog e = (DiscretisationEditDialog) w;
			e.getNameField().setText("CH2");
			e.getCommentArea().setText("autre");
			Gui.click(e, ButtonLabels.getValidateLabel());
		});
		// The edit dialog's handler sets the new name and comment and validates before
		// actionPerformed returns to the assertions.
		Gui.edt(() -> new EditAction(new RouteNode(sub.withPathway(p)), project, new JFrame()).actionPerformed(Fixtures.event()));
		assertEquals("CH2", p.getName());
		assertEquals("autre", p.getTitle());
	}

	@Test
	public void deletePathway() {
		CalageList p = pathway();
		Gui.edt(() -> new DeleteAction(new RouteNode(sub.withPathway(p)), project).actionPerformed(Fixtures.event()));
		assertTrue(sub.getSubProject().getEntries().isEmpty());
		assertTrue(project.isDirty());
	}

	@Test
	public void removePathwayFromTheTaskDialog() {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		// The dialog is opened on the pathway's context, so the removal button acts on that
		// pathway.
		click(d, CheminementPanel2.class, TaskMessages.translate("JPanelListeCheminements.61"));
		assertTrue(sub.getSubProject().getEntries().isEmpty());
		assertTrue(project.isDirty());
		assertEquals(0, Gui.find(d, CheminementPanel2.class).getCheminementTable().getRowCount());
	}

	/**
	 * The fit finds the parameters the breaks were drawn from, each within 0.15 (about two standard
	 * errors with these 1200 breaks); ACIER, without effect, joins the reference in a second step.
	 */
	@Test
	public void automaticCalibrationFindsTheKnownParameters() throws Exception {
		CalageList p = pathway();
		automatic(tasks(sub.withPathway(p)));
		assertEquals(CalculMode.AUTOMATIQUE, p.getMode());
		// The first step fits MAT[PVC] and MAT[ACIER]. ACIER has no effect, so it is merged into
		// the reference and the second step keeps only MAT[PVC].
		assertEquals(2, p.getSteps().size());
		Calage last = p.getLastStep();
		assertEquals(CalageType.CONVERGENT, last.getInfo().type);
		// getLowRange holds delta and getMaxRange the constant, as these assertions read them.
		assertEquals(DELTA, last.getLowRange().value, 0.15);
		assertEquals(B0, last.getMaxRange().value, 0.15);
		assertEquals(PVC, param(last, "MAT[PVC]"), 0.15);
		assertEquals(1, last.getConditions().flatten().size());
		// One fit report is written per computed step.
		assertEquals(2, thetas().size());
	}

	/** At alpha = 0 (a Poisson process) the log-likelihood is its limit from alpha > 0, zeta terms included. */
	@Test
	public void logLikelihoodAtAlphaZeroIsItsLimit() {
		CalageList p = pathway();
		automatic(tasks(sub.withPathway(p)));
		StepCalculation data = new StepCalculation(p.getLastStep(), sub.getSubProject().getSites());
		CheckedValue[] states = data.getParamStates();
		// Every state is marked valid before the log-likelihood is computed.
		for (CheckedValue s : states) {
			s.valid = true;
		}
		states[2].amount = 0;
		// The first value uses the states as set. The second is computed after index 0 is moved to
		// 1e-8, and both must agree within 0.01.
		double atZero = MaxLikelihoodFit.negLogLikelihood(data, null, states);
		states[0].amount = 1e-8;
		assertEquals(MaxLikelihoodFit.negLogLikelihood(data, null, states), atZero, 0.01);
	}

	@Test
	public void semiAutomaticSteps() throws Exception {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		click(d, PanelDetailCheminement.class, TaskMessages.translate("JPanelDetailCheminement.1"));
		assertEquals(CalculMode.SEMI_AUTOMATIQUE, p.getMode());
		assertEquals(1, p.getSteps().size());
		// After one semi-automatic step, the suggestion offers to merge ACIER.
		assertTrue(p.getSuggestion().getMessage().contains("MAT[ACIER]"));
		assertEquals(1, thetas().size());
		// Following the suggestion computes the second step. Afterwards nothing is left to
		// suggest, so the button is disabled.
		click(d, CalagePanel.class, TaskMessages.translate("JPanelListeCalages.1"));
		assertEquals(2, p.getSteps().size());
		assertFalse(p.getSuggestion().isActionable());
		assertFalse(Gui.button(Gui.find(d, CalagePanel.class), TaskMessages.translate("JPanelListeCalages.1")).isEnabled());
	}

	@Test
	public void interruptedStepLeavesThePathwayAsBefore() {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		click(d, PanelDetailCheminement.class, TaskMessages.translate("JPanelDetailCheminement.1"));
		Calage first = p.getLastStep();
		String advice = p.getSuggestion().getMessage();
		// The handlers are armed before the click, so the next fit runs until its stop button is
		// pressed.
		List<String> told = stopNextFit();
		click(d, CalagePanel.class, TaskMessages.translate("JPanelListeCalages.1"));
		assertEquals(Collections.singletonList(CassesMessages.getMessage("INTERRUPTION_CALCUL")), told);
		assertEquals(1, p.getSteps().size());
		// The interrupted step is discarded: the first step, the mode and the advice are all kept
		// unchanged.
		assertSame(first, p.getLastStep());
		assertEquals(CalculMode.SEMI_AUTOMATIQUE, p.getMode());
		assertEquals(advice, p.getSuggestion().getMessage());
	}

	@Test
	public void interruptedAutomaticRunDropsEveryStep() {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		stopNextFit();
		automatic(d);
		// An interrupted automatic run leaves no steps, and the button stays enabled so the run
		// can be started again.
		assertTrue(p.getSteps().isEmpty());
		assertFalse(p.isComputed());
		assertTrue(Gui.button(d, TaskMessages.translate("JPanelDetailCheminement.0")).isEnabled());
	}

	/**
	 * Makes the next fit run until it is stopped, presses the progress dialog's stop button and
	 * answers the messages that follow; returns their texts.
	 */
	static List<String> stopNextFit() {
		// A precision of 0 and an unbounded iteration count keep the fit from ending by itself;
		// only the stop button ends it.
		ConfigLoader.precision = 0;
		ConfigLoader.maxIter = Integer.MAX_VALUE;
		// Synchronised, because window handlers fill the list while the test thread reads it.
		List<String> told = Collections.synchronizedList(new ArrayList<>());
		Gui.click(CalageProgressDialog.class, CreationsBundle.lookup("JDialogCalculCalage.1"));
		answerMessages(told);
		return told;
	}

	/** Answers every message box, keeping its text. */
	static void answerMessages(List<String> told) {
		// Matches any dialog that holds an option pane, records its message, and presses the first
		// button that Gui.find returns.
		Gui.on(w -> w instanceof JDialog && Gui.find((JDialog) w, JOptionPane.class) != null, w -> {
			told.add(String.valueOf(Gui.find((JDialog) w, JOptionPane.class).getMessage()));
			Gui.find((JDialog) w, javax.swing.JButton.class).doClick();
		});
	}

	@Test
	public void browseStepsAndParameters() {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		automatic(d);
		CalagePanel steps = Gui.find(d, CalagePanel.class);
		CalageDetailPanel detail = Gui.find(d, CalageDetailPanel.class);
		// The automatic run left two steps, so the list shows two entries.
		assertEquals(2, steps.getCalageList().getModel().getSize());
		Gui.edt(() -> steps.getCalageList().setSelectedIndex(0));
		Calage first = (Calage) p.getSteps().get(0);
		// The index field shows the step number through the format of JPanelListeCalages.0.
		assertEquals(String.format(TaskMessages.translate("JPanelListeCalages.0"), "1"), detail.getIndexField().getText());
		assertEquals(first.getLabel(), detail.getLabelField().getText());
		JTable table = detail.getTable();
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < table.getRowCount(); i++) {
			labels.add(String.valueOf(table.getValueAt(i, 0)));
		}
		// The first step still lists both MAT[ACIER] and MAT[PVC].
		assertTrue(labels.toString(), labels.contains("MAT[ACIER]") && labels.contains("MAT[PVC]"));
		Gui.edt(() -> steps.getCalageList().setSelectedIndex(1));
		assertEquals(String.format(TaskMessages.translate("JPanelListeCalages.0"), "2"), detail.getIndexField().getText());
	}

	/** The estimates shown in the step table and saved in the project file are those of the fit's report. */
	@Test
	public void savedAndShownEstimatesAreTheFitsOwn() throws Exception {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		automatic(d);
		// The second report belongs to the last step, which is the one the detail table shows
		// after the automatic run.
		double[] theta = thetas().get(1);
		JTable table = Gui.find(d, CalageDetailPanel.class).getTable();
		assertEquals(theta.length, table.getRowCount() - 2); // plus FONTE and ACIER, the reference rows
		// Row 1, row 4 and the last row match theta[1], theta[4] and theta[5], each within a
		// relative 1e-6.
		assertEquals(theta[1], ((Number) table.getValueAt(1, 1)).doubleValue(), 1e-6 * Math.abs(theta[1]));
		assertEquals(theta[4], ((Number) table.getValueAt(4, 1)).doubleValue(), 1e-6 * Math.abs(theta[4]));
		assertEquals(theta[5], ((Number) table.getValueAt(table.getRowCount() - 1, 1)).doubleValue(), 1e-6 * Math.abs(theta[5]));
		File saved = new File(dir.getRoot(), "p.ksp");
		Gui.edt(() -> assertTrue(project.saveFile(saved, FormatConfig.getInstance().getExportFormat())));
		org.jdom.Element root = new org.jdom.input.SAXBuilder().build(saved).getRootElement();
		List<org.jdom.Element> calages = new ArrayList<>();
		// Collects every Calage element in document order; the last one is then compared with the
		// last step's report.
		for (java.util.Iterator<?> i = root.getDescendants(new org.jdom.filter.ElementFilter("Calage")); i.hasNext();) {
			calages.add((org.jdom.Element) i.next());
		}
		org.jdom.Element lastSaved = calages.get(calages.size() - 1);
		assertEquals(theta[1], Double.parseDouble(lastSaved.getChild("Delta").getChild("Estim").getAttributeValue("theta")), 1e-4);
		assertEquals(theta[4], Double.parseDouble(lastSaved.getChild("Beta0").getChild("Estim").getAttributeValue("theta")), 1e-4);
		assertEquals("Init", lastSaved.getChild("Delta").getChild("Estim").getAttributeValue("Etat"));
		assertEquals("Fixe", lastSaved.getChild("Alpha").getChild("Estim").getAttributeValue("Etat"));
	}

	@Test
	public void finalisePathwayNamesTheGroupedCovariable() {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		automatic(d);
		String[] grouping = new String[1];
		Gui.on(FinalisationDialog.class, w -> {
			// Reads the grouping label proposed in the first row's second column, then confirms
			// the dialog.
			grouping[0] = String.valueOf(((FinalisationDialog) w).getTable().getValueAt(0, 1));
			Gui.click(w, TaskMessages.translate("JDialogCovariablesFinalisation.7"));
		});
		click(d, CalagePanel.class, TaskMessages.translate("JPanelListeCalages.2"));
		assertTrue(p.isStarted());
		assertTrue(grouping[0], grouping[0].startsWith("MAT") && grouping[0].contains("FONTE") && grouping[0].contains("ACIER"));
		// The grouped covariable is read back under the name NKOV0.
		Magnitude grouped = sub.getSubProject().getSettings().find("NKOV0");
		List<String> groups = new ArrayList<>();
		for (Object v : ((ResultGroup) sub.getSubProject().getValue(grouped)).getMembers()) {
			groups.add(((QualitativeValue) v).getLabel());
		}
		// Sorting makes the comparison independent of the order of the group members.
		Collections.sort(groups);
		assertEquals(Arrays.asList("FONTE, ACIER", "PVC"), groups);
	}

	/** A name already taken is refused with its own message, and nothing is added. */
	@Test
	public void finalisationRefusesATakenName() {
		CalageList p = pathway();
		TaskRealisationDialog d = tasks(sub.withPathway(p));
		automatic(d);
		List<String> told = Collections.synchronizedList(new ArrayList<>());
		answerMessages(told);
		Gui.on(FinalisationDialog.class, w -> {
			((FinalisationDialog) w).getTable().setValueAt("MAT", 0, 0);
			// Both presses are queued, so the name edit is in place before the button is pressed.
			// The refusal message in between is answered by answerMessages.
			SwingUtilities.invokeLater(() -> {
				Gui.click(w, TaskMessages.translate("JDialogCovariablesFinalisation.7"));
				Gui.click(w, TaskMessages.translate("JDialogCovariablesFinalisation.19"));
			});
		});
		click(d, CalagePanel.class, TaskMessages.translate("JPanelListeCalages.2"));
		assertEquals(Collections.singletonList(String.format(TaskMessages.translate("JDialogCovariablesFinalisation.15"), "MAT")), told);
		// The refused finalisation added no setting.
		assertEquals(0, sub.getSubProject().getSettings().count());
	}
}
