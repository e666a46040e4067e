/*
 * Lets the user turn a collection of NodeLink calages into new grouped covariables, one editable
 * row per calage with a name cell and a variables-label cell. Each constructor builds the widgets,
 * then fills the table from the merged settings of the context, then packs; the model is set on
 * the table that buildUi has already created. The Validate button passes control to
 * ValidateActionListener, which reads the context field and calls the static validateName and
 * toCalage helpers. Cancel hides and disposes the dialog, while the close box only shows a
 * warning.
 */
package galdabex;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

public final class FinalisationDialog extends JDialog {

	private JPanel					contentPanel;

	private JLabel					messageLabel;

	private JScrollPane				scrollPane;

	private JTable					table;

	private JButton					validateButton;

	private JButton					cancelButton;

	/**
	 * The context the new settings are added to.
	 */
	CalibrationContext								context;

	private boolean					initialized	= false;

	/**
	 * @param context
	 * @param calages
	 * @param dialog
	 */
	public FinalisationDialog(CalibrationContext context, Collection calages, Dialog dialog) {
		super(dialog);
		// Resetting the widget fields to null lets the lazy checks in buildUi and the getters
		// create every widget.
		this.contentPanel = null;
		this.messageLabel = null;
		this.scrollPane = null;
		this.table = null;
		this.validateButton = null;
		this.cancelButton = null;
		this.initialized = false;
		this.context = context;
		this.buildUi();
		this.populateTable(context, calages);
		this.pack();
	}

	/**
	 * @param context
	 * @param calages
	 * @param frame
	 */
	public FinalisationDialog(CalibrationContext context, Collection calages, Frame frame) {
		super(frame);
		this.contentPanel = null;
		this.messageLabel = null;
		this.scrollPane = null;
		this.table = null;
		this.validateButton = null;
		this.cancelButton = null;
		this.initialized = false;
		this.context = context;
		this.buildUi();
		this.populateTable(context, calages);
		this.pack();
	}

	/**
	 * @param context
	 * @param calages
	 */
	private void populateTable(CalibrationContext context, Collection calages) {
		// Initial row names come from the merged settings, which generate one name per calage.
		this.getTable().setModel(new CovariableTableModel(calages, context.getMergedSettings()));
	}

	private void buildUi() {
		// Close requests from the window frame are ignored, and DialogWindowListener only warns,
		// so the dialog can only end through its buttons.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		if (this.contentPanel == null) {
			// Layout: the message sits in row 0 and the table in row 1, each across both columns,
			// and the table stretches both ways; Validate sits at column 0 and Cancel at column 1
			// of row 2.
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.insets = LayoutUtil.defaultInsets();
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.insets = LayoutUtil.defaultInsets();
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = LayoutUtil.defaultInsets();
			GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
			gridBagConstraints01.fill = GridBagConstraints.BOTH;
			gridBagConstraints01.weighty = 1.0D;
			gridBagConstraints01.gridx = 0;
			gridBagConstraints01.gridy = 1;
			gridBagConstraints01.gridwidth = 2;
			gridBagConstraints01.weightx = 1.0D;
			gridBagConstraints01.insets = LayoutUtil.defaultInsets();
			this.messageLabel = new JLabel();
			this.messageLabel.setText(TaskMessages.translate("JDialogCovariablesFinalisation.5"));
			this.contentPanel = new JPanel();
			this.contentPanel.setLayout(new GridBagLayout());
			this.contentPanel.add(this.messageLabel, gridBagConstraints11);
			this.contentPanel.add(this.getScrollPane(), gridBagConstraints01);
			this.contentPanel.add(this.getValiderButton(), gridBagConstraints10);
			this.contentPanel.add(this.getAnnulerButton(), gridBagConstraints5);

		}
		this.setContentPane(this.contentPanel);
		// This runs once per constructor, because buildUi is only called from the constructors.
		this.addWindowListener(new DialogWindowListener(this));
	}

	/**
	 * Creates the dialogue's cancel button.
	 * 
	 * @return The cancel button.
	 */
	private JButton getAnnulerButton() {
		if (this.cancelButton == null) {
			this.cancelButton = new JButton();
			this.cancelButton.setText(TaskMessages.translate("JDialogCovariablesFinalisation.19"));
			this.cancelButton.addActionListener(new CancelActionListener2(this));

		}
		return this.cancelButton;
	}

	private JScrollPane getScrollPane() {
		if (this.scrollPane == null) {
			this.scrollPane = new JScrollPane();
			this.scrollPane.setViewportView(this.getTable());

		}
		return this.scrollPane;
	}

	final JTable getTable() {
		if (this.table == null) {
			this.table = new JTable();
			// Installs TableTransferHandler as the table's data-transfer handler.
			this.table.setTransferHandler(new TableTransferHandler());
			// Asks the table to end cell editing when it loses focus.
			this.getTable().putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		}
		return this.table;
	}

	private JButton getValiderButton() {
		if (this.validateButton == null) {
			this.validateButton = new JButton();
			this.validateButton.setText(TaskMessages.translate("JDialogCovariablesFinalisation.7"));
			this.validateButton.addActionListener(new ValidateActionListener(this));

		}
		return this.validateButton;
	}

	/**
	 * @param name
	 * @param alternatives
	 * @throws Exception
	 */
	static void validateName(final String name, Collection alternatives) throws Exception {
		// The checks run once, and each failure throws an Exception whose message is translated
		// text meant for display.
		do {
			if (name == null) {
				throw new Exception(TaskMessages.translate("JDialogCovariablesFinalisation.16"));
			}

			final String trimmed;
			// A null name and a name that is blank after trimming get the same message.
			if ((trimmed = name.trim()).length() == 0) {
				throw new Exception(TaskMessages.translate("JDialogCovariablesFinalisation.16"));
			}

			final Iterator<QualitativeValue> it = alternatives.iterator();
			while (it.hasNext()) {
				final QualitativeValue alternative;
				// Labels are compared case-insensitively with the trimmed name, so a group label
				// of " Male " clashes with an alternative labelled "male".
				if ((alternative = it.next()).getLabel().equalsIgnoreCase(trimmed)) {
					throw new Exception(TaskMessages.translate("JDialogCovariablesFinalisation.18"));
				}

			}

		} while (false);

	}

	/**
	 * @param row
	 */
	static GroupingCreator toCalage(final CovariableRow row) throws Exception {
		final Collection variables = row.getCalage().getValues();
		final Collection alternatives = row.getCalage().getAlternativeVariables();
		final Collection members = new LinkedList();

		// Every selected value of the calage gets the row's edited variables text as its group
		// name, so together they form one group. Each alternative variable then keeps its own
		// label as its group name and stands alone. The selected entries come first in the list.
		final Iterator it = variables.iterator();
		QualitativeValue variable;
		GroupEntry value;
		while (it.hasNext()) {
			variable = (QualitativeValue) it.next();
			value = new GroupEntry();
			value.covariable = variable;
			value.groupName = row.variables;
			members.add(value);
		}

		final Iterator alternative = alternatives.iterator();
		while (alternative.hasNext()) {
			variable = (QualitativeValue) alternative.next();

			value = new GroupEntry();
			value.covariable = variable;
			value.groupName = variable.getLabel();
			members.add(value);
		}

		// The magnitude, the members, the user-chosen name and the row label go to
		// GroupingCreator, whose grouped covariable ValidateActionListener adds to the context.
		return new GroupingCreator(row.getCalage().getMagnitude(), members, row.getName(),
			row.getLabel());
	}

}
