/*
 * Abstract Swing panel with a description area above a vertical split. The top table of grandeurs
 * is filled by showDetails; this class never fills the bottom table, and subclasses reach it
 * through getBottomTable. Two buttons hand either table's model to TableTransferHandler.install.
 * The panel listens to the top table's selection: valueChanged turns the selected row into a
 * Grandeur through GrandeurTableModel2 and passes it, or null, to the abstract onRowSelected. The
 * bottom button follows the selection, and every child is created lazily by its getter and kept.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** Split display panel: a top table of grandeurs and a bottom detail table. */
abstract public class TableSplitPanel extends JPanel implements
		ListSelectionListener {
 
	private JScrollPane scrollPaneBottom = null;
	private ConfigurableTable topTable = null;
	private JScrollPane scrollPaneTop = null;
	private ConfigurableTable bottomTable = null;
	private JSplitPane splitPane = null;
	private JPanel buttonPanel = null;
	private JButton moveUpButton = null;
	private PathPanel textPanel = null;
	private JButton moveDownButton = null;

	public TableSplitPanel() {
		super();
		// The description sits at row 0, the split pane at row 1 takes all the extra space, and
		// the buttons at row 2 are centred without fill.
		GridBagConstraints textPanelConstraints = new GridBagConstraints();
		textPanelConstraints.weightx = 1.0D;
		textPanelConstraints.gridy = 0;
		textPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
		textPanelConstraints.anchor = java.awt.GridBagConstraints.WEST;
		textPanelConstraints.gridx = 0;
		textPanelConstraints.insets = LayoutUtil.defaultInsets();
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridy = 2;
		GridBagConstraints splitPaneConstraints = new GridBagConstraints();
		splitPaneConstraints.fill = java.awt.GridBagConstraints.BOTH;
		splitPaneConstraints.weighty = 1.0D;
		splitPaneConstraints.gridx = 0;
		splitPaneConstraints.gridy = 1;
		splitPaneConstraints.weightx = 1.0D;
		splitPaneConstraints.weighty = 1.0D;
		splitPaneConstraints.insets = LayoutUtil.defaultInsets();
		this.setLayout(new GridBagLayout());
		this.add(getTextPanel(), textPanelConstraints);
		this.add(getSplitPane(), splitPaneConstraints);
		this.add(getButtonPanel(), buttonPanelConstraints);
		// Registered last, after getTopTable has created the table; from then on, selection
		// changes drive valueChanged.
		getTopTable().getSelectionModel().addListSelectionListener(this);
	}

	private  JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			// Vertical split with the top table above; a resize weight of 0.5 gives each half the
			// same share of extra height, and continuous layout redraws both halves while the
			// divider is dragged.
			splitPane.setContinuousLayout(true);
			splitPane.setBottomComponent(getScrollPaneBottom());
			splitPane.setTopComponent(getScrollPaneTop());
			splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
			splitPane.setResizeWeight(0.5);
		}
		return splitPane;
	}

	private JScrollPane getScrollPaneTop() {
		if (scrollPaneTop == null) {
			scrollPaneTop = new JScrollPane();
			scrollPaneTop.setViewportView(getTopTable());
		}
		return scrollPaneTop;
	}
	
	@SuppressWarnings("static-access")
	protected final  ConfigurableTable getTopTable() {
		if (topTable == null) {
			topTable = new ConfigurableTable();
			// Single selection keeps valueChanged to one grandeur; the client property makes
			// JTable end any cell edit when the table loses focus.
			topTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			topTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		}
		return topTable;
	}

	private JScrollPane getScrollPaneBottom() {
		if (scrollPaneBottom == null) {
			scrollPaneBottom = new JScrollPane();
			scrollPaneBottom.setViewportView(getBottomTable());
		}
		return scrollPaneBottom;
	}
	
	protected final  ConfigurableTable getBottomTable() {
		if (bottomTable == null) {
			bottomTable = new ConfigurableTable();
		}
		return bottomTable;
	}
	
	@SuppressWarnings("static-access")
	public final void showDetails(String description, MagnitudeRegistry grandeurs,
			Collection elements, boolean displayOnlySelectedGrandeurs) {
		// set details panel description

		getTextPanel().getTextArea().setText(description);
		// display data
		VariableRegistry evaluator = new VariableRegistry();
		for (Magnitude grandeur : (Collection<Magnitude>) grandeurs.all()) {
			evaluator.add(grandeur.createEvaluator(elements));
		}
		GrandeurTableModel2 tableModel = new GrandeurTableModel2();
		tableModel.load(evaluator, displayOnlySelectedGrandeurs);
		this.getTopTable().setDataModel(tableModel);

		// topTable is read directly here; it is not null because the constructor created it.
		AppHelpers.setColumnRenderers(topTable);
		invalidate();
	}

	@Override
	@SuppressWarnings("static-access")
	public void valueChanged(ListSelectionEvent e) {
		// The selection is mapped to a model row, with -1 meaning nothing is selected; the cast
		// assumes the top model came from showDetails.
		int modelRow = getTopTable().getSelectedModelRow();
		Grandeur grandeur = null;
		if (modelRow != -1) {
			GrandeurTableModel2 model = (GrandeurTableModel2) getTopTable()
					.getUnderlyingModel();
			grandeur = model.getGrandeur(modelRow);
		}
		// Subclasses are called on every selection event, with null when the selection is cleared;
		// the bottom button then shows whether a grandeur was found.
		onRowSelected(grandeur);
		this.getMoveDownButton().setEnabled(grandeur != null);
	}

	public abstract void onRowSelected(Grandeur grandeur);

	private PathPanel getTextPanel() {
		if (textPanel == null) {
			textPanel = new PathPanel();
		}
		return textPanel;
	}

	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			buttonPanel.add(getMoveUpButton(), null);
			buttonPanel.add(getMoveDownButton(), null);
		}
		return buttonPanel;
	}

	private  JButton getMoveUpButton() {
		if (moveUpButton == null) {
			moveUpButton = new JButton();
			moveUpButton.setText(UiMessages.translate("COPIER_TABLEAU_HAUT"));
			moveUpButton.addActionListener(new MoveUpActionListener(this));
		}
		return moveUpButton;
	}
	private  JButton getMoveDownButton() {
		if (moveDownButton == null) {
			moveDownButton = new JButton();
			moveDownButton.setText(UiMessages.translate("COPIER_TABLEAU_BAS"));
			// Starts disabled; only valueChanged enables it.
			moveDownButton.setEnabled(false);
			moveDownButton.addActionListener(new MoveDownActionListener(this));
		}
		return moveDownButton;
	}
	
	/**
	 * Replaces only the description text and leaves both tables as they are.
	 */
	public final  void setDescription(String description) {
		getTextPanel().getTextArea().setText(description);
	}
	

}
