/*
 * Dialog that shows a quantity's name and lets the user edit its value, unit and comment through
 * an ExtendedEditTarget. editGrandeur or viewGrandeur must run before display: each installs a
 * target, fills the fields, shows or hides the optional rows and repacks. VariableOkListener
 * writes the fields back and sets validated, while VariableCancelListener only disposes.
 * Components are created by lazy getters during construction, so they exist before either edit
 * method runs.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;

/**
 * Dialogue d'&eacute;dition d'une grandeur : valeur, unit&eacute; et commentaire
 */
public final class VariableEditDialog extends JDialog
{

	private javax.swing.JPanel mainPanel = null;
	private javax.swing.JPanel centerPanel = null;
	private javax.swing.JPanel buttonPanel = null;
	private javax.swing.JLabel nameLabel = null;
	private javax.swing.JTextField nameField = null;
	/**
	 * Labels the value row, not the unit row; it is created in getMainPanel because getCenterPanel
	 * adds it and needs it non-null.
	 */
	private javax.swing.JLabel unitLabelHolder = null;
	/**
	 * Set by VariableOkListener; true only after an OK where every attempted write succeeded, and
	 * read by callers through isValidated.
	 */
	boolean validated = false;
	private javax.swing.JTextField valueField = null;
	private javax.swing.JTextField unitField = null;
	/**
	 * Label of the unit row, built lazily by getUnitLabel and hidden by viewGrandeur.
	 */
	private javax.swing.JLabel unitLabel;
	private javax.swing.JButton okButton = null;
	private javax.swing.JButton cancelButton = null;
	/**
	 * Set by editGrandeur or viewGrandeur; the OK listener reads and writes through it.
	 */
	ExtendedEditTarget target;
	private javax.swing.JLabel commentLabel = null;
	private javax.swing.JScrollPane commentScroll = null;
	private javax.swing.JTextArea commentArea = null;

	public VariableEditDialog(Frame frame)
	{
		super(frame);
		initialize();
	}

	public VariableEditDialog()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		this.setResizable(false);
		// Building the content pane runs every component getter, so fields such as unitField are
		// non-null once the constructor returns; pack then sizes the dialog to them.
		this.setContentPane(getMainPanel());
		this.pack();
	}

	private javax.swing.JPanel getMainPanel()
	{
		if (mainPanel == null) {
			// Created before getCenterPanel runs, because that method adds this label to the grid.
			unitLabelHolder = 
				new javax.swing.
				JLabel();
			unitLabelHolder
				.setText
				(AppHelpers
				 .withColon
				 (MetierMessages
				  .getMessage
				  ("GRANDEUR.NOM_LONG")));
			mainPanel = 
				new javax.swing.
				JPanel();
			// The nested getMainPanel call returns the panel assigned just above, since mainPanel
			// is no longer null; the assignment must come first or the call would recurse without
			// end.
			mainPanel.setLayout
				(new javax.swing.
				 BoxLayout(this.getMainPanel(), 
					   javax.swing.BoxLayout.Y_AXIS));
			mainPanel.add
				(getCenterPanel(), 
				 null);
			mainPanel.add
				(getButtonPanel(), 
				 null);
		}
		return mainPanel;
	}

	private javax.swing.JPanel getCenterPanel()
	{
		if (centerPanel == null) {
			centerPanel = 
				new javax.swing.
				JPanel();
			centerPanel
				.setLayout
				(new GridBagLayout());
			GridBagConstraints cc = 
				new GridBagConstraints();
			GridBagConstraints cc2 = 
				new GridBagConstraints();
			GridBagConstraints cc3 = 
				new GridBagConstraints();
			GridBagConstraints cc4 = 
				new GridBagConstraints();
			GridBagConstraints cc5 = 
				new GridBagConstraints();
			GridBagConstraints cc6 = 
				new GridBagConstraints();
			GridBagConstraints cc7 = 
				new GridBagConstraints();
			GridBagConstraints cc8 = 
				new GridBagConstraints();
			nameLabel = 
				new javax.swing.
				JLabel();
			nameLabel.setText
				(AppHelpers
				 .withColon
				 (MetierMessages
				  .getMessage
				  ("GRANDEUR.NOM_COURT")));
			// Grid of four rows, with the label in column 0 and the field in column 1: name,
			// value, unit and comment. Only the unit row's field gets vertical weight and fills
			// both ways; the comment scroll keeps its preferred size, anchored west.
			cc.gridy = 0;
			cc.anchor = 
				GridBagConstraints
				.WEST;
			cc.gridx = 0;
			cc.insets = 
				LayoutUtil
				.defaultInsets();
			cc2.fill = 
				GridBagConstraints
				.HORIZONTAL;
			cc2.gridy = 0;
			cc2.weightx = 1.0;
			cc2.anchor = 
				GridBagConstraints
				.WEST;
			cc2.gridx = 1;
			cc2.insets = 
				LayoutUtil
				.defaultInsets();
			cc3.gridx = 0;
			cc3.gridy = 1;
			cc3.anchor = 
				GridBagConstraints
				.WEST;
			cc3.insets = 
				LayoutUtil
				.defaultInsets();
			cc4.fill = 
				GridBagConstraints
				.HORIZONTAL;
			cc4.gridy = 1;
			cc4.weightx = 1.0;
			cc4.anchor = 
				GridBagConstraints
				.WEST;
			cc4.gridx = 1;
			cc4.insets = 
				LayoutUtil
				.defaultInsets();
			cc5.gridx = 0;
			cc5.gridy = 2;
			cc5.insets = 
				LayoutUtil
				.defaultInsets();
			cc6.fill = 
				GridBagConstraints
				.BOTH;
			cc6.gridy = 2;
			cc6.weightx = 1.0;
			cc6.weighty = 1.0;
			cc6.gridx = 1;
			cc6.insets = 
				LayoutUtil
				.defaultInsets();
			cc7.gridx = 0;
			cc7.gridy = 3;
			cc7.insets = 
				LayoutUtil
				.defaultInsets();
			cc8.gridx = 1;
			cc8.gridy = 3;
			cc8.anchor = 
				GridBagConstraints
				.WEST;
			cc8.insets = 
				LayoutUtil
				.defaultInsets();
			centerPanel
				.add(nameLabel, 
				     cc);
			centerPanel
				.add(getNameField
				     (), 
				     cc2);
			centerPanel
				.add(unitLabelHolder, 
				     cc3);
			centerPanel
				.add(getValueField
				     (), 
				     cc4);
			centerPanel
				.add(getUnitLabel
				     (), 
				     cc5);
			centerPanel
				.add(getUnitField
				     (), 
				     cc6);
			centerPanel
				.add
				(getCommentLabel
				 (), cc7);
			centerPanel
				.add
				(getCommentScroll
				 (), cc8);
		}
		return centerPanel;
	}

	private javax.swing.JPanel getButtonPanel()
	{
		if (buttonPanel == null) {
			buttonPanel = 
				new javax.swing.
				JPanel();
			buttonPanel
				.setLayout
				(new FlowLayout());
			buttonPanel.add
				(getOkButton(), 
				 null);
			buttonPanel.add
				(getCancelButton(), 
				 null);
		}
		return buttonPanel;
	}

	private javax.swing.JTextField getNameField()
	{
		if (nameField == null) {
			nameField = 
				new javax.swing.
				JTextField();
			nameField.setColumns(20);
			// The name is for display only; neither edit method nor the OK listener writes it
			// back.
			nameField.setEditable(false);
		}
		return nameField;
	}

	/**
	 * @return vrai si la saisie a &eacute;t&eacute; valid&eacute;e
	 */
	public final boolean isValidated()
	{
		return this.validated;
	}

	public final void editGrandeur(Magnitude p_grandeur, 
				       String p_s)
	{
		this.target = new QuantityEditTarget(this, 
						     p_grandeur, 
						     p_s);
		this.setTitle
			(this.target
			 .getTitle());
		this.getNameField()
			.
			setText(this.target
				.getName());
		this.getValueField()
			.setText(this.target
				 .getValue());
		// Comment widgets follow hasComment; for a QuantityEditTarget it is false, so the comment
		// row is hidden.
		if (this.target.hasComment()) {
			this.getCommentLabel()
				.setVisible(true);
			this.getCommentScroll()
				.
				setVisible(true);
			this.getCommentArea()
				.setVisible(true);
			this.getCommentArea()
				.setText
				(this.target
				 .getComment());
		} else {
			this.getCommentLabel()
				.setVisible(false);
			this.getCommentScroll()
				.setVisible(false);
			this.getCommentArea()
				.setVisible(false);
		}
		if (this.target
		    .isUnitEditable()) {
			// unitField is read directly, relying on the constructor having built it through
			// getCenterPanel. Both branches show the unit field and label and differ only in
			// whether the field accepts input, so a date shows its localized pattern read-only.
			this.unitField
				.setEditable(true);
			this.getUnitField()
				.setVisible(true);
			this.getUnitField()
				.setText(this.target
					 .getUnit());
			this.getUnitLabel()
				.setVisible(true);
		} else {
			this.unitField
				.setEditable(false);
			this.getUnitField()
				.setVisible(true);
			this.getUnitField()
				.setText(this.target
					 .getUnit());
			this.getUnitLabel()
				.setVisible(true);
		}
		// Repack because the visibility changes above alter the preferred size.
		this.pack();
	}

	/**
	 * Package-visible so VariableOkListener can read the typed value and restore the previous one
	 * when setValue throws.
	 */
	final javax.swing.JTextField getValueField()
	{
		if (valueField == null) {
			valueField = 
				new javax.swing.
				JTextField();
			valueField.setColumns(20);
		}
		return valueField;
	}

	/**
	 * Package-visible for VariableOkListener, which reads the typed unit only when the target's
	 * unit is editable.
	 */
	final javax.swing.JTextField getUnitField()
	{
		if (unitField == null) {
			unitField = 
				new javax.swing.
				JTextField();
			unitField.setColumns(20);
		}
		return unitField;
	}

	public final void viewGrandeur(Network p_event)
	{
		// View of a Network: the name field is fixed, but the value field stays editable and OK
		// still writes it into the event's title through the target.
		this.target = new ReadOnlyEditTarget(this, p_event);
		this.setTitle(this.target
			      .getTitle());
		this.getNameField()
			.
			setText(this.target
				.getName());
		this.getValueField()
			.setText(this.target.
				 getValue());
		// ReadOnlyEditTarget has no unit, so the unit row is hidden rather than filled.
		this.getUnitField()
			.setVisible(false);
		this.getUnitLabel()
			.setVisible(false);
		// hasComment is always true for ReadOnlyEditTarget, so this branch shows and loads the
		// comment row.
		if(this.target
		   .hasComment()) {
			this.getCommentLabel()
				.setVisible(true);
			this.getCommentScroll()
				.
				setVisible(true);
			this.getCommentArea()
				.setVisible(true);
			this.getCommentArea()
				.setText
				(this.target
				 .getComment());
		} else {
			this.getCommentLabel()
				.setVisible(false);
			this.getCommentScroll()
				.setVisible(false);
			this.getCommentArea()
				.setVisible(false);
		}
		this.pack();
	}

	private javax.swing.JScrollPane getCommentScroll()
	{
		if (commentScroll == null) {
			commentScroll = 
				new javax.swing.
				JScrollPane();
			commentScroll
				.setViewportView
				(getCommentArea()
				 );
		}
		return commentScroll;
	}

	/**
	 * Four visible rows with line wrap; package-visible so the OK listener can read the comment.
	 */
	final javax.swing.JTextArea getCommentArea()
	{
		if (commentArea == null) {
			commentArea = 
				new javax.swing.
				JTextArea();
			commentArea.setRows(4);
			commentArea
				.setLineWrap(true);
		}
		return commentArea;
	}

	private javax.swing.JLabel getCommentLabel()
	{
		if (commentLabel == null) {
			commentLabel = 
				new javax.swing.
				JLabel();
			commentLabel
				.setText
				(AppHelpers.wrapHtml
				 (AppHelpers
				  .withColon
				  (MetierMessages
				   .getMessage
				   ("COMMENTAIRE")), 
				  30));
		}
		return commentLabel;
	}
     
	private javax.swing.JLabel getUnitLabel()
	{
		if (unitLabel == null) {
			unitLabel = 
				new javax.swing.
				JLabel();
			unitLabel.setText
				(AppHelpers.
				 wrapHtml
				 (AppHelpers
				  .withColon
				  (MetierMessages
				   .getMessage
				   ("GRANDEUR_QUANTITATIVE.UNITE")), 
				  30));
		}
		return unitLabel;
	}

	private javax.swing.JButton getOkButton()
	{
		if (okButton == null) {
			okButton = 
				new javax.swing.
				JButton();
			okButton.setText
				(ButtonLabels
				 .getValidateLabel
				 ());
			// OK and Cancel behaviour lives in the listener classes, which reach this dialog's
			// package-private fields and getters.
			okButton
				.addActionListener
				(new VariableOkListener
				 (this));
		}
		return okButton;
	}

	private javax.swing.JButton getCancelButton()
	{
		if (cancelButton == null) {
			cancelButton = 
				new javax.swing.
				JButton();
			cancelButton.setText
				(ButtonLabels
				 .getCancelLabel
				 ());
			cancelButton
				.addActionListener
				(new VariableCancelListener
				 (this));
		}
		return cancelButton;
	}
}
