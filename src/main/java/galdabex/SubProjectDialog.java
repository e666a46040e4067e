/*
 * Collects a name, a description and a date range for a new sub-project, plus an optional later
 * sub-range. Read-only panels show the project's period and the extent of the environment's
 * sections. initialize fills those panels and the editable range from the context. The dialog
 * registers itself as the range panel's visitor: visit re-checks the entered range, enables or
 * disables the sub-range checkbox and proposes sub-range dates. Both visit and the checkbox's
 * change listener update the sub-range panel's alternative text and mode. The OK listener reads
 * the panels and package fields, and after disposal isConfirmed and result report the outcome.
 */
package galdabex;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collection;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public final class SubProjectDialog extends JDialog implements ValueVisitor {
	private JPanel jContentPane = null;
	private JPanel jPanelRangeData = null;
	private JPanel jPanelButton = null;
	private JButton jButtonOK = null;
	private JButton jButtonCancel = null;
	private DateRangePanel jPanelProjectRange;
	private DateRangePanel jPanelParentRange;
	private DateRangePanel jPanelRange;
	private DateRangePanel jPanelSubRange;
	private JPanel jPanelCheck;
	/**
	 * Package-visible so the check listener can read its selection directly. initUi starts it
	 * disabled, and only visit enables it.
	 */
	JCheckBox jCheckSubRange;
	/**
	 * Written by the OK and cancel listeners. It is true only after a non-null context was
	 * created.
	 */
	boolean confirmed = false;
	private JLabel jLabelName = null;
	private JTextField jTextName = null;
	@SuppressWarnings("exports")
	CalibrationContext result;
	private JLabel jLabelDescription = null;
	private JTextArea jTextDescription = null;
	private JScrollPane jScrollPane = null;
	@SuppressWarnings("exports")
	Project factory;
	@SuppressWarnings("exports")
	Context parent;
	private JPanel jTopPanel;

	@SuppressWarnings("exports")
	public SubProjectDialog() {
		super();
		initUi();
	}

	@SuppressWarnings("exports")
	public SubProjectDialog(final Frame owner) {
		super(owner);
		initUi();
	}

	@SuppressWarnings("exports")
	public SubProjectDialog(final Dialog owner) {
		super(owner);
		initUi();
	}

	private void initUi() {
		setTitle(CreationsBundle.lookup("JDialogCreationSousProjet.0")); //$NON-NLS-1$
		// The content pane must be built before the toggle below, because getJPanelCheck is where
		// the change listener is attached to the checkbox.
		setContentPane(getJContentPane());
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		pack();
		setResizable(false);
		// toggled so that the change listener updates the sub-range panel
		getJCheckSubRange().setSelected(true);
		getJCheckSubRange().setSelected(false);
		// Disabling the box also fires its change listener, which shows the alternative text. The
		// box stays disabled until visit accepts a range.
		getJCheckSubRange().setEnabled(false);
		// From here on, changes reported by the range panel reach visit, which acts only when
		// given this same panel.
		getJPanelRange().addListener(this);
	}

	private JPanel getJContentPane() {
		if (null == this.jContentPane) {
			this.jContentPane = new JPanel();
			// A fixed preferred size, together with pack and the non-resizable window, makes the
			// window size come from this value rather than from the stacked panels.
			this.jContentPane.setPreferredSize(new Dimension(420, 500));
			// The nested call returns the panel just assigned. BoxLayout needs the container it
			// lays out.
			this.jContentPane.setLayout(new BoxLayout(getJContentPane(), BoxLayout.Y_AXIS));
			this.jContentPane.add(getTopPanel());
			this.jContentPane.add(getJPanelProjectRange(), null);
			this.jContentPane.add(getJPanelParentRange(), null);
			this.jContentPane.add(getJPanelRange(), null);
			this.jContentPane.add(getJPanelCheck(), null);
			this.jContentPane.add(getJPanelSubRange(), null);
			this.jContentPane.add(getJPanelRangeData());
			this.jContentPane.add(getJPanelButton());
		}
		return this.jContentPane;
	}

	/**
	 * The name label sits in column 0 and the name field in column 1. Only the field's constraints
	 * carry fill and weight, so it takes any extra width.
	 */
	private JPanel getTopPanel() {
		if (this.jTopPanel == null) {
			final Insets insets = LayoutUtil.defaultInsets();
			final GridBagConstraints gbcLabel = LayoutUtil.createConstraints(0, 0, 1, 1, insets, GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0);
			this.jTopPanel = new JPanel();
			this.jTopPanel.setPreferredSize(new Dimension(200, 40));
			this.jTopPanel.setLayout(new GridBagLayout());
			this.jLabelName = new JLabel();
			this.jLabelName
					.setText(AppHelpers.wrapHtml(CreationsBundle.lookup("JDialogCreationSousProjet.2"), 30)); //$NON-NLS-1$
			this.jLabelName.setPreferredSize(new Dimension(50, 25));
			this.jTopPanel.add(this.jLabelName, gbcLabel);
			final GridBagConstraints gbcText = LayoutUtil.createConstraints(1, 0, 1, 1, insets, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1, 1);
			this.jTopPanel.add(getJTextName(), gbcText);
		}
		return this.jTopPanel;
	}

	/**
	 * Read-only display of the project's own start and end, filled by initialize.
	 */
	private DateRangePanel getJPanelProjectRange() {
		if (null == this.jPanelProjectRange) {
			this.jPanelProjectRange = new DateRangePanel();
			this.jPanelProjectRange.setEnabled(false);
			this.jPanelProjectRange.setTitle(CreationsBundle.lookup("JDialogCreationSousProjet.3")); //$NON-NLS-1$
			this.jPanelProjectRange.setAlternativeText(""); //$NON-NLS-1$
			this.jPanelProjectRange.setLabels(CreationsBundle.lookup("JDialogCreationSousProjet.8"), CreationsBundle.lookup("JDialogCreationSousProjet.7"));
		}
		return this.jPanelProjectRange;
	}

	/**
	 * Read-only display of the earliest and latest section dates computed in initialize.
	 */
	private DateRangePanel getJPanelParentRange() {
		if (null == this.jPanelParentRange) {
			this.jPanelParentRange = new DateRangePanel();
			this.jPanelParentRange.setEnabled(false);
			this.jPanelParentRange.setTitle(CreationsBundle.lookup("JDialogCreationSousProjet.11")); //$NON-NLS-1$
			this.jPanelParentRange.setAlternativeText(""); //$NON-NLS-1$
			this.jPanelParentRange.setLabels(CreationsBundle.lookup("JDialogCreationSousProjet.12"), CreationsBundle.lookup("JDialogCreationSousProjet.13"));
		}
		return this.jPanelParentRange;
	}

	/**
	 * The editable range for the new sub-project. It is package-visible because the OK listener
	 * reads its dates, and initUi registers the dialog on it.
	 */
	final DateRangePanel getJPanelRange() {
		if (null == this.jPanelRange) {
			this.jPanelRange = new DateRangePanel();
			this.jPanelRange.setTitle(CreationsBundle.lookup("JDialogCreationSousProjet.4")); //$NON-NLS-1$
			this.jPanelRange.setAlternativeText(""); //$NON-NLS-1$
			this.jPanelRange.setLabels(CreationsBundle.lookup("JDialogCreationSousProjet.8"), CreationsBundle.lookup("JDialogCreationSousProjet.7"));
		}
		return this.jPanelRange;
	}

	private JPanel getJPanelRangeData() {
		if (null == this.jPanelRangeData) {
			final Insets insets = LayoutUtil.defaultInsets();
			this.jPanelRangeData = new JPanel();
			this.jPanelRangeData.setLayout(new GridBagLayout());
			// Label and scroll pane share row 0. The pane's fill BOTH and weights let the
			// description area take the panel's spare space.
			final GridBagConstraints gbc = LayoutUtil.createConstraints(0, 0, 1, 1, insets, GridBagConstraints.LINE_START, GridBagConstraints.NONE, 0, 1);
			this.jLabelDescription = new JLabel();
			this.jLabelDescription.setText(AppHelpers.wrapHtml(CreationsBundle.lookup("JDialogCreationSousProjet.1"), 30)); //$NON-NLS-1$
			this.jPanelRangeData.add(this.jLabelDescription, gbc);
			final GridBagConstraints gbcPane = LayoutUtil.createConstraints(1, 0, 1, 1, insets, GridBagConstraints.CENTER, GridBagConstraints.BOTH, 1, 1);
			this.jPanelRangeData.add(getJScrollPane(), gbcPane);
		}
		return this.jPanelRangeData;
	}

	// Scroll pane wrapping the description area
	private JScrollPane getJScrollPane() {
		if (null == this.jScrollPane) {
			this.jScrollPane = new JScrollPane();
			this.jScrollPane.setViewportView(getJTextDescription());
		}
		return this.jScrollPane;
	}

	/**
	 * Starts with the alternative text already set. visit and the check listener clear that text
	 * whenever the checkbox is enabled.
	 */
	final DateRangePanel getJPanelSubRange() {
		if (null == this.jPanelSubRange) {
			this.jPanelSubRange = new DateRangePanel();
			this.jPanelSubRange.setTitle(CreationsBundle.lookup("JDialogCreationSousProjet.5")); //$NON-NLS-1$
			this.jPanelSubRange.setAlternativeText(CreationsBundle.lookup("JDialogCreationSousProjet.6")); //$NON-NLS-1$
			this.jPanelSubRange.setLabels(CreationsBundle.lookup("JDialogCreationSousProjet.8"), CreationsBundle.lookup("JDialogCreationSousProjet.7"));
		}
		return this.jPanelSubRange;
	}

	/**
	 * Created on demand, so initUi, initialize, visit and both listeners share one instance
	 * whichever reaches it first.
	 */
	final JCheckBox getJCheckSubRange() {
		if (null == this.jCheckSubRange) {
			this.jCheckSubRange = new JCheckBox();
		}
		return this.jCheckSubRange;
	}

	private JPanel getJPanelCheck() {
		if (null == this.jPanelCheck) {
			this.jPanelCheck = new JPanel();
			this.jPanelCheck.setLayout(new FlowLayout(FlowLayout.LEFT));
			// The getter call guarantees the field exists, so the direct field accesses on the
			// following lines do not see null.
			getJCheckSubRange().setText(CreationsBundle.lookup("JDialogCreationSousProjet.10")); //$NON-NLS-1$
			this.jCheckSubRange.addChangeListener(new SubProjectCheckListener(this));
			this.jPanelCheck.add(this.jCheckSubRange);
		}
		return this.jPanelCheck;
	}

	private JPanel getJPanelButton() {
		if (null == this.jPanelButton) {
			this.jPanelButton = new JPanel();
			this.jPanelButton.setAlignmentX((float) 0.0);
			this.jPanelButton.setBorder(LayoutUtil.createDialogBorder());
			this.jPanelButton.setLayout(new FlowLayout());
			this.jPanelButton.add(getJButtonOK(), null);
			this.jPanelButton.add(getJButtonCancel(), null);
		}
		return this.jPanelButton;
	}

	private JButton getJButtonOK() {
		if (null == this.jButtonOK) {
			this.jButtonOK = new JButton();
			this.jButtonOK.setText(ButtonLabels.getValidateLabel());
			this.jButtonOK.addActionListener(new SubProjectOkListener(this));
		}
		return this.jButtonOK;
	}

	private JButton getJButtonCancel() {
		if (null == this.jButtonCancel) {
			this.jButtonCancel = new JButton();
			this.jButtonCancel.setText(ButtonLabels.getCancelLabel());
			this.jButtonCancel.addActionListener(new SubProjectCancelListener(this));
		}
		return this.jButtonCancel;
	}

	@SuppressWarnings("exports")
	public final boolean isConfirmed() {
		return this.confirmed;
	}

	final JTextField getJTextName() {
		if (null == this.jTextName) {
			this.jTextName = new JTextField();
			LayoutUtil.sizeToCharacters(this.jTextName, 20);
		}
		return this.jTextName;
	}

	@SuppressWarnings("exports")
	public final void initialize(final Context parentContext, final Project projectFactory) {
		this.parent = parentContext;
		this.factory = projectFactory;
		// The same section collection feeds both bounds, so the parent and editable ranges open
		// with identical dates.
		final Environment data = this.parent.getProjectData();
		// The data extent spans the breaks of the environment's sections.
		final Collection ranges = data.getSection().getSections();
		final Date minimumRange = AppHelpers.earliestDate(ranges);
		final Date maximumRange = AppHelpers.latestDate(ranges);
		// The project-range panel shows the project's period; visit compares against its end date.
		getJPanelProjectRange().setDates(this.parent.getModel().getStartDate(),
				this.parent.getModel().getEndDate());
		getJPanelParentRange().setDates(minimumRange, maximumRange);
		getJPanelRange().setDates(minimumRange, maximumRange);
		// setSelected(false) notifies the change listener only if the box was checked. Either way,
		// the sub-range option starts off.
		getJCheckSubRange().setSelected(false);
	}

	final JTextArea getJTextDescription() {
		if (null == this.jTextDescription) {
			this.jTextDescription = new JTextArea();
			this.jTextDescription.setLineWrap(true);
			this.jTextDescription.setRows(4);
		}
		return this.jTextDescription;
	}

	// Keeps the sub-range panel consistent with the range entered for the sub-project
	@Override
	public final void visit(final DateRangePanel panel) {
		// Any exception inside, such as a range date that fails to parse, disables the checkbox in
		// the outer catch. Example in day numbers: a range of days 10 to 20 in a project ending on
		// day 50 enables the box. Unchecked, the proposed sub-range starts on day 21 and ends at
		// the sub-range panel's end, or on day 50 if that end is unreadable or not after day 21.
		try {
			if (panel == getJPanelRange()) {
				final Date subStart = getJPanelRange().getStartDate();
				final Date subEnd = getJPanelRange().getEndDate();
				// Both tests are strict. A range whose end equals its start, or that ends on or
				// after the project's end, disables the box.
				if (subEnd.after(subStart) && subEnd.before(getJPanelProjectRange().getEndDate())) {
					getJCheckSubRange().setEnabled(true);
				} else {
					getJCheckSubRange().setEnabled(false);
				}
				if (getJCheckSubRange().isEnabled()) {
					Date begin;
					try {
						// With the box unchecked, any earlier sub-range start is ignored and the
						// proposal restarts on the day after the range.
						begin = getJCheckSubRange().isSelected() ? getJPanelSubRange().getStartDate() : AppHelpers.addDays(subEnd, 1);
					} catch (final Exception t) {
						begin = AppHelpers.addDays(subEnd, 1);
					}
					// Keeps the sub-range strictly after the main range. For example, a checked
					// start of day 18 against a range ending on day 20 becomes day 21.
					if (!begin.after(subEnd)) {
						begin = AppHelpers.addDays(subEnd, 1);
					}
					Date end;
					try {
						end = getJPanelSubRange().getEndDate();
					} catch (final Exception t) {
						end = getJPanelProjectRange().getEndDate();
					}
					// An end on or before the computed begin falls back to the project's end date.
					if (!end.after(begin)) {
						end = getJPanelProjectRange().getEndDate();
					}
					getJPanelSubRange().setDates(begin, end);
				}
			}
		} catch (final Exception t) {
			getJCheckSubRange().setEnabled(false);
		}

		// Runs after the range check whatever panel was passed and even after a failure, so the
		// text follows the box's final enabled state.
		if (getJCheckSubRange().isEnabled()) {
			getJPanelSubRange().setAlternativeText(""); //$NON-NLS-1$
		} else {
			getJPanelSubRange().setAlternativeText(
					CreationsBundle.lookup("JDialogCreationSousProjet.6")); //$NON-NLS-1$
		}
		// Unlike the check listener, which uses selection alone, this also requires the box to be
		// enabled.
		getJPanelSubRange().setAlternativeMode(getJCheckSubRange().isEnabled() && getJCheckSubRange().isSelected());
	}
}
