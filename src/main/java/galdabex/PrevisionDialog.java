/*
 * Builds a form with a name field, begin and end date fields and a wrapped description area above
 * validate and cancel buttons. Each component is created by a getter on its first call, and later
 * calls return that same instance, so the listeners and initialize work on the fields that are on
 * screen. The two button listeners talk to the dialog through package-visible fields: OK writes
 * result and confirmed, and cancel clears confirmed. initialize must run before OK is pressed,
 * because the OK listener reads parent and factory to create the node. After the dialog is
 * disposed, isConfirmed and result report the outcome.
 */
package galdabex;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public final class PrevisionDialog extends JDialog {
	private JPanel jContentPane = null;
	private JPanel jPanelData = null;
	private JPanel jPanelButton = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private JLabel jLabelName = null;
	private JTextField jTextName = null;
	private JLabel jLabelBegin = null;
	private JTextField jTextBegin = null;
	private JLabel jLabelEnd = null;
	private JTextField jTextEnd = null;
	@SuppressWarnings("exports")
	Prevision result;
	/**
	 * Set true only by the OK listener after a node is created, and set false by cancel. Closing
	 * the window through its frame leaves it unchanged.
	 */
	boolean confirmed = false;
	private JLabel jLabelInfo = null;
	private JScrollPane jScrollPane = null;
	private JTextArea jTextDescription = null;
	@SuppressWarnings("exports")
	Project factory;
	@SuppressWarnings("exports")
	Context parent;

	@SuppressWarnings("exports")
	public PrevisionDialog() {
		super();
		initUi();
	}

	@SuppressWarnings("exports")
	public PrevisionDialog(final Frame owner) {
		super(owner);
		initUi();
	}

	@SuppressWarnings("exports")
	public PrevisionDialog(final Dialog owner) {
		super(owner);
		initUi();
	}

	/**
	 * Packs after the component tree is built and before resizing is turned off, so the window is
	 * fixed at the laid-out preferred size.
	 */
	private void initUi() {
		setContentPane(getJContentPane());
		// Closing the window disposes it without going through either listener, so confirmed keeps
		// whatever value it had.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(CreationsBundle.lookup("JDialogCreationPrevision.0")); //$NON-NLS-1$
		pack();
		setResizable(false);
	}

	private JPanel getJContentPane() {
		if (null == this.jContentPane) {
			this.jContentPane = new JPanel();
			// The nested call returns the panel assigned just above. BoxLayout needs the very
			// container it lays out.
			this.jContentPane.setLayout(new BoxLayout(getJContentPane(), BoxLayout.Y_AXIS));
			this.jContentPane.add(getJPanelData(), null);
			this.jContentPane.add(getJPanelButton(), null);
		}
		return this.jContentPane;
	}

	/**
	 * Two-column grid with labels in column 0 and inputs in column 1. The name row uses relative
	 * placement, so it lands in row 0 above the explicit rows 1 to 3 for begin, end and comment.
	 */
	private JPanel getJPanelData() {
		if (null == this.jPanelData) {
			GridBagConstraints gridBagConstraints;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			// Only the description row has weighty and fill BOTH, so any extra height goes to the
			// description area.
			gridBagConstraints.gridy = 3;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.gridx = 1;
			gridBagConstraints.insets = LayoutUtil.defaultInsets();
			GridBagConstraints gridBagConstraints5;
			gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 3;
			gridBagConstraints5.insets = LayoutUtil.defaultInsets();
			this.jLabelInfo = new JLabel();
			this.jLabelInfo.setText(AppHelpers.withColon(MetierMessages.getCommentaire()));
			GridBagConstraints gridBagConstraints4;
			gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = LayoutUtil.defaultInsets();
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints3;
			gridBagConstraints3 = new GridBagConstraints();
			// With fill NONE the begin and end fields keep their own sized width instead of
			// stretching like the name field.
			gridBagConstraints3.fill = GridBagConstraints.NONE;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = LayoutUtil.defaultInsets();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2;
			gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = LayoutUtil.defaultInsets();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 2;
			this.jLabelEnd = new JLabel();
			this.jLabelEnd.setText(AppHelpers.wrapHtml(CreationsBundle.lookup("JDialogCreationPrevision.2"), 30)); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints1;
			gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.insets = LayoutUtil.defaultInsets();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.weightx = 1.0;
			GridBagConstraints gridBagConstraints11;
			gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.insets = LayoutUtil.defaultInsets();
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.gridy = 1;
			this.jLabelBegin = new JLabel();
			this.jLabelBegin.setText(AppHelpers.wrapHtml(CreationsBundle.lookup("JDialogCreationPrevision.3"), 30)); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints01;
			gridBagConstraints01 = new GridBagConstraints();
			gridBagConstraints01.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints01.insets = LayoutUtil.defaultInsets();
			gridBagConstraints01.anchor = GridBagConstraints.WEST;
			gridBagConstraints01.weightx = 1.0;
			this.jLabelName = new JLabel();
			this.jLabelName.setText(AppHelpers.withColon(MetierMessages.getTitre()));
			this.jPanelData = new JPanel();
			this.jPanelData.setLayout(new GridBagLayout());
			// Both panels use a left alignment of 0 so the vertical BoxLayout lines up their left
			// edges.
			this.jPanelData.setAlignmentX((float) 0.0);
			this.jPanelData.add(this.jLabelName, gridBagConstraints4);
			this.jPanelData.add(getJTextName(), gridBagConstraints01);
			this.jPanelData.add(this.jLabelBegin, gridBagConstraints11);
			this.jPanelData.add(getJTextBegin(), gridBagConstraints1);
			this.jPanelData.add(this.jLabelEnd, gridBagConstraints2);
			this.jPanelData.add(getJTextEnd(), gridBagConstraints3);
			this.jPanelData.add(this.jLabelInfo, gridBagConstraints5);
			this.jPanelData.add(getJScrollPane(), gridBagConstraints);
		}
		return this.jPanelData;
	}

	private JPanel getJPanelButton() {
		if (null == this.jPanelButton) {
			this.jPanelButton = new JPanel();
			this.jPanelButton.setAlignmentX((float) 0.0);
			this.jPanelButton.setBorder(LayoutUtil.createDialogBorder());
			this.jPanelButton.setLayout(new FlowLayout());
			// FlowLayout does not use a constraints object, so the buttons simply follow add
			// order, OK then Cancel.
			this.jPanelButton.add(getJButtonOK(), new GridBagConstraints());
			this.jPanelButton.add(getJButtonCancel(), new GridBagConstraints());
		}
		return this.jPanelButton;
	}

	private JButton getJButtonOK() {
		if (null == this.jButtonOK) {
			this.jButtonOK = new JButton();
			this.jButtonOK.setText(ButtonLabels.getValidateLabel());
			// The listener keeps a reference to this dialog and writes result and confirmed back
			// into it.
			this.jButtonOK.addActionListener(new PrevisionOkListener(this));
		}
		return this.jButtonOK;
	}

	private JButton getJButtonCancel() {
		if (null == this.jButtonCancel) {
			this.jButtonCancel = new JButton();
			this.jButtonCancel.setText(ButtonLabels.getCancelLabel());
			this.jButtonCancel.addActionListener(new PrevisionCancelListener(this));
		}
		return this.jButtonCancel;
	}

	/**
	 * Package-visible because the OK listener reads the text from this field.
	 */
	JTextField getJTextName() {
		if (null == this.jTextName) {
			this.jTextName = new JTextField();
			LayoutUtil.sizeToCharacters(this.jTextName, 20);
		}
		return this.jTextName;
	}

	/**
	 * The OK listener parses this text with the shared date format, and initialize pre-fills it in
	 * that same format.
	 */
	JTextField getJTextBegin() {
		if (null == this.jTextBegin) {
			this.jTextBegin = new JTextField();
			LayoutUtil.sizeToCharacters(this.jTextBegin, 12);
		}
		return this.jTextBegin;
	}

	JTextField getJTextEnd() {
		if (null == this.jTextEnd) {
			this.jTextEnd = new JTextField();
			LayoutUtil.sizeToCharacters(this.jTextEnd, 12);
		}
		return this.jTextEnd;
	}

	// Scroll pane wrapping the description area
	private JScrollPane getJScrollPane() {
		if (null == this.jScrollPane) {
			this.jScrollPane = new JScrollPane();
			this.jScrollPane.setViewportView(getJTextDescription());
		}
		return this.jScrollPane;
	}

	public final boolean isConfirmed() {
		return this.confirmed;
	}

	@SuppressWarnings("exports")
	public final void initialize(final Context parentContext, final Project projectFactory) {
		this.parent = parentContext;
		this.factory = projectFactory;
		final DateFormatter formatter = FormatConfig.getDateFormat();
		final Date defaultDate = AppHelpers.addDays(this.parent.getPathway().getStartDate(), 1);
		getJTextBegin().setText(formatter.formatDate(defaultDate));
	}

	/**
	 * With line wrap on, long text breaks onto new lines inside the scroll pane's width rather
	 * than scrolling sideways. Four rows sets the initial height.
	 */
	JTextArea getJTextDescription() {
		if (null == this.jTextDescription) {
			this.jTextDescription = new JTextArea();
			this.jTextDescription.setRows(4);
			this.jTextDescription.setLineWrap(true);
		}
		return this.jTextDescription;
	}
}
