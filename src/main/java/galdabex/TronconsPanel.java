/*
 * Panel listing network lots in a table. Below the table it shows read-only details of the
 * selected lot and a button that copies the table. The constructor lays out three stacked rows,
 * installs the panel as the table's selection listener, swaps the table's placeholder model for
 * one built from the given lots, and selects the first row. Each selection change calls
 * refreshDetails, which reads the lot at the selected model row through the underlying
 * LotTableModel2. RowChangeListener, returned by getListener, repaints a finished lot's row and
 * calls refreshDetails when that lot is selected.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public final class TronconsPanel extends ModelPanel implements ListSelectionListener {
	
	private JPanel buttonPanel = null;
    /**
     * Handed out by getListener; it calls back into getTable and refreshDetails.
     */
    private RowChangeListener listener = null;
    private JButton copyButton = null;
    
    private JPanel networkPanel = null;
	private JPanel lotDetailsPanel = null;
    
    public TronconsPanel(Collection l) {
        listener = new RowChangeListener(this);
        
        GridBagConstraints gridBagConstraints;
        GridBagConstraints gridBagConstraints1;
        GridBagConstraints gridBagConstraints2;
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints2 = new GridBagConstraints();
        
        gridBagConstraints = new GridBagConstraints();
        // gridheight 0 is GridBagConstraints.REMAINDER, so the button row at gridy 2 is the last
        // in the column; with weighty 0 it keeps its preferred height.
        gridBagConstraints.gridheight = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.weighty = 0.0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0D;
        
        // The details row at gridy 1 stretches horizontally only, which leaves the extra height to
        // the table row.
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weighty = 0.0D;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0D;
        
        // The table row at gridy 0 is the only row with vertical weight, so it absorbs all
        // vertical resizing.
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        this.setLayout(new GridBagLayout());
        
        // Builds the networks label in row 0 and the scroll pane in row 1; creating the scroll
        // pane also creates the table through getTable.
        if (networkPanel == null) {
        	GridBagConstraints gridBagConstraints4;
        	GridBagConstraints gridBagConstraints5;
        	networkLabel = new JLabel();
        	gridBagConstraints5 = new java.awt.GridBagConstraints();
        	gridBagConstraints4 = new java.awt.GridBagConstraints();
        	
        	gridBagConstraints5.gridx = 0;
        	gridBagConstraints5.anchor = GridBagConstraints.WEST;
        	gridBagConstraints5.gridy = 0;
        	gridBagConstraints5.insets = LayoutUtil.defaultInsets();
        	
        	// Only the scroll pane has weight, so it takes the panel's spare space while the label
        	// keeps its size.
        	gridBagConstraints4.fill = GridBagConstraints.BOTH;
        	gridBagConstraints4.gridx = 0;
        	gridBagConstraints4.gridy = 1;
        	gridBagConstraints4.anchor = GridBagConstraints.WEST;
        	gridBagConstraints4.weightx = 1.0D;
        	gridBagConstraints4.weighty = 1.0D;
        	gridBagConstraints4.insets = LayoutUtil.defaultInsets();
        	networkLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("RESEAUX")));
        	networkPanel = new JPanel();
        	this.networkPanel.setLayout(new GridBagLayout());
        	networkPanel.add(networkLabel, gridBagConstraints5);
        	networkPanel.add(getNetworkScrollPane(), gridBagConstraints4);
        }
        this.add(this.networkPanel, gridBagConstraints2);
        
        // The details grid has three label/field rows. Column 0 holds labels anchored west with no
        // weight, and column 1 holds fields that share all of the horizontal weight.
        if (lotDetailsPanel == null) {
        	java.awt.GridBagConstraints gridBagConstraints13;
        	GridBagConstraints gridBagConstraints6;
        	GridBagConstraints gridBagConstraints7;
        	GridBagConstraints gridBagConstraints8;
        	GridBagConstraints gridBagConstraints9;
        	GridBagConstraints gridBagConstraints10;
        	
        	lengthTitleLabel = new JLabel();
        	gridBagConstraints10 = new GridBagConstraints();
        	gridBagConstraints9 = new GridBagConstraints();
        	gridBagConstraints8 = new GridBagConstraints();
        	gridBagConstraints7 = new GridBagConstraints();
        	gridBagConstraints6 = new GridBagConstraints();
        	gridBagConstraints13 = new java.awt.GridBagConstraints();
        	
        	gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        	gridBagConstraints13.gridy = 2;
        	gridBagConstraints13.weightx = 1.0D;
        	gridBagConstraints13.anchor = GridBagConstraints.WEST;
        	gridBagConstraints13.gridx = 1;
        	gridBagConstraints13.insets = LayoutUtil.defaultInsets();
        	gridBagConstraints10.gridx = 0;
        	gridBagConstraints10.anchor = GridBagConstraints.WEST;
        	gridBagConstraints10.gridy = 2;
        	gridBagConstraints10.insets = LayoutUtil.defaultInsets();
        	// This label sits in row 2 beside lengthField, which refreshDetails fills with a value
        	// divided by 1000, hence the km suffix.
        	lengthTitleLabel.setText(AppHelpers.withColon(ExploMessages.getMessage("JPanelExploLotsTroncons.1") + " (km)"));
        	gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        	gridBagConstraints9.gridy = 1;
        	gridBagConstraints9.weightx = 1.0D;
        	gridBagConstraints9.anchor = GridBagConstraints.WEST;
        	gridBagConstraints9.gridx = 1;
        	gridBagConstraints9.insets = LayoutUtil.defaultInsets();
        	gridBagConstraints8.gridx = 0;
        	gridBagConstraints8.anchor = GridBagConstraints.WEST;
        	gridBagConstraints8.gridy = 1;
        	gridBagConstraints8.insets = LayoutUtil.defaultInsets();
        	lengthLabel = new JLabel();
        	lengthLabel.setText(AppHelpers.withColon(ExploMessages.getMessage("JPanelExploLotsTroncons.0")));
        	gridBagConstraints7.gridx = 0;
        	gridBagConstraints7.gridy = 0;
        	gridBagConstraints7.anchor = GridBagConstraints.WEST;
        	gridBagConstraints7.insets = LayoutUtil.defaultInsets();
        	gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        	gridBagConstraints6.gridy = 0;
        	gridBagConstraints6.weightx = 1.0D;
        	gridBagConstraints6.gridx = 1;
        	gridBagConstraints6.anchor = GridBagConstraints.WEST;
        	gridBagConstraints6.insets = LayoutUtil.defaultInsets();
        	countLabel = new JLabel();
        	countLabel.setText(AppHelpers.withColon(MetierMessages.getCommentaire()));
        	lotDetailsPanel = new JPanel();
        	this.lotDetailsPanel.setLayout(new GridBagLayout());
        	// countLabel carries the comment caption and sits in row 0 beside nameField, which
        	// shows the lot comment. lengthLabel sits in row 1 beside countField, which shows the
        	// number of projects.
        	lotDetailsPanel.add(countLabel, gridBagConstraints7);
        	lotDetailsPanel.add(getNameField(), gridBagConstraints6);
        	lotDetailsPanel.add(lengthLabel, gridBagConstraints8);
        	lotDetailsPanel.add(getCountField(), gridBagConstraints9);
        	lotDetailsPanel.add(lengthTitleLabel, gridBagConstraints10);
        	lotDetailsPanel.add(getLengthField(), gridBagConstraints13);
        }
        this.add(lotDetailsPanel, gridBagConstraints1);
        
        if (buttonPanel == null) {
        	buttonPanel = new JPanel();
        	buttonPanel.setLayout(new FlowLayout());
        	buttonPanel.add(getCopyButton(), null);
        }
        this.add(buttonPanel, gridBagConstraints);
        
        // The listener is added before the data model and the first-row selection, so
        // setRowSelectionInterval below fires valueChanged and fills the details at once.
        this.getTable().getSelectionModel().addListSelectionListener(this);
        
        // Replaces the empty placeholder model created in getTable with the given lots, which the
        // model sorts.
        getTable().setDataModel(new LotTableModel2(this, l));
		
		AppHelpers.setColumnRenderers(getTable());
		
		
        // The row count is read from the underlying lot model; with no lots the selection is
        // cleared and the detail fields stay blank.
        Object af=getTable().getUnderlyingModel();
        if (((TableModel)af).getRowCount() > 0) {
			getTable().setRowSelectionInterval(0, 0);
        }
		else {
			getTable().clearSelection();
		}
    }
    
    private JButton getCopyButton() {
        // Created once; its CopyTableAction copies whatever model the table holds when the button
        // is clicked.
        if (copyButton == null) {
        	copyButton = new JButton();
        	copyButton.setText(UiMessages.translate("COPIER_TABLEAU"));
        	copyButton.addActionListener(new CopyTableAction(this));
        }
        return copyButton;
    }
    
    private JLabel networkLabel = null;
    private JScrollPane networkScrollPane = null;
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
    private JScrollPane getNetworkScrollPane() {
		// The scroll pane shows the table from getTable, so both refer to the single
		// ConfigurableTable instance.
		if (networkScrollPane == null) {
			networkScrollPane = new JScrollPane();
			networkScrollPane.setViewportView(getTable());
		}
		return networkScrollPane;
    }
	
    private ConfigurableTable table = null;
    final ConfigurableTable getTable() {
		if (table == null) {
			// Starts with an empty LotTableModel2 so that the table exists before the constructor
			// supplies the lots.
			table = new ConfigurableTable(new LotTableModel2(TronconsPanel.this, null));
			// This Swing client property makes the table stop any cell edit when it loses focus.
			table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		}
		return table;
    }
    
    private JLabel countLabel = null;
    private JTextField nameField = null;
    private JLabel lengthLabel = null;
    private JTextField countField = null;
    private JLabel lengthTitleLabel = null;
    private JTextField lengthField = null;
    /**
	 * This method initializes nameField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
    private JTextField getNameField() {
		// The three detail fields are display-only, and refreshDetails sets their text.
		if (nameField == null) {
			nameField = new JTextField();
			nameField.setEditable(false);
		}
		return nameField;
    }
    /**
	 * This method initializes countField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
    private JTextField getCountField() {
		if (countField == null) {
			countField = new JTextField();
			countField.setEditable(false);
		}
		return countField;
    }
    /**
	 * This method initializes lengthField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
    private JTextField getLengthField() {
		if (lengthField == null) {
			lengthField = new JTextField();
			lengthField.setEditable(false);
		}
		return lengthField;
    }
    @Override
    public final void valueChanged(ListSelectionEvent e) {
		// Every selection event, including intermediate ones, reruns the refresh, which depends
		// only on the current selection.
		refreshDetails();
    }
    final void refreshDetails() {
		// -1 means no selection and is checked below; any other value is used directly as a row
		// index into the underlying LotTableModel2.
		int index = getTable().getSelectedModelRow();
		Network lot = null;
		if (index != -1) {
			LotTableModel2 ltm = (LotTableModel2) getTable().getUnderlyingModel();
			lot = ltm.getLot(index);
		}
		// With no selection, all three fields are blanked.
		if (lot == null) {
			getNameField().setText("");
			getCountField().setText("");
			getLengthField().setText("");
		} else {
			getNameField().setText(lot.getComment());
			// The count field shows how many projects the lot holds.
			Collection content = lot.getProjects();
			int count = content.size();
			getCountField().setText(String.valueOf(count));
			double total;
			// somme des longueurs en mètres
			total = AppHelpers.sumValues(content);
			// The summed value is divided by 1000 before formatting; for example, a total of 12345
			// gives 12.345 to the Decimal3 formatter.
			double len = total;
			
			getLengthField().setText(FormatConfig.getDecimal3().formatDouble(len / 1000.0));
		}
    }
    @Override
    public final ProjectListener getListener() {
		return listener;
    }
    
}
