/*
 * Shows one calage read-only, stacking three parts from top to bottom: a grid of label and field
 * pairs, a scrollable values table and a titled comment box. The static refreshSelection reads the
 * calage held in the package-visible selection. It either fills every widget from that calage or
 * empties them all, and it installs a new CalageDetailTableModel2 each time. Widgets are created
 * lazily by their getters, so the constructor and refreshSelection work on the same instances. The
 * two listener objects are created along with the panel and are only handed out through getActions
 * and getSelectionHandler.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

/**
 * Read-only view of the selected calage: details on top, the values table in the middle and the
 * comment below. refreshSelection refreshes it from selection.
 */
public final class CalageDetailPanel extends JPanel {

	private JScrollPane	tableScroll			= null;

	/**
	 * Values table created by getTable; refreshSelection replaces its model on every call.
	 */
	private ConfigurableTable				table					= null;

	/**
	 * Holds the comment scroll pane inside a titled black line border, and forms the bottom row of
	 * the panel.
	 */
	private JPanel						tablePanel			= null;

	private JLabel						calageLabel			= null;

	private JPanel						detailPanel			= null;

	private JLabel						descriptionLabel	= null;

	/**
	 * Read-only field returned by getValueField; refreshSelection writes the formatted calage
	 * value into it.
	 */
	private JTextField				nameField			= null;

	private JTextArea					commentArea			= null;

	private JScrollPane	commentScroll		= null;

	/**
	 * Shows the 1-based position of the calage among the pathway steps.
	 */
	private JTextField				indexField			= null;

	private JPanel						valuePanel			= null;

	private JLabel						valueLabel			= null;

	/**
	 * Shows the calage label, or is empty when nothing is selected.
	 */
	private JTextField				labelField			= null;

	/**
	 * Package-visible selection state, read by refreshSelection.
	 */
	Context							selection				= new Context();

	/**
	 * Built with this panel as its target; getActions returns this same instance on every call.
	 */
	private PathStateListener					actions					= new PathStateListener(this, (byte) 0);

	/**
	 * Built with this panel as its target and returned by getSelectionHandler.
	 */
	private PathFieldChangeHandler							selectionListener				= new PathFieldChangeHandler(this, (byte) 0);

	/**
	 * Constructs the calage detail panel.
	 */
	public CalageDetailPanel() {
		super();
		// The outer layout is one column of three rows: details in row 0, stretched only
		// horizontally; values in row 1, the only row with vertical weight, so it absorbs any
		// extra height; comment in row 2.
		final GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0;
		final GridBagConstraints gridBagConstraints6;
		gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.anchor = GridBagConstraints.WEST;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		gridBagConstraints6.gridy = 1;
		final GridBagConstraints gridBagConstraints4;
		gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.WEST;
		gridBagConstraints4.gridx = 0;
		this.setLayout(new GridBagLayout());

		// The fields are still null when the constructor runs, so each of these blocks builds its
		// part exactly once; the getters called inside create the text fields on first use.
		if (this.detailPanel == null) {
			// In the detail grid, column 0 holds the three labels and column 1 the matching
			// read-only fields; only the fields carry horizontal weight, so they take the extra
			// width.
			final GridBagConstraints valueTabConstraints;
			valueTabConstraints = new GridBagConstraints();
			valueTabConstraints.fill = GridBagConstraints.HORIZONTAL;
			valueTabConstraints.gridy = 2;
			valueTabConstraints.weightx = 1.0;
			valueTabConstraints.gridx = 1;
			valueTabConstraints.anchor = GridBagConstraints.WEST;
			valueTabConstraints.insets = LayoutUtil.defaultInsets();

			final GridBagConstraints tabConstraints;
			tabConstraints = new GridBagConstraints();
			tabConstraints.gridx = 0;
			tabConstraints.gridy = 2;
			tabConstraints.anchor = GridBagConstraints.WEST;
			tabConstraints.insets = LayoutUtil.defaultInsets();

			valueLabel = new JLabel();
			valueLabel.setText(TaskMessages.translate("JPanelDetailCalage.18"));
			final GridBagConstraints labelTabConstraints;
			labelTabConstraints = new GridBagConstraints();
			labelTabConstraints.fill = GridBagConstraints.HORIZONTAL;
			labelTabConstraints.gridy = 0;
			labelTabConstraints.weightx = 1.0;
			labelTabConstraints.anchor = GridBagConstraints.WEST;
			labelTabConstraints.gridx = 1;
			labelTabConstraints.insets = LayoutUtil.defaultInsets();

			final GridBagConstraints nameTabConstraints;
			nameTabConstraints = new GridBagConstraints();
			nameTabConstraints.fill = GridBagConstraints.HORIZONTAL;
			nameTabConstraints.gridy = 1;
			nameTabConstraints.weightx = 1.0;
			nameTabConstraints.insets = LayoutUtil.defaultInsets();
			nameTabConstraints.gridx = 1;

			final GridBagConstraints descTabConstraints;
			descTabConstraints = new GridBagConstraints();
			descTabConstraints.gridx = 0;
			descTabConstraints.insets = LayoutUtil.defaultInsets();
			descTabConstraints.anchor = GridBagConstraints.WEST;
			descTabConstraints.gridy = 1;

			descriptionLabel = new JLabel();
			descriptionLabel.setText(TaskMessages.translate("JPanelDetailCalage.17"));

			final GridBagConstraints calageTabConstraints;
			calageTabConstraints = new GridBagConstraints();
			calageTabConstraints.gridx = 0;
			calageTabConstraints.insets = LayoutUtil.defaultInsets();
			calageTabConstraints.anchor = GridBagConstraints.WEST;
			calageTabConstraints.gridy = 0;

			detailPanel = new JPanel();
			detailPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			detailPanel.setBorder(LayoutUtil.createDialogBorder());
			detailPanel.setLayout(new GridBagLayout());
			detailPanel.add(descriptionLabel, descTabConstraints);
			if (calageLabel == null) {
				calageLabel = new JLabel();
				calageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				calageLabel.setText(TaskMessages.translate("JPanelDetailCalage.16"));
			}

			detailPanel.add(calageLabel, calageTabConstraints);
			// Row 0 pairs the calage label with the index field, row 1 pairs the description label
			// with the value field, and row 2 pairs the value label with the label field.
			detailPanel.add(this.getValueField(), nameTabConstraints);
			detailPanel.add(this.getIndexField(), labelTabConstraints);
			detailPanel.add(valueLabel, tabConstraints);
			detailPanel.add(this.getLabelField(), valueTabConstraints);

		}
		this.add(this.detailPanel, gridBagConstraints4);
		if (this.valuePanel == null) {
			final GridBagConstraints gridBagConstraints1;
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			valuePanel = new JPanel();
			valuePanel.setLayout(new GridBagLayout());
			if (this.tableScroll == null) {
				this.tableScroll = new JScrollPane();
				this.tableScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
				this.tableScroll.setViewportView(this.getTable());
				// The small preferred size keeps the table from setting the panel's height; the
				// weighted row then grows the table to fill the space it gets.
				this.tableScroll.setPreferredSize(new Dimension(100, 50));

			}
			valuePanel.add(this.tableScroll, gridBagConstraints1);

		}
		this.add(this.valuePanel, gridBagConstraints6);
		if (this.tablePanel == null) {
			this.tablePanel = new JPanel();
			this.tablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			// GridLayout with a single child makes the comment scroll pane fill the bordered
			// panel.
			this.tablePanel.setLayout(new GridLayout());
			this.tablePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createLineBorder(Color.BLACK), TaskMessages.translate("JPanelDetailCalage.11"),
					TitledBorder.CENTER, TitledBorder.TOP));
			if (this.commentScroll == null) {
				this.commentScroll = new JScrollPane();
				this.commentScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				this.commentScroll.setViewportView(this.getCommentArea());
				// Line wrap combined with this preferred size keeps long comments within 250 pixels of
				// width, while the comment area can still grow and scroll vertically.
				this.commentScroll.setPreferredSize(new Dimension(250, 70));

			}
			this.tablePanel.add(this.commentScroll);

		}
		this.add(this.tablePanel, gridBagConstraints);

	}

	/**
	 * Creates the calage values table.
	 * 
	 * @return The calage values table.
	 */
	final ConfigurableTable getTable() {
		// Built lazily, so the constructor and refreshSelection share one table.
		if (this.table == null) {
			// Starts with the model built from null, the same model refreshSelection uses when
			// nothing is selected.
			this.table = new ConfigurableTable(new CalageDetailTableModel2(null));
			// Asks the table to end cell editing when it loses focus.
			this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //$NON-NLS-1$
			this.table.setShowGrid(true);

		}
		return this.table;
	}

	/**
	 * Creates the value field.
	 * 
	 * @return The value field.
	 */
	final JTextField getValueField() {
		if (this.nameField == null) {
			this.nameField = new JTextField();
			// Read-only; its text changes only through refreshSelection.
			this.nameField.setEditable(false);

		}
		return this.nameField;
	}

	/**
	 * Creates the comment area.
	 * 
	 * @return The comment area.
	 */
	final JTextArea getCommentArea() {
		if (this.commentArea == null) {
			this.commentArea = new JTextArea();
			this.commentArea.setLineWrap(true);
			this.commentArea.setEditable(false);
			this.commentArea.setRows(4);
		}
		return this.commentArea;
	}

	/**
	 * Creates the value index field.
	 * 
	 * @return The value index field.
	 */
	final JTextField getIndexField() {
		if (this.indexField == null) {
			this.indexField = new JTextField();
			this.indexField.setEditable(false);
		}
		return this.indexField;
	}

	/**
	 * Creates the calage label field.
	 * 
	 * @return The label field.
	 */
	final JTextField getLabelField() {
		if (this.labelField == null) {
			this.labelField = new JTextField();
			this.labelField.setEditable(false);
		}
		return this.labelField;
	}

	/**
	 * Retrieves the actions list.
	 * 
	 * @return The actions dispatcher.
	 */
	public final ProjectListener getActions() {
		return this.actions;
	}

	/**
	 * Retrieve the selection dispatcher.
	 * 
	 * @return The selection dispatcher.
	 */
	public final ChangeListener2 getSelectionHandler() {
		return selectionListener;
	}

	/**
	 * Shows the selected calage in the panel, or clears it when nothing is
	 * selected.
	 * 
	 * @param panel
	 *          The panel to update.
	 */
	static void refreshSelection(final CalageDetailPanel panel) {
		final Calage calage;
		// A non-null selected calage fills every widget; otherwise the code after this block
		// blanks them all.
		if ((calage = panel.selection.getSelectedCalage()) != null) {
			panel.getTable().setDataModel(new CalageDetailTableModel2(calage));
			// Column widths are fitted again because the model, and with it the columns, has just
			// been replaced.
			TableColumns.fit(panel.getTable());
			panel.getValueField().setText(FormatConfig.getDecimal3().formatDouble(Double.valueOf(calage.getValue())));
			final JTextField field = panel.getIndexField();
			final String format = TaskMessages.translate("JPanelListeCalages.0");
			final List calages = panel.selection.getPathway().getSteps();
			// indexOf is 0-based, so the third step (index 2) shows as 3, and a calage missing
			// from the steps gives -1 and shows as 0. The translated text serves as the
			// String.format pattern, and the number is passed to it as a string.
			field.setText(String.format(format, String.valueOf(calages.indexOf(calage) + 1)));
			final String comment;
			// A null comment shows a translated placeholder instead of an empty box.
			if ((comment = calage.getComment()) != null) {
				panel.getCommentArea().setText(comment);
			} else {
				panel.getCommentArea().setText(TaskMessages.translate("JPanelDetailCalage.13"));
			}
			panel.getLabelField().setText(calage.getLabel());
			// Returning here means the clearing code below runs only when nothing is selected.
			return;
		}
		// The null-calage model is the same empty state that getTable starts with.
		panel.getTable().setDataModel(new CalageDetailTableModel2(null));
		TableColumns.fit(panel.getTable());
		panel.getValueField().setText("");
		panel.getCommentArea().setText("");
		panel.getIndexField().setText("");
		panel.getLabelField().setText("");
	}

}
