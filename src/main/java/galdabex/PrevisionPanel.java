/*
 * Shows the forecasts of one pathway: a label and date combo at the top, a titled table of
 * previsions in the middle, and an edit button at the bottom. Picking a combo entry sends the
 * selection with that pathway to callback.setState, and picking a table row sends it with that
 * prevision. PrevisionSelectionListener and PrevisionModelListener then drive the display back:
 * they reassign `selection` and refill the combo, table and button. The package-private fields
 * selection, context, callback and selectionListener form that shared state. Components are
 * created lazily by their getters.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class PrevisionPanel extends JPanel implements ActionListener, ListSelectionListener {
	private JLabel label = null;

	private JScrollPane scrollPane = null;

	private ConfigurableTable previsionTable = null;

	private JPanel buttonPanel = null;

	private JButton editButton = null;

	private JPanel comboPanel = null;

	private JComboBox dateCombo = null;

	private JPanel tablePanel = null;

	/**
	 * `selection` starts as an empty Context and is reassigned by the listeners. The combo and
	 * table handlers derive new states from it but never assign it themselves.
	 */
	Project context;
	Context selection = new Context();

	private PrevisionModelListener modelListener;

	/**
	 * This field is package-private so PrevisionModelListener can call onGroupAdded on it
	 * directly.
	 */
	PrevisionSelectionListener selectionListener;

	ObservableRange callback;

	public PrevisionPanel(final Project parent, final ObservableRange sm)
	{
		super();
		context = parent;
		callback = sm;
		modelListener = new PrevisionModelListener(this);
		selectionListener = new PrevisionSelectionListener(this);
		initialize();
	}

	private void initialize()
	{
		// The layout is one column with three rows. Row 0 (the combo bar) and row 2 (the button
		// bar) stretch horizontally only. Row 1, the table panel, takes all extra space (weights
		// 1.0, fill BOTH).
		GridBagConstraints gridBagConstraints2;
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.weighty = 1.0D;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		
		GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints3.gridy = 2;
		
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.add(getComboPanel(), gridBagConstraints);
		this.add(getTablePanel(), gridBagConstraints2);
		this.add(getButtonPanel(), gridBagConstraints3);
	}

	final JScrollPane getScrollPane()
	{
		if (scrollPane == null)
		{
			scrollPane = new JScrollPane();
			scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
			scrollPane.setViewportView(getPrevisionTable());
		}
		return scrollPane;
	}

	final ConfigurableTable getPrevisionTable()
	{
		if (previsionTable == null)
		{
			// The table starts with an empty model. PrevisionSelectionListener and
			// PrevisionModelListener replace it through setDataModel.
			final PrevisionTableModel model = new PrevisionTableModel(null);
			previsionTable = new ConfigurableTable(model);
			// Commits any pending cell edit when the table loses focus, so a half-typed value is
			// not left uncommitted when the user clicks elsewhere.
			previsionTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			// Row selection events come from the table's selection model, and valueChanged maps
			// them to model rows.
			previsionTable.getSelectionModel().addListSelectionListener(this);
		}
		return previsionTable;
	}

	public final void valueChanged(final ListSelectionEvent e)
	{
		if (e.getValueIsAdjusting())
		{
			return;
		}
		Prevision prevision = null;
		// getSelectedModelRow returns a model index, so the prevision is read from the underlying
		// model rather than by view position. When no row is selected, a null prevision is sent.
		final int rowIndex = getPrevisionTable().getSelectedModelRow();
		if (rowIndex != -1)
		{
			final PrevisionTableModel model = (PrevisionTableModel) getPrevisionTable().getUnderlyingModel();
			prevision = model.getRow(rowIndex);
		}
		callback.setState(selection.withPrevision(prevision));
	}

	final JButton getEditButton()
	{
		if (editButton == null)
		{
			editButton = new JButton();
			editButton.setText(TaskMessages.translate("JPanelListePrevisions.3"));
			// The button starts disabled. PrevisionSelectionListener enables it only when the
			// selected pathway isStarted.
			editButton.setEnabled(false);
			editButton.addActionListener(new PrevisionButtonListener(this));
		}
		return editButton;
	}

	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new JPanel();
			buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			buttonPanel.setLayout(new FlowLayout());
			buttonPanel.setBorder(LayoutUtil.createDialogBorder());
			buttonPanel.add(getEditButton(), null);
		}
		return buttonPanel;
	}

	final JComboBox getDateCombo()
	{
		if (dateCombo == null)
		{
			dateCombo = new JComboBox();
			// Action events fire both on user picks and when PrevisionSelectionListener calls
			// setSelectedIndex, so actionPerformed also runs during refreshes.
			dateCombo.addActionListener(this);
		}
		return dateCombo;
	}

	public final ProjectListener getModelListener()
	{
		return modelListener;
	}

	public final ChangeListener2 getSelectionListener()
	{
		return selectionListener;
	}

	public final void actionPerformed(final ActionEvent e)
	{
		// Index -1 means nothing is chosen or the model is empty; in that case the selection is
		// sent with a null pathway.
		final int selectedIndex = getDateCombo().getSelectedIndex();
		CalageList pathway = null;
		if (selectedIndex != -1)
		{
			final PrevisionItem elementAt = (PrevisionItem) getDateCombo().getModel().getElementAt(selectedIndex);
			pathway = elementAt.getPrevision();
		}
		callback.setState(selection.withPathway(pathway));
	}

	private JPanel getTablePanel()
	{
		if (tablePanel == null)
		{
			tablePanel = new JPanel();
			// A preferred size of 100 by 100 gives the table area a small starting size. The
			// GridBag weights in initialize let it grow.
			tablePanel.setPreferredSize(new Dimension(100, 100));
			tablePanel.setLayout(new GridLayout());
			tablePanel.setBorder(BorderFactory.createTitledBorder(null, MetierMessages.getMessage("PREVISIONS"),
					TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			tablePanel.add(getScrollPane());
		}
		return tablePanel;
	}

	private JPanel getComboPanel()
	{
		if (comboPanel == null)
		{
			final GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			// The label sits in column 0 at its natural size. The combo sits in column 1 and takes
			// the remaining width (weightx 1.0).
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			final GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 0;
			comboPanel = new JPanel();
			comboPanel.setBorder(LayoutUtil.createDialogBorder());
			comboPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			comboPanel.setLayout(new GridBagLayout());
			comboPanel.add(getLabel(), gridBagConstraints6);
			comboPanel.add(getDateCombo(), gridBagConstraints7);
		}
		return comboPanel;
	}

	private JLabel getLabel()
	{
		if (label == null)
		{
			label = new JLabel();
			label.setAlignmentX(Component.LEFT_ALIGNMENT);
			label.setText(TaskMessages.translate("JPanelListePrevisions.4"));
		}
		return label;
	}

}
