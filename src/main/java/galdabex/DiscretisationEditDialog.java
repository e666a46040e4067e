/*
 * Dialog that edits the name and comment of one part of a Context through an EditTarget. One of
 * the edit methods must run before the dialog is shown: each installs an adapter for one part of
 * the context and copies its title, name and comment into the fields. DiscretisationOkListener
 * then writes the fields back through the same target and sets validated, while Cancel only
 * disposes, and callers read the outcome through isValidated. Every component is built once by a
 * lazy getter during construction.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;

/**
 * Dialogue d'&eacute;dition du nom et du commentaire
 */
public final class DiscretisationEditDialog extends JDialog
{

	private javax.swing.JPanel mainPanel = null;
	private javax.swing.JPanel centerPanel = null;
	private javax.swing.JPanel buttonPanel = null;
	private javax.swing.JLabel nameLabel = null;
	private javax.swing.JTextField nameField = null;
	private javax.swing.JLabel commentLabel = null;
	private javax.swing.JScrollPane commentScroll = null;
	private javax.swing.JTextArea commentArea = null;
	private javax.swing.JButton okButton = null;
	private javax.swing.JButton cancelButton = null;
	/**
	 * Written by DiscretisationOkListener: true after the name was accepted, false after setName
	 * threw.
	 */
	boolean validated = false;
	/**
	 * Adapter installed by an edit method; the OK listener reads the old name from it and writes
	 * the fields back through it.
	 */
	EditTarget target;

	public DiscretisationEditDialog(Frame frame)
	{
		super(frame);
		initialize();
	}

	public DiscretisationEditDialog()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		this.setResizable(false);
		// Building the content pane runs every lazy getter, so all components exist when the
		// constructor returns; pack sizes the dialog once, and the edit methods do not repack.
		this.setContentPane(getMainPanel());
		this.pack();
	}

	private javax.swing.JPanel getMainPanel()
	{
		if (mainPanel == null) {
			mainPanel = new javax.swing.JPanel();
			// The nested getMainPanel call returns the panel assigned just above, because
			// mainPanel is no longer null; the assignment must come first or the call would
			// recurse without end.
			mainPanel.setLayout
				(new javax.swing.
				 BoxLayout(this.getMainPanel(), 
					   javax.swing.BoxLayout.Y_AXIS));
			mainPanel.add(getCenterPanel(), null);
			mainPanel.add(getButtonPanel(), null);
		}
		return mainPanel;
	}

	private javax.swing.JPanel getCenterPanel()
	{
		if (centerPanel == null) {
			centerPanel = new javax.swing.JPanel();
			centerPanel.setLayout
				(new GridBagLayout());
			GridBagConstraints cc = 
				new GridBagConstraints();
			GridBagConstraints cc2 = 
				new GridBagConstraints();
			GridBagConstraints cc3 = 
				new GridBagConstraints();
			GridBagConstraints cc4 = 
				new GridBagConstraints();
			nameLabel = new javax.swing.JLabel();
			nameLabel.setText
				(AppHelpers
				 .withColon
				 (MetierMessages.
				  getTitre()));
			commentLabel = 
				new javax.swing.
				JLabel();
			commentLabel.setText
				(AppHelpers.
				 withColon
				 (MetierMessages.
				  getCommentaire()));
			// Two-row grid: the name label and field in row 0, the comment label and scrolled area
			// in row 1. Column 1 takes all extra width, and only the comment area also takes extra
			// height and fills both ways.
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
			cc3.insets = 
				LayoutUtil
				.defaultInsets();
			cc4.fill = 
				GridBagConstraints
				.BOTH;
			cc4.weighty = 1.0;
			cc4.gridx = 1;
			cc4.gridy = 1;
			cc4.weightx = 1.0;
			cc4.insets = 
				LayoutUtil
				.defaultInsets();
			centerPanel.add
				(nameLabel, cc);
			centerPanel.add
				(getNameField(), 
				 cc2);
			centerPanel.add
				(commentLabel, cc3);
			centerPanel.add
				(getCommentScroll(), 
				 cc4);
		}
		return centerPanel;
	}

	private javax.swing.JPanel getButtonPanel()
	{
		if (buttonPanel == null) {
			buttonPanel = new javax.swing.JPanel();
			buttonPanel.setLayout
				(new FlowLayout());
			buttonPanel.add
				(getOkButton(), null);
			buttonPanel.add
				(getCancelButton(), 
				 null);
		}
		return buttonPanel;
	}

	/**
	 * Package-visible so the OK listener can read the new name and put the old one back when
	 * setName throws.
	 */
	final javax.swing.JTextField getNameField()
	{
		if (nameField == null) {
			nameField = 
				new javax.swing.
				JTextField();
			nameField.setColumns(20);
		}
		return nameField;
	}

	private javax.swing.JScrollPane getCommentScroll()
	{
		if (commentScroll == null) {
			commentScroll = 
				new javax.swing.
				JScrollPane();
			commentScroll
				.setViewportView
				(getCommentArea
				 ());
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
			okButton
				.addActionListener
				(new DiscretisationOkListener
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
				(new DiscretisationCancelListener
				 (this));
		}
		return cancelButton;
	}

	/**
	 * @return vrai si la saisie a &eacute;t&eacute; valid&eacute;e
	 */
	public final boolean isValidated()
	{
		return this.validated;
	}

	/**
	 * Remplit les champs &agrave; partir de l'objet &eacute;dit&eacute;
	 */
	private void loadTargetFields()
	{
		// Title, name and comment all come from the current target, so target must be assigned
		// before this runs, as each edit method does.
		this.setTitle(this.target
			      .getTitle());
		this.getNameField()
			.setText(this.target
				 .getName());
		this.getCommentArea()
			.setText(this.target
				 .getComment());
	}

	public final void editKindA(Context p_lCalageSelection)
	{
		// Each edit method replaces the target with an adapter for one part of the context, here
		// getRanges(), then reloads the fields; the others use getList(), getBoxes(), getPoints(),
		// getIndicators(), getYDiscretisation() and getXDiscretisation().
		this.target 
			= new RangeEditAdapter
			(this, p_lCalageSelection);
		this.loadTargetFields();
	}

	public final void editList(Context p_lCalageSelection)
	{
		this.target 
			= new ListEditAdapter
			(this, p_lCalageSelection);
		this.loadTargetFields();
	}

	public final void editBoxes(Context p_lCalageSelection)
	{
		this.target 
			= new BoxEditAdapter
			(this, p_lCalageSelection);
		this.loadTargetFields();
	}

	public final void editKindD(Context p_lCalageSelection)
	{
		this.target 
			= new PointEditAdapter
			(this, p_lCalageSelection);
		this.loadTargetFields();
	}

	public final void editKindE(Context p_lCalageSelection)
	{
		// The indicators adapter maps the comment field to the indicators' title, not to a
		// comment.
		this.target 
			= new IndicatorEditAdapter
			(this, p_lCalageSelection);
		this.loadTargetFields();
	}

	public final void editKindF(Context p_lCalageSelection)
	{
		this.target 
			= new YAxisEditAdapter
			(this, p_lCalageSelection);
		this.loadTargetFields();
	}

	public final void editKindG(Context p_lCalageSelection)
	{
		this.target 
			= new XAxisEditAdapter
			(this, p_lCalageSelection);
		this.loadTargetFields();
	}
}
