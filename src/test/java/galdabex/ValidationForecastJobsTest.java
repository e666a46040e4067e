package galdabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The validation of a finalised pathway and forecasts, through the listeners,
 * actions and Project methods the windows use.
 */
public class ValidationForecastJobsTest {

	static final Date RANGE_START = day(1990, 1, 1);
	static final Date RANGE_END = day(1999, 12, 31);
	static final Date CHECK_START = day(2000, 1, 1);
	static final Date CHECK_END = day(2005, 12, 31);

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** Messages of the option panes answered, in order. */
	private final List<Object> messages = new ArrayList<>();

	@After
	public void closeWindows() {
		Gui.reset();
	}

	static Date day(int y, int m, int d) {
		return Date.from(LocalDate.of(y, m, d).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * The imported mono project, then a section lot, a break lot, an environment, a sub-project
	 * over 1990-1999 with the second (validation) period 2000-2005 and a pathway with the creation
	 * dialog's default constraints, calibrated automatically: the Project methods the dialogs call.
	 * Returns the pathway's context (not finalised).
	 */
	Context calibratedPathway() throws IOException {
		return calibratedPathway(new DateInterval(CHECK_START, CHECK_END));
	}

	/** The same, with the given second (validation) period. */
	Context calibratedPathway(DateInterval check) throws IOException {
		ProjectInfo model = Fixtures.monoProject(dir.getRoot());
		Project p = Project.getInstance();
		Context ctx = new Context(model);
		SectionLot sections = p.addEntry("Lot T", new ConditionList(), "");
		CaseBatch breaks = p.addGroup("Lot C", new ConditionList(), "");
		ctx = ctx.withAssociation(p.addNestedEntry(ctx, "Env", "", sections, breaks));
		ctx = ctx.withSubProject(p.addLinkedNode(ctx, "SP", "", new DateInterval(RANGE_START, RANGE_END), check));
		CalageList path = p.addCollectionNode(ctx, "C1", "", new ArrayList(), new ArrayList(), new Constraints(true));
		// the automatic run ends on the message that nothing is left to estimate
		answerMessages();
		Gui.edt(() -> path.computeAutomatic(new LineBuffer()));
		assertTrue(path.isConvergent());
		messages.clear();
		return ctx.withPathway(path);
	}

	/** Closes every option pane from now on, keeping its message. */
	void answerMessages() {
		Gui.on(w -> w instanceof JDialog && Gui.find(w, JOptionPane.class) != null, w -> {
			messages.add(Gui.find(w, JOptionPane.class).getMessage());
			w.dispose();
		});
	}

	/** Finalises the pathway as the calage panel's button does. */
	static void finalise(Context ctx) {
		CalagePanel panel = new CalagePanel(Project.getInstance(), new ObservableRange());
		panel.dataModel = ctx;
		Gui.edt(() -> new EditListener(panel).actionPerformed(Fixtures.event()));
	}

	/** A finalised pathway with a computed forecast "P" over 2001-2010, as the dialog's OK makes it. */
	Context forecast() throws IOException {
		Context ctx = calibratedPathway();
		finalise(ctx);
		Prevision p = Project.getInstance().addTypedNode(ctx, "P", "", new DateInterval(day(2001, 1, 1), day(2010, 12, 31)));
		return ctx.withPrevision(p);
	}

	static Map<String, Double> column(Collection rows, boolean observed) {
		Map<String, Double> m = new TreeMap<>();
		for (Object o : rows) {
			ForecastRow r = (ForecastRow) o;
			m.put(r.getName(), observed ? r.getObservedValue() : r.getForecastValue());
		}
		return m;
	}

	static double centuries(Date from, Date to) {
		return ChronoUnit.DAYS.between(local(from), local(to)) / 365.25 / 100;
	}

	static LocalDate local(Date d) {
		return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/**
	 * The model's expected number of breaks over ages [a, b] for a section with n breaks seen over
	 * ages [ts, tf]: (1/alpha + n) (e^(alpha L(b)) - e^(alpha L(a))) / (e^(alpha L(tf)) -
	 * e^(alpha L(ts)) + 1), with L(t) = e^c t^delta (no zeta term), ages in centuries.
	 */
	static double expected(double alpha, double delta, double c, int n, double ts, double tf, double a, double b) {
		double ec = Math.exp(c);
		java.util.function.DoubleUnaryOperator e = t -> Math.exp(alpha * ec * Math.pow(t, delta));
		return (1 / alpha + n) * (e.applyAsDouble(b) - e.applyAsDouble(a)) / (e.applyAsDouble(tf) - e.applyAsDouble(ts) + 1);
	}

	static JTextField field(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextField && text.equals(((JTextField) k).getText())) {
				return (JTextField) k;
			}
			if (k instanceof Container && field((Container) k, text) != null) {
				return field((Container) k, text);
			}
		}
		return null;
	}

	static Object[] row(JTable t, int r) {
		Object[] v = new Object[t.getColumnCount()];
		for (int i = 0; i < v.length; i++) {
			v[i] = ((Number) t.getModel().getValueAt(r, i)).doubleValue();
		}
		return v;
	}

	@Test
	public void finalisingMakesTheValidationOverTheSecondPeriod() throws Exception {
		Context ctx = calibratedPathway();
		CalageList path = ctx.getPathway();
		finalise(ctx);
		assertTrue(path.isStarted());
		assertEquals(1, path.getForecasts().size());
		Validation v = (Validation) path.getForecasts().iterator().next();
		assertEquals(MetierMessages.getMessage("VALIDATION"), v.getName());
		assertEquals(CHECK_START, v.getStart());
		assertEquals(CHECK_END, v.getEnd());
		assertTrue(v.isComputed());
		// breaks of 2000-2005: T1 02/11/2001, T4 10/10/2003
		assertEquals("{T1=1.0, T2=0.0, T3=0.0, T4=1.0}", column(v.getEntries(), true).toString());
		assertTrue(path.getPrevisions().isEmpty());
	}

	/**
	 * Worked by hand. Forecasts T1 3, T2 2, T3 1.5, T4 3.5 (total 10), observed T1 1, T4 1 (total
	 * 2), lengths 120.5, 80, 45.25, 200 (total 445.75). By count: T4, T1, T2, T3, cumulative
	 * observed share 0.5, 1, 1, 1 (mean 0.875). By rate: T3, T2, T1, T4, share 0, 0, 0.5, 1,
	 * weighted by length (0.5 * 120.5 + 200) / 445.75. At 50 %: by count after T1 (share 1, 6.5 /
	 * 2); by length after T1 (245.75 / 445.75 >= 0.5, share 0.5, 6.5 / 1).
	 */
	@Test
	public void validationPanelShowsStatisticsChartsAndPercentThreshold() throws Exception {
		Context ctx = calibratedPathway();
		DateInterval check = new DateInterval(CHECK_START, CHECK_END);
		Map<String, Double> forecast = Map.of("T1", 3.0, "T2", 2.0, "T3", 1.5, "T4", 3.5);
		List rows = new ArrayList();
		for (Object o : ctx.getSubProject().getSites()) {
			TronconSousProjet t = (TronconSousProjet) o;
			rows.add(new ForecastRow(check, t, forecast.get(t.getName())));
		}
		Validation validation = new Validation("V", rows, check, true);
		ValidationNode node = new ValidationNode(ctx.withForecast(validation));
		JPanel[] shown = new JPanel[1];
		Gui.edt(() -> node.exportTo(panel -> shown[0] = panel));
		ValidationListPanel panel = Gui.find(shown[0], ValidationListPanel.class);

		assertEquals(List.of(0.875, 260.25 / 445.75, 10.0, 2.0, 5.0), List.of(row(panel.getListTable(), 0)));
		// 0.1 % mark (first row) and the percent field's default 10 %
		assertEquals(List.of(0.1, 50.0, 0.0, 3.5, Double.POSITIVE_INFINITY), List.of(row(panel.getDetailTable(), 0)));
		// the first section passes the 0.5, 1 and 5 % marks too
		assertEquals(List.of(5.0, 50.0, 0.0, 3.5, Double.POSITIVE_INFINITY), List.of(row(panel.getDetailTable(), 3)));
		assertEquals(List.of(10.0, 50.0, 0.0, 3.5, Double.POSITIVE_INFINITY), List.of(row(panel.getDetailTable(), 4)));

		JTextField percent = field(panel, "10");
		String apply = Messages.translate("JPanelListeValidations.9");
		Gui.edt(() -> {
			percent.setText("50");
			Gui.click(panel, apply);
		});
		assertEquals(List.of(50.0, 100.0, 50.0, 3.25, 6.5), List.of(row(panel.getDetailTable(), 4)));
		Gui.edt(() -> {
			percent.setText("0");
			Gui.click(panel, apply);
		});
		assertEquals(1, messages.size());
		assertEquals(List.of(50.0, 100.0, 50.0, 3.25, 6.5), List.of(row(panel.getDetailTable(), 4)));

		// chart A: cumulative observed share by share of sections ranked by count; chart B by length
		XYDataset a = panel.getChartPanel().getChart().getXYPlot().getDataset();
		assertEquals(List.of(25.0, 50.0), List.of(a.getXValue(0, 0), a.getYValue(0, 0)));
		Gui.edt(() -> Gui.click(panel, Messages.translate("JPanelListeValidations.6")));
		XYDataset b = panel.getChartPanel().getChart().getXYPlot().getDataset();
		assertEquals(List.of(100 * 45.25 / 445.75, 0.0), List.of(b.getXValue(0, 0), b.getYValue(0, 0)));
		assertEquals(List.of(100 * 245.75 / 445.75, 50.0), List.of(b.getXValue(0, 2), b.getYValue(0, 2)));

		// statistics recomputed (another validation chosen): the summary row is told of its new totals
		List<Object> changes = new ArrayList<>();
		panel.getListTable().getModel().addTableModelListener(changes::add);
		Gui.edt(() -> panel.setStore(ctx.withForecast(validation)));
		assertFalse(changes.isEmpty());

		// the task dialog's section table beside it: T1's breaks per year, then per km and year, forecast then observed
		ForecastPanel sections = new ForecastPanel();
		ObservableRange range = new ObservableRange();
		range.addListener(sections.getSelectionListener());
		range.setState(ctx.withForecast(validation));
		JTable t = Gui.find(sections, JTable.class);
		int r = 0;
		while (!"T1".equals(t.getModel().getValueAt(r, 0))) {
			r++;
		}
		double years = check.getLength() / 365.25;
		double[] expected = { 3 / years, 1 / years, 3 / years / 0.1205, 1 / years / 0.1205 };
		for (int c = 0; c < 4; c++) {
			assertEquals(expected[c], ((Number) t.getModel().getValueAt(r, 4 + c)).doubleValue(), 1e-9);
		}
	}

	/** A second period in which no break was observed (2006-2010 here): its validation's panel opens all the same. */
	@Test
	public void aValidationWithoutObservedBreakOpens() throws Exception {
		Context ctx = calibratedPathway(new DateInterval(day(2006, 1, 1), day(2010, 12, 31)));
		finalise(ctx);
		Validation v = (Validation) ctx.getPathway().getForecasts().iterator().next();
		JPanel[] shown = new JPanel[1];
		Gui.edt(() -> new ValidationNode(ctx.withForecast(v)).exportTo(panel -> shown[0] = panel));
		assertEquals(0.0, ((Number) Gui.find(shown[0], ValidationListPanel.class).getListTable().getValueAt(0, 3)).doubleValue(), 0);
	}

	@Test
	public void editValidationRenamesAndComments() throws Exception {
		Context ctx = calibratedPathway();
		finalise(ctx);
		Validation v = (Validation) ctx.getPathway().getForecasts().iterator().next();
		List<Context> changed = new ArrayList<>();
		Project.getInstance().addListener(new EmptyListener() {
			@Override
			public void onNodeCleared(Context c) {
				changed.add(c);
			}
		});
		Gui.on(DiscretisationEditDialog.class, w -> {
			((DiscretisationEditDialog) w).getNameField().setText("Controle 2000-2005");
			((DiscretisationEditDialog) w).getCommentArea().setText("second period");
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		ValidationNode node = new ValidationNode(ctx.withForecast(v));
		Gui.edt(() -> new EditValidationAction(node, Project.getInstance(), new JFrame()).actionPerformed(Fixtures.event()));
		assertEquals("Controle 2000-2005", v.getName());
		assertEquals("second period", v.getComment());
		assertEquals(1, changed.size());
	}

	/**
	 * The pathway's parameters are set to known values; T1 (laid 1970, in service, one break over
	 * its exposure in the sub-project) then gets the count of the model's formula.
	 */
	@Test
	public void forecastDialogMakesAndComputesTheForecast() throws Exception {
		Context ctx = calibratedPathway();
		finalise(ctx);
		CalageList path = ctx.getPathway();
		Calage step = path.getLastStep();
		step.getMainRange().value = 0.5;
		step.getLowRange().value = 1.5;
		step.getMaxRange().value = 1.0;

		ObservableRange range = new ObservableRange();
		PrevisionPanel panel = new PrevisionPanel(Project.getInstance(), range);
		Project.getInstance().addListener(panel.getModelListener());
		range.addListener(panel.getSelectionListener());
		new JFrame().add(panel);
		range.setState(ctx);
		assertTrue(panel.getEditButton().isEnabled());

		DateFormatter fmt = FormatConfig.getDateFormat();
		Date begin = day(2001, 1, 1);
		Date end = day(2010, 12, 31);
		Gui.on(PrevisionDialog.class, w -> {
			PrevisionDialog d = (PrevisionDialog) w;
			d.getJTextName().setText("P2010");
			d.getJTextBegin().setText(fmt.formatDate(begin));
			d.getJTextEnd().setText(fmt.formatDate(end));
			d.getJTextDescription().setText("dix ans");
			Gui.click(d, ButtonLabels.getValidateLabel());
		});
		Gui.edt(() -> panel.getEditButton().doClick());

		assertEquals(1, path.getPrevisions().size());
		Prevision p = (Prevision) path.getPrevisions().iterator().next();
		assertEquals("P2010", p.getName());
		assertEquals("dix ans", p.getComment());
		assertTrue(p.isComputed());
		assertEquals(1, panel.getPrevisionTable().getRowCount());

		Date laid = day(1970, 1, 1);
		DateInterval seen = ((TronconSousProjet) ctx.getSubProject().getSites().get(0)).getPeriod();
		double t1 = expected(0.5, 1.5, 1.0, 1, centuries(laid, seen.getStart()), centuries(laid, seen.getEnd()),
				centuries(laid, begin), centuries(laid, end));
		assertEquals(t1, column(p.getEntries(), false).get("T1"), 1e-9 * t1);
	}

	/** Fills the forecast dialog (begin null: its default, the day after the pathway's start) and presses OK. */
	static boolean ok(Context ctx, String name, String begin, Date end) {
		PrevisionDialog d = new PrevisionDialog();
		Gui.edt(() -> {
			d.initialize(ctx, Project.getInstance());
			d.getJTextName().setText(name);
			if (begin != null) {
				d.getJTextBegin().setText(begin);
			}
			d.getJTextEnd().setText(FormatConfig.getDateFormat().formatDate(end));
			Gui.click(d, ButtonLabels.getValidateLabel());
		});
		return d.isConfirmed();
	}

	@Test
	public void forecastDialogChecksStartedPathwayDatesAndName() throws Exception {
		Context ctx = calibratedPathway();
		CalageList path = ctx.getPathway();
		String pathwayStart = FormatConfig.getDateFormat().formatDate(RANGE_END);
		Date end = day(2010, 12, 31);
		assertFalse(ok(ctx, "P", null, end));
		finalise(ctx);
		assertFalse(ok(ctx, "P", "x", end));
		assertFalse(ok(ctx, "P", pathwayStart, end));
		assertFalse(ok(ctx, "P", null, day(1999, 6, 1)));
		assertTrue(ok(ctx, "P", null, end));
		assertFalse(ok(ctx, "p", null, end));
		assertEquals(List.of(ReglesMessages.getMessage("Cheminement.7"), ReglesMessages.getMessage("Prevision.3"),
				ReglesMessages.getMessage("Cheminement.8"), ReglesMessages.getMessage("Prevision.0"),
				ReglesMessages.getMessage("Cheminement.9")), messages);
		assertEquals(1, path.getPrevisions().size());
	}

	@Test
	public void forecastNodeAndTaskPanelShowTheRows() throws Exception {
		Context ctx = forecast();
		Prevision p = ctx.getPrevision();
		Map<String, Double> values = column(p.getEntries(), false);

		JPanel[] shown = new JPanel[1];
		Gui.edt(() -> new PrevisionNode(ctx).exportTo(panel -> shown[0] = panel));
		JTable detail = ((ExploLotsPanel) shown[0]).getPrevision().getTable();
		Map<String, Double> listed = new TreeMap<>();
		double shares = 0;
		for (int r = 0; r < detail.getRowCount(); r++) {
			listed.put((String) detail.getModel().getValueAt(r, 0), ((Number) detail.getModel().getValueAt(r, 6)).doubleValue());
			shares += ((Number) detail.getModel().getValueAt(r, 8)).doubleValue();
		}
		assertEquals(values, listed);
		assertEquals(100, shares, 1e-9);

		ObservableRange range = new ObservableRange();
		PrevisionPanel2 table = new PrevisionPanel2();
		range.addListener(table.getModelChangeListener());
		range.setState(ctx);
		assertSame(p, table.selection.getPrevision());
		JTable rows = Gui.find(table, JTable.class);
		assertEquals(4, rows.getRowCount());
		assertEquals(values.get(rows.getModel().getValueAt(0, 0)), (Double) rows.getModel().getValueAt(0, 4), 0);
	}

	@Test
	public void editForecastRenamesAndComments() throws Exception {
		Context ctx = forecast();
		Gui.on(DiscretisationEditDialog.class, w -> {
			((DiscretisationEditDialog) w).getNameField().setText("Horizon 2010");
			((DiscretisationEditDialog) w).getCommentArea().setText("dix ans");
			Gui.click(w, ButtonLabels.getValidateLabel());
		});
		PrevisionNode node = new PrevisionNode(ctx);
		Gui.edt(() -> new EditPrevisionAction(node, Project.getInstance(), new JFrame()).actionPerformed(Fixtures.event()));
		assertEquals("Horizon 2010", ctx.getPrevision().getName());
		assertEquals("dix ans", ctx.getPrevision().getComment());
	}

	@Test
	public void deleteForecastRemovesItFromPathwayAndTree() throws Exception {
		Context ctx = forecast();
		ProjectTreeModel tree = new ProjectTreeModel(Project.getInstance(), panel -> {
		});
		PrevisionNode node = find((ProjectNode) tree.getRoot(), PrevisionNode.class);
		Gui.edt(() -> new DeletePrevisionAction(node, Project.getInstance()).actionPerformed(Fixtures.event()));
		assertTrue(ctx.getPathway().getPrevisions().isEmpty());
		assertNull(find((ProjectNode) tree.getRoot(), PrevisionNode.class));
		assertFalse(ctx.getPathway().getForecasts().isEmpty());
	}

	/** The tasks item of a validation node and of a forecast node opens the task dialog on the tab of that leaf. */
	@Test
	public void taskDialogOpensOnTheTabOfTheValidationOrForecast() throws Exception {
		Context ctx = forecast();
		Validation v = (Validation) ctx.getPathway().getForecasts().iterator().next();
		List<Integer> tabs = new ArrayList<>();
		Gui.on(TaskRealisationDialog.class, w -> {
			tabs.add(Gui.find(w, javax.swing.JTabbedPane.class).getSelectedIndex());
			javax.swing.SwingUtilities.invokeLater(() -> Gui.click(w, TaskMessages.translate("JPanelRealisationTaches.4")));
		});
		for (ProjectNode node : new ProjectNode[] { new ValidationNode(ctx.withForecast(v)), new PrevisionNode(ctx) }) {
			javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
			node.populateMenu(menu, new JFrame(), Project.getInstance());
			javax.swing.Action tasks = ((javax.swing.JMenuItem) Gui.button(menu, NavigationMessages.getMessage("NavigationNode.0"))).getAction();
			Gui.edt(() -> tasks.actionPerformed(Fixtures.event()));
		}
		assertEquals(List.of(4, 5), tabs);
	}

	static <T> T find(ProjectNode n, Class<T> type) {
		if (type.isInstance(n)) {
			return type.cast(n);
		}
		for (int i = 0; i < n.getChildCount(); i++) {
			T r = find((ProjectNode) n.getChildAt(i), type);
			if (r != null) {
				return r;
			}
		}
		return null;
	}
}
