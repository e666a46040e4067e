/*
 * Gathers the application's shared helpers in one class: saving a project with an overwrite
 * prompt, building indented text descriptions of a navigation context, choosing table columns and
 * cell renderers, loading two kinds of project from import files, computing per-row predictions,
 * aggregating rates and dates over groups, string utilities, and per-user preference storage. Only
 * saveProject uses the instance fields; everything else is static. The two loaders run their
 * importers in a fixed order and tag each stage on the shared MessageCollector, so every problem
 * found is reported before null is returned. Each preference helper reads and writes the node
 * chosen by preferences(), which depends on SharedValue.
 */
package galdabex;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.FileAlreadyExistsException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class AppHelpers {

	/**
	 * Project written by saveProject; its dirty flag decides whether anything is written at all.
	 */
	private Project project;

	/**
	 * Target of saveProject; each call replaces it with the same path carrying the "ksp"
	 * extension.
	 */
	private File file;

	public AppHelpers(File file, Project project) {
		super();

		this.project = project;
		this.file = file;
	}
	

	/**
	 * Normalises the extension, then uses createNewFile to choose a path: a newly created file is
	 * saved at once, while an existing one needs a Yes in a confirmation dialog before it is
	 * overwritten. The wait cursor is restored after a successful save or in either catch block.
	 */
	public final void saveProject(ActionEvent event) {
		
		Frame parent = LayoutUtil.getFrameFromEvent(event);

		try {
			// Only the first save records a directory; withExtension keeps the parent, so it is
			// the same directory the file is written to.
			if (FormatConfig.getLastProjectDir() == null)
				FormatConfig.setLastProjectDir(file.getParentFile());

			StringBuilder message = new StringBuilder();

			// Runs before the dirty check, so even a clean project leaves the field holding the
			// normalised path.
			file = AppHelpers.withExtension(file, "ksp");

			// Returning before createNewFile means no empty file is left behind for an unchanged
			// project.
			if (!project.isDirty()) {
				return; // nothing to do
			}

			// Returns false when the name already exists, which leads to the overwrite prompt; an
			// IOException here goes to the generic catch.
			boolean created = file.createNewFile();

			if (!created) {
				// The file name fills the format placeholder; the newline between the two messages
				// becomes a <br> in wrapHtml.
				message
						.append(String
								.format(
										new StringBuilder()
												.append(
														ActionMessages.getMessage("ActionEnregistrerSous.5"))
												.append("\n").append(
														ActionMessages
																.getMessage("ActionEnregistrerSous.6"))
												.toString(), file.getName()));

				int response = JOptionPane.showConfirmDialog(parent,
						AppHelpers.wrapHtml(message.toString(), 50),
						ActionMessages.getMessage("ActionFermerProjet.3"),
						JOptionPane.YES_NO_OPTION);

				// No, or closing the dialog, leaves the existing file untouched and shows nothing.
				if (response == JOptionPane.YES_OPTION) {

					parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
					// A failed save is reported by the catch below, not as saved.
					if (!project.saveFile(file, FormatConfig.getInstance()
							.getExportFormat()))
						throw new IOException(file.getAbsolutePath());
					// Reached only after saveFile returns true; a false result throws, and the
					// catch restores the cursor instead.
					parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					JOptionPane.showMessageDialog(parent, String.format(
							ActionMessages.getMessage("ActionEnregistrerSous.3"),
							file.getAbsolutePath()));

				}
			} else {

				parent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				if (!project.saveFile(file, FormatConfig.getInstance()
						.getExportFormat()))
					throw new IOException(file.getAbsolutePath());
				parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				JOptionPane.showMessageDialog(parent, String.format(
						ActionMessages.getMessage("ActionEnregistrerSous.7"),
						file.getAbsolutePath()));
			}

		} catch (FileAlreadyExistsException e) {
			parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			JOptionPane.showMessageDialog(parent, String.format(ActionMessages
					.getMessage("ActionEnregistrerSous.5"), file.getName(),event));

		} catch (Exception e) {
			parent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			JOptionPane.showMessageDialog(parent, String.format(
					ActionMessages.getMessage("ActionEnregistrerSous.4"), file
							.getAbsolutePath(), e.getCause()));
		}

	}

	
	/**
	 * Joins three message lines with newlines and wraps them at 50 characters into HTML. Only an
	 * explicit Yes returns true; No or closing the dialog returns false.
	 */
	public static boolean confirmExit(Window parent) {
		boolean confirmed = false;

		StringBuilder message = new StringBuilder();

		message.append(ActionMessages.getMessage("UtilsActions.0"));
		message.append("\n");
		message.append(ActionMessages.getMessage("UtilsActions.1"));
		message.append("\n");
		message.append(ActionMessages.getMessage("UtilsActions.2"));

		int response = JOptionPane.showConfirmDialog(parent, AppHelpers
				.wrapHtml(message.toString(), 50),
				ActionMessages.getMessage("ActionFermerApplication.3"),
				JOptionPane.YES_NO_OPTION);

		if (response == JOptionPane.YES_OPTION)
			confirmed = true;

		return confirmed;
	}

	/**
	 * Applies five independent derivations to the registry of info's values and adds one action
	 * for each non-empty result, always in the order list, edit, table, stats, selection. The
	 * derived registries are used only for their size, and the returned list may be empty.
	 */
	public static Collection<javax.swing.AbstractAction> createNodes(Project componentProject,
			ProjectInfo info) {
		VariableRegistry project = info.getValues();
		Collection<javax.swing.AbstractAction> nodes = new LinkedList<javax.swing.AbstractAction>();

		VariableRegistry deducer = GroupingCreator.removeSingletons(project);

		if (deducer.getVariables().size() > 0)
			nodes.add(new CovariableListAction(componentProject, info));

		VariableRegistry builder = DiscretisationCreator
				.removeEmpty(project);

		if (builder.getVariables().size() > 0)
			nodes.add(new CovariableEditAction(componentProject, info));

		VariableRegistry shifter = QuantificationCreator
				.removeEmpty(project);

		if (shifter.getVariables().size() > 0)
			nodes.add(new CovariableTableAction(componentProject, info));

		VariableRegistry modifier = ExpressionCreator.removeEmpty(project);

		if (modifier.getVariables().size() > 0)
			nodes.add(new CovariableStatsAction(componentProject, info));

		VariableRegistry merger = CombinationCreator
				.createCombinations(project);

		if (merger.getVariables().size() > 0)
			nodes.add(new CovariableSelectionAction(componentProject, info));

		return nodes;

	}

	/**
	 * Describes the most specific level the context holds, tested in the order prevision, section,
	 * pathway, sub-project, environment, and appends the enclosing levels indented one tab deeper.
	 * Returns null when none is set. The helpers read their node without a null check, so a
	 * context with a prevision must also hold a pathway, sub-project and environment.
	 */
	public static String describeNode(Context context, ValueFormatter formatter) {
		String description = null;

		if (context.getPrevision() != null) {

			ValueFormatter formater = formatter;
			Context context2 = context;

			StringBuilder buffer = new StringBuilder();
			Prevision node = context2.getPrevision();

			// description
			buffer.append(AppHelpers.labelValue(MetierMessages
					.getMessage("PREVISION"), node.getName()));
			buffer.append('\n');

			// dates
			buffer.append("\t");
			buffer.append(String.format(NavigationMessages
					.getMessage("PrevisionNode.0"), formater.formatDate(node
					.getStart())));
			buffer.append('\n');
			buffer.append("\t");
			buffer.append(String.format(NavigationMessages
					.getMessage("PrevisionNode.1"), formater.formatDate(node
					.getEnd())));
			buffer.append('\n');

			description = buffer.toString();

			// Every helper block ends in '\n', so concatenating them and splitting inside indent
			// yields one line per entry.
			description = description
					+ indent(
							describeRoute(context, "")+describeSubProject(context, formatter)
									+ describeEnvironment(context), "\t");

		} else if (context.getSection() != null) {
			// Only the section branch puts the section name, in parentheses, after the pathway
			// line.
			description = describeRoute(context, " ("
					+ context.getSection().getName() + ")")
					+ indent(describeSubProject(context, formatter)
							+ describeEnvironment(context), "\t");
		} else if (context.getPathway() != null) {
			description = describeRoute(context, "")
					+ indent(describeSubProject(context, formatter)
							+ describeEnvironment(context), "\t");
		} else if (context.getSubProject() != null) {
			description = describeSubProject(context, formatter)
					+ indent(describeEnvironment(context), "\t");
		} else if (context.getEnvironment() != null) {
			description = describeEnvironment(context);
		}
		return description;

	}

	/**
	 * Returns one line, "label : name" plus the suffix and a newline.
	 */
	private static String describeRoute(Context context, String suffix) {
		StringBuilder buffer = new StringBuilder();
		CalageList node = context.getPathway();

		// description
		buffer.append(AppHelpers.labelValue(MetierMessages
				.getMessage("CHEMINEMENT"), node.getName()));
		buffer.append(suffix);
		buffer.append('\n');

		return buffer.toString();
	}

	/**
	 * Writes the name line, then tab-indented start and end dates; the completion start and end
	 * lines appear only when hasCompletionRange is true.
	 */
	private static String describeSubProject(Context context,
			ValueFormatter formatter) {
		StringBuilder buffer = new StringBuilder();
		CalibrationContext node = context.getSubProject();

		buffer.append(AppHelpers.labelValue(MetierMessages
				.getMessage("SOUS_PROJET"), node.getName()));
		buffer.append('\n');

		// dates
		buffer.append("\t");
		buffer.append(String.format(NavigationMessages
				.getMessage("SousProjetNode.0"), formatter
				.formatDate(node.getStartDate())));
		buffer.append('\n');

		buffer.append("\t");
		buffer.append(String.format(NavigationMessages
				.getMessage("SousProjetNode.1"), formatter
				.formatDate(node.getEndDate())));
		buffer.append('\n');

		if (node.hasCompletionRange()) {

			buffer.append("\t");
			buffer.append(String.format(NavigationMessages
					.getMessage("SousProjetNode.4"), formatter
					.formatDate(node.getCompletionStartDate())));
			buffer.append('\n');

			buffer.append("\t");
			buffer.append(String.format(NavigationMessages
					.getMessage("SousProjetNode.5"), formatter
					.formatDate(node.getCompletionEndDate())));
			buffer.append('\n');

		}
		return buffer.toString();
	}

	/**
	 * Writes the environment name, then its section label and batch label on two tab-indented
	 * lines.
	 */
	private static String describeEnvironment(Context context) {

		StringBuilder buffer = new StringBuilder();
		Environment node = context.getEnvironment();

		// description
		buffer.append(AppHelpers.labelValue(MetierMessages
				.getMessage("ENVIRONNEMENT"), node.getName()));
		buffer.append('\n');

		// structure
		buffer.append("\t");
		buffer.append(AppHelpers.labelValue(MetierMessages
				.getMessage("LOT_TRONCONS"), node.getSection()
				.getLabel()));
		buffer.append('\n');

		buffer.append("\t");
		buffer.append(AppHelpers.labelValue(MetierMessages
				.getMessage("LOT_CASSES"), node.getBatch().getLabel()));
		buffer.append('\n');

		return buffer.toString();
	}

	/**
	 * Prefixes every line with indent. String.split drops trailing empty strings, so the final
	 * newline is lost: "A\n\tB\n" with "\t" becomes "\tA\n\t\tB". An empty description still
	 * yields one line, so indent("", "\t") returns "\t".
	 */
	private static String indent(String description, String indent) {
		String lines[] = description.split("\n");

		StringBuilder buffer = new StringBuilder();

		for (int i = 0; i < lines.length; i++) {
			buffer.append(indent);
			buffer.append(lines[i]);

			if (i != lines.length - 1)
				buffer.append('\n');
		}

		return buffer.toString();
	}

	/**
	 * Builds one table column per variable, grouped qualitative first, then double, then date;
	 * variables of any other type get no column.
	 */
	public static Collection createChildNodes(Collection indexLots,
			ValueFormatter formatter) {
		MagnitudeRegistry indexGroups = new MagnitudeRegistry();

		try {
			// An exception while adding is only printed, and the method goes on with the registry
			// as it stands.
			indexGroups.addAll(indexLots);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Collection columns = new ArrayList(indexGroups.count());

		// qualitative columns
		for (QualitativeQuantity varity : ObjectFilter.filter(
				indexGroups.all(), QualitativeQuantity.class)) {
			columns.add(new QualitativeColumn(varity));
		}

		// double columns
		for (DoubleVariable ranking : ObjectFilter.filter(indexGroups
				.all(), DoubleVariable.class)) {
			columns.add(new QuantityColumn(ranking, formatter
					.getNumberFormatter()));
		}

		// date columns
		for (DateVariable appointment : ObjectFilter.filter(indexGroups
				.all(), DateVariable.class)) {
			columns.add(new DateColumn(appointment, formatter.getDateFormatter()));

		}

		return columns;
	}

	/**
	 * Picks a renderer from the model's declared column class using exact equality, so subclasses
	 * fall through to the default. Date and Double columns also get an editor. The view column at
	 * index col is assumed to show model column col, which holds only until columns are moved or
	 * removed.
	 */
	public static void setColumnRenderers(JTable table) {

		TableModel model = table.getModel();
		TableColumnModel cm = table.getColumnModel();

		for (int col = 0; col < model.getColumnCount(); col++) {
			Class C = model.getColumnClass(col);
			TableColumn tc = cm.getColumn(col);

			if (ComparableSeries.class.equals(C)) {
					tc.setCellRenderer(new NumberCellRenderer(
							FormatConfig.getDecimal3()));
			} else if (ComparableRow.class.equals(C)) {
					tc.setCellRenderer(new NumberCellRenderer(
							FormatConfig.getDecimal2()));
			}
			else if (NanSafeDouble.class.equals(C)) {
					tc.setCellRenderer(new NumberCellRenderer(
							FormatConfig.getDecimal4()));
			}
			else if (ComparableItem.class.equals(C)) {
					tc.setCellRenderer(new NumberCellRenderer(
							FormatConfig.getScientific()));
			}
						
			else if (ComparableValue.class.equals(C)) {
					tc.setCellRenderer(new NumberCellRenderer(
							FormatConfig.getDecimalMax3()));
			} else if (Date.class.equals(model.getColumnClass(col))) {
				tc.setCellRenderer(new FormattedCellRenderer(FormatConfig.getDateFormat()
						));
						tc.setCellEditor(new DateCellEditor(FormatConfig.getDateFormat()));
			} else if (MixedValue.class.equals(C)) {
				tc.setCellRenderer(new MixedValueCellRenderer(new ValueFormatter(FormatConfig.getDateFormat(),
						FormatConfig.getPlainDecimal())));
			} else if (Double.class.equals(C)) {
				tc.setCellRenderer(new NumberCellRenderer(FormatConfig.getPlainDecimal()));

				tc.setCellEditor(new NumberCellEditor(FormatConfig.getPlainDecimal()));
			} else if (Orderable.class.equals(C)) {
				tc.setCellRenderer(new RightAlignRenderer());
			} else if (ComparableEntry.class.equals(C)) {
				tc.setCellRenderer(new MixedValueCellRenderer(new ValueFormatter(FormatConfig.getDateFormat(),
						FormatConfig.getDecimal3())));
			}
		}

	}

	/**
	 * Imports treatment, cases and network files in that order. Every import runs even when an
	 * earlier one failed, so all file errors reach the collector in one pass. Cross-checks run
	 * only when both sides passed, and the project is built only when every flag is true;
	 * otherwise null is returned.
	 */
	public static ProjetMultiReseaux loadFullModel(File treatmentFile, File casesFile,
			File networkFiles, MessageCollector collector, Window owner) {
		MultiFieldSpec treatmentImporter;
		CassesImporter casesImporter;
		NetworkImporter networkImporter;
		boolean valid = false;
		boolean networksMatched = false;
		boolean networkValid = false;

		// The source code set before each stage tags the messages that stage adds to the
		// collector.
		collector.setSource("T");
		treatmentImporter = new MultiFieldSpec();
		treatmentImporter.setOwner(owner);

		boolean treatmentValid = treatmentImporter.importFile(treatmentFile,
				collector);

		if (treatmentValid) {

			Collection indexLots = treatmentImporter.getRecords();

			// A successful import that produced no records is treated as a failure and reported as
			// F.5.
			if (indexLots == null || indexLots.size() == 0) {

				collector.addMessage("F.5", "B", null, null, null, null, null);
				treatmentValid = false;
			}
		}

		collector.setSource("C");
		casesImporter = new CassesImporter();
		casesImporter.setOwner(owner);

		boolean casesValid = casesImporter.importFile(casesFile, collector);

		if (casesValid) {

			Collection itemLots = casesImporter.getRecords();

			if (itemLots == null || itemLots.size() == 0) {
				collector.addMessage("F.5", "B", null, null, null, null, null);
				casesValid = false;
			}
		}

		if (treatmentValid && casesValid) {
			collector.setSource("TC");

			// After matching, the treatment records are flattened into their sub-items; zero
			// sub-items is reported as F.6 and makes the load fail.
			valid = treatmentImporter.matchRecords(casesImporter, collector);

			Collection indexLots = flattenSubItems(treatmentImporter
					.getRecords());

			if (valid && indexLots.size() == 0) {
				collector.addMessage("F.6", "B", null, null, null, null, null);
				valid = false;
			}
		}

		collector.setSource("R");
		networkImporter = new NetworkImporter();
		networkImporter.setOwner(owner);

		networkValid = networkImporter.importFile(networkFiles, collector);

		if (networkValid) {

			Collection networkLots = networkImporter.getImportedNetworks();

			if (networkLots == null || networkLots.size() == 0) {

				collector.addMessage("F.5", "B", null, null, null, null, null);
				networkValid = false;
			}

		}
		if (networkValid && treatmentValid && casesValid && valid) {

			collector.setSource("TR");

			networksMatched = networkImporter.validateNetworks(casesImporter,
					treatmentImporter, collector);

			// Even when validation passes, anyProjectMatches must accept at least one imported
			// network; otherwise F.7 is added.
			if (networksMatched
					&& !Network.anyProjectMatches(networkImporter
							.getImportedNetworks())) {

				collector.addMessage("F.7", "B", null, null, null, null, null);

				networksMatched = false;
			}

		}
		if (networkValid && networksMatched && treatmentValid && casesValid
				&& valid) {
			ProjetMultiReseaux project;

			try {
				project = new ProjetMultiReseaux(treatmentImporter
						.getIndex(), casesImporter.getMapper(),
						networkImporter.getImportedNetworks());
			}

			catch (Exception e) {
				// A construction failure returns null without adding any message to the collector.
				return null;
			}

			// A failure while setting the name is ignored, and the project is still returned.
			if (treatmentImporter.getSourceName() != null) {
				try {
					project.setName(treatmentImporter.getSourceName());
				} catch (Exception e) {
				}
			}

			// Extra names are joined one per line; with none, joinLines returns null and the
			// location is left unset.
			String comment = AppHelpers
					.joinLines(((treatmentImporter.getExtraNames())));

			if (comment != null)
				project.setLocation(comment);

			return project;

		} else {
			return null;
		}

	}

	/**
	 * Runs the same treatment and cases stages as loadFullModel, then asks the user for a period.
	 * Records are trimmed to that period, groups whose period ends up reversed are dropped, and
	 * each removal is logged as an informational message. The project is built from whatever
	 * remains.
	 */
	public static MonoProject loadPredictionModel(File treatmentFile,
			File casesFile, MessageCollector collector, Window owner, DateFormatter format) {
		StaticCollectionsView treatmentImporter;
		CassesImporter casesImporter;
		boolean valid = false;

		collector.setSource("T");
		treatmentImporter = new StaticCollectionsView();
		treatmentImporter.setOwner(owner);

		boolean treatmentValid = treatmentImporter.importFile(treatmentFile,
				collector);

		if (treatmentValid) {

			Collection treatments = treatmentImporter.getRecords();

			if (treatments == null || treatments.size() == 0) {

				collector.addMessage("F.5", "B", null, null, null, null, null);

				treatmentValid = false;
			}
		}

		collector.setSource("C");
		casesImporter = new CassesImporter();
		casesImporter.setOwner(owner);

		boolean casesValid = casesImporter.importFile(casesFile, collector);

		if (casesValid) {

			Collection casess = casesImporter.getRecords();

			if (casess == null || casess.size() == 0) {
				collector.addMessage("F.5", "B", null, null, null, null, null);
				casesValid = false;
			}
		}

		if (treatmentValid && casesValid) {
			collector.setSource("TC");

			valid = treatmentImporter.matchRecords(casesImporter, collector);

			if (valid && flattenSubItems(treatmentImporter
					.getRecords()).size() == 0) {
				collector.addMessage("F.6", "B", null, null, null, null, null);
				valid = false;
			}

		}

		if (treatmentValid && casesValid && valid) {
			// Widens the observed range by a day on each side: observations spanning day D to day
			// E open the dialog at D−1 and E+1.
			Date startDate = addDays(
					earliestDate(treatmentImporter.getRecords()), -1);
			Date endDate = addDays(latestDate(treatmentImporter.getRecords()),
					1);

			PeriodDialog dlg = new PeriodDialog(owner, startDate, endDate
					, format);

			// Being modal makes setVisible block until the dialog closes, so the dates read below
			// are the user's final choice.
			dlg.setModal(true);

			LayoutUtil.centerOn(dlg, owner, false);

			dlg.setVisible(true);

			// trimToPeriod changes each group in place; the collected results are logged as RT.4
			// with their line in the cases file.
			Collection removed = collectInRange(treatmentImporter.getRecords(),
					dlg.getStartDate(), dlg.getEndDate());

			for (Iterator iter = removed.iterator(); iter.hasNext();) {
				Observation element = (Observation) iter
						.next();

				collector.addMessage("RT.4", "I", null, element.getId(),
						element.getDate(), Integer.valueOf(casesImporter
								.lineOf(element)), null);
			}

			// Runs after trimming so it sees the trimmed periods; the matching groups are also
			// removed from the records collection itself.
			Collection deletedTreatments = extractMarked(treatmentImporter
					.getRecords());

			for (Iterator iter = deletedTreatments.iterator(); iter.hasNext();) {
				Troncon element = (Troncon) iter.next();

				collector
						.addMessage("RT.3", "I", null, element.getName(), null,
								Integer.valueOf(treatmentImporter.getLineNumber(element)), null);
			}

			// Checked after both removals, so a period that excludes everything ends the load with
			// F.7.
			if (!hasAnyData(treatmentImporter.getRecords())) {
				collector.addMessage("F.7", "B", null, null, null, null, null);
				return null;
			}
			MonoProject project = null;

			try {
				project = new MonoProject(dlg.getStartDate(), dlg
						.getEndDate(), treatmentImporter
						.getIndex(), casesImporter.getMapper(),
						treatmentImporter.getRecords());
			}

			catch (Exception e) {
				return null;
			}

			if (treatmentImporter.getSourceName() != null) {
				try {
					project.setName(treatmentImporter.getSourceName());
				} catch (Exception e) {
				}
			}

			String comment = AppHelpers
					.joinLines(((treatmentImporter.getExtraNames())));

			if (comment != null)
				project.setLocation(comment);

			return project;

		} else {
			return null;
		}

	}

	/**
	 * Computes a value for each row of the summary's row cursor and stores it with setValue.
	 * Parameters 0 to 3 are alpha, beta, gamma and omega; parameter 4 is the base of the linear
	 * predictor u. Cursor times are divided by 100, so a stored 250 becomes 2.5.
	 */
	public static void writePrediction(AbstractCalculSummary model, PrintWriter writer) {
		AbstractCalculSummary data = model;
				
		AbstractCalculSummary result;
		double alpha;
		double beta;

		alpha = data.getParam0().value;

		if (alpha == 0.0) {
			// Printed to standard output once, before the loop, and only when alpha is zero.
			System.out.printf(Locale.ENGLISH, "NHPP Prediction\n");
		}

		beta = data.getParam1().value;
		
		double gamma = data.getParam2().value;
		
		double omega = data.getParam3().value;

		result = data;

		CasseRowCursor cursor = result.getRowCursor();
		
		double tau, rowEnd, rowStart, rowStop, u, exponent, omtau, ombeta;
		double predictionValue, intFd;
		int nFail;
		
		
		for (; cursor.hasNextRow();) {

			cursor.nextRow();
			
			tau = (double) cursor.getRowDuration() / 100;
			
			rowEnd = (double) cursor.getRowEnd() / 100;
			rowStart = (double) cursor.getStart() / 100;
			rowStop = (double) cursor.getStop() / 100;
			nFail = cursor.getRowIdLength();

			// Resetting u to parameter 4 on every row keeps covariable terms from one row out of
			// the next.
			u = data.getParam4().value;

			for (int i = 0; i < data.getVariableCount(); i++) {
				CalcValue param_cur;
				double param;
				double value_of_cov;

				// covariable parameters follow the five model parameters
				if (i + 5 >= 5)
					param_cur = data.getParam(i + 5 - 5);
				else if (i + 5 == 4)
					param_cur = data.getParam4();
				else if (i + 5 == 2)
					param_cur = data.getParam2();
				else if (i + 5 == 3)
					param_cur = data.getParam3();
				else if (i + 5 == 1)
					param_cur = data.getParam1();
				else if (i + 5 == 0)
					param_cur = data.getParam0();
				else
					param_cur = null;

				param = param_cur.value;
				value_of_cov = cursor.getFormula(i);

				u = u + param * value_of_cov;

			}

			exponent = Math.exp(u);

			// With alpha zero the value is exp(u)·(stop^β − start^β); for example β = 1, start 1,
			// stop 3 and u = 0 give 2.
			if (alpha == 0) {
				omtau = Math.pow(rowStop, beta);
				ombeta = Math.pow(rowStart, beta);

				predictionValue = exponent * (omtau - ombeta);
			} else {

				double current;
				double mtau;
				double mc;
				double total;

				current = Math.exp(alpha * Math.pow(tau, beta) * exponent);

				mtau = Math.exp(alpha * Math.pow(rowEnd, beta) * exponent);

				mc = Math.exp(alpha * Math.pow(rowStart, beta) * exponent);

				total = Math.exp(alpha * Math.pow(rowStop, beta) * exponent);

				// An exact comparison: only a gamma equal to that constant takes the first case.
				if (gamma == ConfigLoader.lnEpsilon)
					intFd = current - 1;
				else if (omega == 0)
					intFd = Math.exp(-Math.exp(gamma)) * (current - 1);
				else
					intFd = MaxLikelihoodFit.integrateDensity(alpha,
							beta, gamma, omega, exponent, tau);

				// With p as this ratio, the result is (1/α + nFail)·(1 − p)/p; α = 1, nFail = 2
				// and p = 0.5 give 3·0.5/0.5 = 3.
				predictionValue = (mtau - intFd)
						/ (total - mc + mtau - intFd);
				predictionValue = (1 / alpha + nFail)
						* (1 - predictionValue)
						/ predictionValue;

			}

			cursor.setValue(predictionValue);
		}
	}

	/**
	 * Sums getLength over the elements, giving 0 for an empty collection; every element must be an
	 * Element2.
	 */
	public static double sumValues(Collection observations) {
		double total = 0;

		for (Iterator iter = observations.iterator(); iter.hasNext();) {
			Element2 element = (Element2) iter.next();

			total += element.getLength();
		}
		return total;
	}

	/**
	 * Sums getCount over the elements, with the same cast rule as sumValues.
	 */
	public static double sumSecondValues(Collection observations) {
		if (observations.size() == 0)
			return 0;

		double total = 0;

		for (Iterator iter = observations.iterator(); iter.hasNext();) {
			Element2 element = (Element2) iter.next();

			total += element.getCount();
		}
		return total;
	}

	/**
	 * Total count divided by the summed length × duration, scaled by 365250: count 4, length 2 and
	 * duration 730.5 give 4 / 1461 × 365250 = 1000. A non-empty collection whose total is zero
	 * gives Infinity or NaN.
	 */
	public static double averageRate(Collection groups) {
		if (groups.size() == 0)
			return 0;

		double totalCount = 0;
		double totalLength = 0;

		for (Iterator iter = groups.iterator(); iter.hasNext();) {
			Element2 element = (Element2) iter.next();

			totalCount += element.getCount();
			totalLength += element.getLength() * element.getDuration();
		}

		return (totalCount / totalLength) * 365250.0;
	}

	/**
	 * Considers only groups whose period overlaps the given one, counting within the interval
	 * DateInterval.span builds from both periods. When no group overlaps, the result is 0/0, which
	 * is NaN.
	 */
	public static double averageRateFor(Collection groups, DateInterval period) {
		if (groups.size() == 0)
			return 0;

		double totalCount = 0;
		double totalLength = 0;

		for (Iterator iter = groups.iterator(); iter.hasNext();) {
			Grouping group = (Grouping) iter.next();

			if (group.getPeriod().overlaps(period)) {

				DateInterval extract = 
					DateInterval.span(group.getPeriod(), period);

				totalCount += group.countIn(extract);

				totalLength += (group.getLength() * extract.getLength());

			}
		}
		return totalCount / totalLength * 365250.0;
	}

	/**
	 * The single-group form of averageRate, with the same scaling.
	 */
	public static double rate(Element2 group) {
		return group.getCount() / (group.getLength() * group.getDuration())
				* 365250.0;
	}

	/**
	 * Like rate, but the count and duration come from the caller instead of from the group.
	 */
	public static double rateFrom(Element2 group, double count,
			double duration) {
		return count / (group.getLength() * duration)
				* 365250.0;
	}

	/**
	 * Keys each element by getName; with duplicate names, the later element replaces the earlier
	 * one.
	 */
	public static Map indexById(Collection elements) {
		Map idIndex = new HashMap();

		for (Iterator iter = elements.iterator(); iter.hasNext();) {
			Element2 group = (Element2) iter.next();

			idIndex.put(group.getName(), group);
		}
		return idIndex;
	}

	/**
	 * Concatenates the items of every group whose hasItems is true, in iteration order.
	 */
	public static Collection flattenSubItems(Collection parentGroups) {
		Collection results = new LinkedList();

		for (Iterator iter = parentGroups.iterator(); iter.hasNext();) {
			Grouping parent = (Grouping) iter.next();

			if (parent.hasItems())
				results.addAll(parent.getItems());
		}
		return results;
	}

	/**
	 * Keeps groups whose period overlaps the given one, in their original order.
	 */
	public static Collection filterMatching(Collection parentGroups,
			DateInterval period) {
		Collection results = new LinkedList();

		for (Iterator iter = parentGroups.iterator(); iter.hasNext();) {
			Grouping group = (Grouping) iter.next();

			if (group.getPeriod().overlaps(period)) {
				results.add(group);
			}
		}
		return results;
	}

	/**
	 * Earliest item date across all groups, taken after flattening.
	 */
	public static Date earliestDate(Collection parentGroups) {
		Collection all = flattenSubItems(parentGroups);

		return Observation.minDate(all);
	}

	public static Date latestDate(Collection parentGroups) {
		Collection all = flattenSubItems(parentGroups);

		return Observation.maxDate(all);
	}

	/**
	 * A null bound defaults to the earliest or latest item date. Each group is trimmed in place,
	 * and what trimToPeriod returns is discarded.
	 */
	public static void applyDateRange(Date start, Date end, Collection parentGroups) {
		if (start == null)
			start = earliestDate(parentGroups);

		if (end == null)
			end = latestDate(parentGroups);

		for (Iterator iter = parentGroups.iterator(); iter.hasNext();) {
			Troncon group = (Troncon) iter.next();

			group.trimToPeriod(start, end);
		}
	}

	/**
	 * Trims every group in place and gathers the non-null collections trimToPeriod returns.
	 */
	public static Collection collectInRange(Collection parentGroups, Date date,
			Date date2) {
		Collection results = new LinkedList();

		for (Iterator iter = parentGroups.iterator(); iter.hasNext();) {
			Troncon group = (Troncon) iter.next();

			Collection sub = group.trimToPeriod(date, date2);

			if (sub != null)
				results.addAll(sub);
		}
		return results;
	}

	/**
	 * Moves groups with a reversed period out of parentGroups and returns them, so the argument
	 * must be modifiable.
	 */
	public static Collection extractMarked(Collection parentGroups) {
		Collection results = new LinkedList();

		for (Iterator iter = parentGroups.iterator(); iter.hasNext();) {
			Troncon group = (Troncon) iter.next();

			if (group.getPeriod().isReversed()) {
				results.add(group);
			}
		}
		parentGroups.removeAll(results);
		return results;
	}

	/**
	 * True at the first group whose item list is non-null and non-empty; an empty collection gives
	 * false.
	 */
	public static boolean hasAnyData(Collection parentGroups) {
		for (Iterator iter = parentGroups.iterator(); iter.hasNext();) {
			Grouping project = (Grouping) iter.next();

			if (project.getItems() != null && project.getItems().size() > 0)
				return true;
		}
		return false;
	}

	/**
	 * dayDifference already returns whole days, so the cast is exact; the result is negative when
	 * later precedes earlier.
	 */
	public static int daysBetween(Date earlier, Date later) {
		double difference = dayDifference(later, earlier);

		return (int) difference;
	}

	/**
	 * Returns a when the two dates are equal.
	 */
	public static Date minDate(Date a, Date b) {
		return a.compareTo(b) > 0 ? b : a;
	}

	/**
	 * Returns b when the two dates are equal.
	 */
	public static Date maxDate(Date a, Date b) {
		return a.compareTo(b) > 0 ? a : b;
	}

	/**
	 * Uses a fresh default-zone Calendar for each call; add carries into month and year, and a
	 * negative days value moves back.
	 */
	public static Date addDays(Date date, int days) {
		final Calendar TMP_CAL = Calendar.getInstance();
		if (!TMP_CAL.isLenient()) {
			TMP_CAL.setLenient(true);
		}
		TMP_CAL.setTime(date);
		TMP_CAL.add(Calendar.DAY_OF_YEAR, days);
		return TMP_CAL.getTime();
	}

	/**
	 * Rounds each epoch-millisecond time to the nearest whole day (86,400,000 ms) before
	 * subtracting, so 1.5 days minus 0.4 days gives round(1.5) − round(0.4) = 2 − 0 = 2.
	 */
	public static double dayDifference(Date date, Date date2) {
		double number1 = Math.round(date.getTime() / 8.64E07);
		double number2 = Math.round(date2.getTime() / 8.64E07);
		return number1 - number2;
	}

	/**
	 * Returns the first element whose describe() equals name, or null; name must be non-null.
	 */
	public static Describable findByName(Collection matches, String name) {
		for (Iterator iter = matches.iterator(); iter.hasNext();) {
			Describable element = (Describable) iter.next();

			if (name.equals(element.describe()))
				return element;
		}
		return null;
	}

	/**
	 * Order matters: storing code in SharedValue first changes the node preferences() opens, so
	 * getLanguage reads the language stored under that code before the look and feel is reset.
	 */
	public static void applyLanguage(String code) {

		SharedValue.setValue(code);
		LocaleProvider.setLanguage(AppHelpers.getLanguage());
		LayoutUtil.setupLookAndFeel();
	}

	/**
	 * An offset inside the value produces a message with a 1-based column, so "12x4" with offset 2
	 * reports column 3. Any other offset falls back to the message without a column.
	 */
	public static String parseErrorMessage(String value, ParseException e,
			DecimalFormat fmt) {
		StringBuilder buffer = new StringBuilder();

		if (e.getErrorOffset() >= 0 && e.getErrorOffset() < value.length()) {

			int col = e.getErrorOffset() + 1;

			buffer.append(String.format(UtilsMessages
					.getMessage("Doubles.3"), value, col));
		} else {
			buffer.append(String.format(UtilsMessages
					.getMessage("Doubles.4"), value));
		}

		// fmt is declared as DecimalFormat, so this check only skips the pattern when fmt is null.
		if (fmt instanceof DecimalFormat) {
			buffer.append(String.format(UtilsMessages
					.getMessage("Doubles.5"), fmt.toPattern()));
		}

		return buffer.toString();
	}

	/**
	 * Strips all whitespace, and accepts null or blank input. The first letter found decides the
	 * result: 'E' returns at once, leaving the rest unchecked, while any other letter throws with
	 * its index in the stripped string. Digits and signs pass, and "1 2e3" throws at index 2
	 * because lowercase 'e' is not accepted.
	 */
	public static void validateNumber(String value) throws ParseException {

		String str = removeWhitespace(value);
		if (str == null)
			return;

		for (int i = 0; i < str.length(); i++) {
			Character character = Character.valueOf(str.charAt(i));

			if (Character.isLetter(character.charValue())) {
				if (character.equals('E'))
					return;
				else
					throw new ParseException(character.toString(), i);
			}

		}

	}

	/**
	 * Keeps the file when its extension already matches, ignoring case. Otherwise the extension is
	 * appended to the whole name: "plan.KSP" stays, "plan.txt" becomes "plan.txt.ksp", "plan"
	 * becomes "plan.ksp" and "plan." becomes "plan..ksp".
	 */
	public static File withExtension(File primary, String newExtension) {
		String name = primary.getName();

		File newFile = primary;

		int last = name.lastIndexOf(".");

		if (last == -1)
			newFile = null;
		else {

			String ext = name.substring(last + 1);

			if (!newExtension.equalsIgnoreCase(ext)) {
				newFile = null;
			}
		}

		if (newFile == null) {
			File dir = primary.getParentFile();

			if (dir != null) {
				newFile = new File(dir, name + "." + newExtension);
			} else {
				newFile = new File(name + "." + newExtension);
			}
		}

		return newFile;
	}

	/**
	 * Decodes the stream as UTF-8 and ends every line with '\n', so CRLF line ends become LF and a
	 * final newline is added. Returns null after an IOException. Closing the reader also closes
	 * the caller's stream.
	 */
	public static String readAll(InputStream in) {

		String text = null;
		String encoding = "UTF-8";
		BufferedReader reader = null;

		try {

			reader = new BufferedReader(new InputStreamReader(in, encoding));
			StringBuilder builder = new StringBuilder();

			String line;

			while ((line = reader.readLine()) != null)
				builder.append(line + '\n');

			text = builder.toString();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {

			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();

				}
		}

		return text;
	}

	/**
	 * null, an empty string and a string of only spaces all give null.
	 */
	public static String trimToNull(String value) {
		if (value == null)
			return null;

		value = value.trim();

		if (value.length() == 0)
			value = null;
		return value;
	}

	/**
	 * Removes whitespace anywhere in the string, not just at the ends: " 1 234,5 " becomes
	 * "1234,5". The final check matters because trim keeps some characters that isWhitespace
	 * counts, such as U+2003, so a string made only of those ends up empty.
	 */
	public static String removeWhitespace(String value) {

		value = trimToNull(value);

		if (value == null)
			return null;

		// the index only advances when no character was removed
		for (int i = 0; i < value.length();) {
			char c = value.charAt(i);

			if (Character.isWhitespace(c)) {
				final String EMPTY = "";

				String before = EMPTY;

				if (i > 0)
					before = value.substring(0, i);

				String after = EMPTY;

				if (i < value.length() - 1)
					after = value.substring(i + 1, value.length());

				value = before + after;
			} else {

				// The index stays put after a removal, because the next character has shifted into
				// position i.
				i++;
			}

		}
		if (value.length() == 0)
			value = null;

		return value;
	}

	/**
	 * A single line within width, or any single line when width ≤ 0, is returned unchanged without
	 * HTML. Otherwise each line is split into escaped chunks of at most width characters, each
	 * followed by <br>, and blank lines are dropped.
	 */
	public static String wrapHtml(String original, int width) {
		final String NEWLINE = "\n";

		if (original.indexOf(NEWLINE) == -1) {

			if (original.length() <= width)
				return original;

			if (width <= 0)
				return original;
		}

		int bottomMargin = width / 4;
		String lines[] = original.split(NEWLINE);
		final String BREAK_TAG = "<br>";

		StringBuilder buffer = new StringBuilder();

		final String BEGIN_TAG = "<html>";

		buffer.append(BEGIN_TAG);

		for (String unwrapped : lines) {
			String remainder = unwrapped;

			while (remainder.length() > width) {
				String initial = remainder.substring(0, width);

				int breakIndex = initial.lastIndexOf(' ');

				// Breaks at the last space only if it lies within width/4 of the cut. With width
				// 50 the margin is 12, so a space at index 45 is used, but one at index 30 forces
				// a hard cut at 50.
				if (breakIndex == -1 || (width - breakIndex > bottomMargin)) {

					buffer.append(escapeHtml(remainder.substring(0, width))
							+ BREAK_TAG);

					// Trimming drops the spaces that would otherwise start the next chunk.
					remainder = remainder.substring(width).trim();
				} else {
					String breakSegment = remainder.substring(0, breakIndex);

					buffer.append(escapeHtml(breakSegment) + BREAK_TAG);

					remainder = remainder.substring(breakIndex + 1).trim();
				}

			}

			if (remainder.trim().length() > 0)
				buffer.append(escapeHtml(remainder.trim()) + BREAK_TAG);

		}

		String safeHtml = buffer.toString();

		return safeHtml;
	}

	public static String labelValue(String label, String value) {
		return label + " : " + value;
	}

	public static String withColon(String label) {
		return label + " :";
	}

	/**
	 * & is replaced first so the entities added afterwards are not escaped again: "a<b & c"
	 * becomes "a&lt;b &amp; c". Single quotes are left as they are.
	 */
	public static String escapeHtml(String text) {
		String output = text;

		final String AMP = "&amp;";

		output = output.replaceAll("&", AMP);

		final String QUOTES = "&quot;";

		output = output.replaceAll("\"", QUOTES);

		final String LT = "&lt;";

		output = output.replaceAll("<", LT);

		final String GT = "&gt;";

		output = output.replaceAll(">", GT);

		return output;
	}

	/**
	 * Returns null for null or empty input; every element must be a String, and each one,
	 * including the last, ends with a newline, so ["a","b"] gives "a\nb\n".
	 */
	public static String joinLines(Collection lines) {
		if (lines == null || lines.size() == 0)
			return null;

		StringBuilder tmp = new StringBuilder();

		for (Iterator iter = lines.iterator(); iter.hasNext();) {
			String extraLine = (String) iter.next();

			tmp.append(extraLine + "\n");
		}
		String names = tmp.toString();

		return names;
	}

	public static Preferences preferences() {
		Preferences root = Preferences.userRoot();

		final String NAMESPACE = "fr/quadetia";

		String context = SharedValue.getValue();

		// Settings are kept per shared value under "fr/quadetia/<value>", or under "fr/quadetia" when
		// none is set.
		String namespace = context == null ? NAMESPACE : NAMESPACE + "/"
				+ context;

		// Preferences.node creates the path when it is absent, so callers always get a usable
		// node.
		return root.node(namespace);
	}

	/**
	 * Returns null when no language is stored under the current node.
	 */
	public static String getLanguage() {
		Preferences prefs = preferences();

		String result = null;

		if (prefs != null) {
			String key = "language";

			result = prefs.get(key, null);
		}
		return result;
	}

	/**
	 * A null language removes the key. A failed flush is ignored, so the change may stay only in
	 * memory.
	 */
	public static void setLanguage(String language) {
		Preferences prefs = preferences();

		final String KEY = "language";

		if (language != null) {
			prefs.put(KEY, language);
		} else {
			prefs.remove(KEY);
		}

		try {
			prefs.flush();
		} catch (BackingStoreException e) {
		}
	}

	/**
	 * Returns the stored path only if it still names an existing directory; otherwise, or when
	 * nothing is stored, returns null.
	 */
	public static File getSavedDirectory(String type) {
		Preferences prefs = preferences();
		String key = type;

		String stored = prefs.get(key, null);

		if (stored == null)
			return null;

		File dir = new File(stored);

		if (dir.exists() && dir.isDirectory()) {
			return dir;
		}

		return null;
	}

	/**
	 * A null dir removes the key, and an existing directory is stored by canonical path. A file
	 * that is not an existing directory, or a failing getCanonicalPath, leaves the previous value
	 * in place.
	 */
	public static void setSavedDirectory(File dir, String type) {
		Preferences prefs;
		String KEY = type;

		if (dir == null) {
			prefs = preferences();

			prefs.remove(KEY);

			try {
				preferences().flush();
			} catch (BackingStoreException e) {
			}
		} else

		if (dir.exists() && dir.isDirectory()) {
			try {
				String absolutePath = dir.getCanonicalPath();

				prefs = preferences();
				prefs.put(KEY, absolutePath);

				try {
					preferences().flush();
				} catch (BackingStoreException e) {
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A null value removes the key. Every call flushes, and a flush failure is ignored.
	 */
	public static void putPreference(String key, String value) {

		Preferences prefs;
		String KEY = key;

		if (value == null) {
			prefs = preferences();
			prefs.remove(KEY);
		} else
			preferences().put(key, value);

		try {
			preferences().flush();
		} catch (BackingStoreException e) {
		}

	}
}
