/*
 * Builds a new grouping from the modalities of an existing group. The combo lists the registry's
 * groups after GroupingCreator.removeSingletons; every selection, and the constructor once, call
 * loadGroup, which rebuilds the table from that group and the project's site collection and clears
 * the list of new names. The Add and Remove buttons edit that list and mirror each change into the
 * table model through addChoice and removeChoice. The OK button stops table editing, then passes
 * the selected group's key, the table entries and the two name fields to
 * Project.addCollectionItem, closing only when that succeeds. One actionPerformed serves the combo
 * and both list buttons, telling them apart by event source.
 */
package galdabex;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Dialog that allows user to define new group of modalities
 *
 */
public final class RegroupementDialog extends JDialog implements ActionListener {
	
    /**
     * Widget fields start null and are created by their getters on first call; the getters then
     * keep returning the same instance, which actionPerformed relies on to identify event sources.
     */
    private JPanel mainPanel = null;
    private JPanel comboPanel = null;
    private JLabel comboLabel = null;
    private JComboBox groupCombo = null;
    private JPanel listPanel = null;
    private JList itemList = null;
    private JPanel listButtonPanel = null;
    private JButton addButton = null;
    private JButton removeButton = null;
    private JPanel tablePanel = null;
    private JScrollPane tableScroll = null;
    private JTable table = null;
    private JPanel namePanel = null;
    private JLabel shortNameLabel = null;
    private JTextField shortNameField = null;
    private JLabel longNameLabel = null;
    private JTextField longNameField = null;
    private JPanel buttonPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    /**
     * Supplies the site collection used by loadGroup and receives the new grouping in the OK
     * handler.
     */
    Project service;

	/**
     * Create new dialog for group creation.
     */
    public RegroupementDialog(VariableRegistry registry, Project service, Frame frame) {
        super(frame);
        this.service = service;
        setTitle(BundleMessages.getMessage("JDialogRegroupement.3"));
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setContentPane(getMainPanel());
        // The dialog itself handles combo selections; each one reloads the table through
        // actionPerformed.
        getComboBox().addActionListener(this);
        // Replaces the combo's initial empty model with the groups left after removeSingletons.
        getComboBox().setModel(new ClassComboBoxModel(this, GroupingCreator.removeSingletons(registry)));
        // The list buttons share the same actionPerformed as the combo.
        getAddButton().addActionListener(this);
        getRemoveButton().addActionListener(this);
        // Loads the table for the combo's current selection so the dialog opens with data before
        // any selection event.
        loadGroup(((ClassComboBoxModel)getComboBox().getModel()).getSelectedValue());
        // Packs to the preferred sizes of the five stacked panels.
        this.pack();
    }

    /**
     * Get main panel, create it if necessary.
     * Main panel contains all other panels.
     * @return main panel
     */
    private JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            // Calling getMainPanel here is safe because mainPanel was assigned just above, so the
            // getter returns it without recursion.
            mainPanel.setLayout(new BoxLayout(getMainPanel(), BoxLayout.Y_AXIS));
            mainPanel.add(getComboPanel(), null);
            mainPanel.add(getListPanel(), null);
            mainPanel.add(getTablePanel(), null);
            mainPanel.add(getNamePanel(), null);
            mainPanel.add(getButtonPanel(), null);
        }
        return mainPanel;
    }

	
    /**
     * Get panel containing combo box, create it if necessary.
     * @return combo panel
     */
    private JPanel getComboPanel() {
        // Label in column 0 and combo in column 1; only the combo fills horizontally.
        if (comboPanel == null) {
        	GridBagConstraints gbc = new GridBagConstraints();
        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.gridx = 0;
        	gbc.gridy = 0;
        	gbc.insets = LayoutUtil.defaultInsets();
            GridBagConstraints gbcComboBox = new GridBagConstraints();
            gbcComboBox.fill = GridBagConstraints.HORIZONTAL;
            gbcComboBox.anchor = GridBagConstraints.WEST;
            gbcComboBox.gridx = 1;
            gbcComboBox.gridy = 0;
            gbcComboBox.insets = LayoutUtil.defaultInsets();
            comboLabel = new JLabel();
            comboLabel.setText(BundleMessages.getMessage("JDialogRegroupement.4"));
            comboPanel = new JPanel();
            comboPanel.setLayout(new GridBagLayout());
            // All titled borders in this dialog share the same bold 12-point font and dark gray
            // colour.
            comboPanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogRegroupement.5"), TitledBorder.DEFAULT_JUSTIFICATION, 
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            comboPanel.add(comboLabel, gbc);
            comboPanel.add(getComboBox(), gbcComboBox);
        }
        return comboPanel;
    }

    /**
     * Get list panel, create it if necessary.
     * List shows modalities of the new group.
     * @return items panel
     */
    private JPanel getListPanel() {
        // The list scroll pane takes all spare space in column 0 (weights 1), and the button panel
        // sits in column 1.
        if (listPanel == null) {
            listPanel = new JPanel();
            GridBagConstraints gbcList = new GridBagConstraints();
            gbcList.fill = GridBagConstraints.BOTH;
            gbcList.weighty = 1.0;
            gbcList.weightx = 1.0;
            gbcList.insets = LayoutUtil.defaultInsets();
            GridBagConstraints gbcButton = new GridBagConstraints();
            gbcButton.gridx = 1;
            gbcButton.gridy = 0;
            gbcButton.insets = LayoutUtil.defaultInsets();
            listPanel.setLayout(new GridBagLayout());
            listPanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogRegroupement.6"), TitledBorder.DEFAULT_JUSTIFICATION, 
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            listPanel.add(getListScrollPane(), gbcList);
            listPanel.add(getListButtonPanel(), gbcButton);
        }
        return listPanel;
    }
    
    private JScrollPane listScroll = null;
    
    /**
     * Wraps the list of new names so long lists scroll.
     */
    private JScrollPane getListScrollPane() {
        if (listScroll == null) {
            listScroll = new JScrollPane();
            listScroll.setViewportView(getItemList());
        }
        return listScroll;
    }

	
	/**
     * Get add and remove buttons.
     * @return add and remove button panel.
     */
    private JPanel getListButtonPanel() {
        if (listButtonPanel == null) {
        	// Two rows and one column stack Add above Remove with equal sizes.
        	GridLayout layout = new GridLayout();
        	layout.setRows(2);
        	layout.setColumns(1);
            listButtonPanel = new JPanel();
            listButtonPanel.setLayout(layout);
            listButtonPanel.add(getAddButton(), null);
            listButtonPanel.add(getRemoveButton(), null);
        }
        return listButtonPanel;
    }

    /**
     * Get table panel, create it if necessary.
     * Table shows modalities available to create a new group.
     * @return table  panel
     */
    private JPanel getTablePanel() {
        // The table scroll pane fills the whole panel in both directions.
        if (tablePanel == null) {
        	GridBagConstraints gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weighty = 1;
            gbc.weightx = 1;
            tablePanel = new JPanel();
            tablePanel.setLayout(new GridBagLayout());
            tablePanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogRegroupement.9"), TitledBorder.DEFAULT_JUSTIFICATION, 
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            tablePanel.add(getTableScrollPane(), gbc);
        }
        return tablePanel;
    }
    
    /**
     * Wraps the table so it scrolls.
     */
    private JScrollPane getTableScrollPane() {
    	if (tableScroll == null) {
    		tableScroll = new JScrollPane();
    		tableScroll.setViewportView(getTable());
    	}
    	return tableScroll;
    }

    /**
     * Get names panel, create it if necessary.
     * Names panel displays new group name and abbreviation.
     * @return names panel
     */
    private JPanel getNamePanel() {
        if (namePanel == null) {
            // The long-name field sits in row 0 and the short-name field in row 1, each in column
            // 1 with weightx 1 so the fields take the spare width and the labels stay left-aligned
            // in column 0.
            GridBagConstraints gbcNamefield = new GridBagConstraints();
            gbcNamefield.fill = GridBagConstraints.HORIZONTAL;
            gbcNamefield.gridy = 0;
            gbcNamefield.weightx = 1.0;
            gbcNamefield.gridx = 1;
            GridBagConstraints gbcNameLabel = new GridBagConstraints();
            gbcNameLabel.anchor = GridBagConstraints.WEST;
            gbcNameLabel.gridy = 0;
            gbcNameLabel.gridx = 0;
            longNameLabel = new JLabel();
            longNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_COURT")));
            GridBagConstraints gbcAbbField = new GridBagConstraints();
            gbcAbbField.fill = GridBagConstraints.HORIZONTAL;
            gbcAbbField.gridy = 1;
            gbcAbbField.weightx = 1.0;
            gbcAbbField.gridx = 1;
            GridBagConstraints gbcAbbLabel = new GridBagConstraints();
            gbcAbbLabel.anchor = GridBagConstraints.WEST;
            gbcAbbLabel.gridy = 1;
            gbcAbbLabel.gridx = 0;
            shortNameLabel = new JLabel();
            shortNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_LONG")));
            namePanel = new JPanel();
            namePanel.setLayout(new GridBagLayout());
            namePanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogRegroupement.12"), TitledBorder.DEFAULT_JUSTIFICATION,
            		TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            namePanel.add(shortNameLabel, gbcAbbLabel);
            namePanel.add(getShortNameField(), gbcAbbField);
            namePanel.add(longNameLabel, gbcNameLabel);
            namePanel.add(getLongNameField(), gbcNamefield);
        }
        return namePanel;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());
            buttonPanel.add(getOkButton(), null);
            buttonPanel.add(getCancelButton(), null);
        }
        return buttonPanel;
    }

    /**
     * Created with a ClassComboBoxModel built from null; the constructor installs the real model
     * right after.
     */
    final JComboBox getComboBox() {
        if (groupCombo == null) {
            groupCombo = new JComboBox(new ClassComboBoxModel(this, null));
        }
        return groupCombo;
    }

    private JList getItemList() {
        if (itemList == null) {
            // actionPerformed casts the list model to DefaultListModel, so the list must keep that
            // type; loadGroup installs a new one for each group.
            itemList = new JList(new DefaultListModel());
        }
        return itemList;
    }

    private JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton();
            addButton.setText(BundleMessages.getMessage("JDialogRegroupement.7"));
        }
        return addButton;
    }

    private JButton getRemoveButton() {
        if (removeButton == null) {
            removeButton = new JButton();
            removeButton.setText(BundleMessages.getMessage("JDialogRegroupement.8"));
        }
        return removeButton;
    }

    final JTable getTable() {
        if (table == null) {
            // Created with no group or sites; loadGroup replaces this model during construction.
            RegroupementTableModel model = new RegroupementTableModel(null, null);
            table = new JTable(model);
            // Table transfers go through TableTransferHandler.
            table.setTransferHandler(new TableTransferHandler());
            // Editor setup must follow model creation because it works on this table's column
            // model.
            model.setupEditor(table.getColumnModel());
            // Stops cell editing on focus loss so typed values reach the model when another
            // control is clicked.
            table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        }
        return table;
    }

    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(ButtonLabels.getValidateLabel());
            okButton.addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent e) {
                	// stop table's editing
                	if (LayoutUtil.stopTableEditing(getTable())) {
                        // Cleared by the catch block so the success message and dispose run only
                        // when addCollectionItem completed.
                        boolean ok = true;
                        // try to create group
                		try {
                			// The new grouping combines the selected group's key, the table
                			// entries and the two typed names.
                			ClassComboBoxModel comboModel = (ClassComboBoxModel)getComboBox().getModel();
                			RegroupementTableModel tableModel = (RegroupementTableModel)getTable().getModel();
                			service.addCollectionItem(comboModel.getSelectedValue().getKey(), tableModel.getEntries(), 
                										getLongNameField().getText(), getShortNameField().getText());
                		}
                		catch (Exception ex) {
                     // Show message when exception occurs
                			ok = false;
                			// The exception's own message is shown, and the dialog stays open for
                			// correction.
                			JOptionPane.showMessageDialog(RegroupementDialog.this, ex.getMessage(), BundleMessages.getMessage("JDialogRegroupement.20"),
                            JOptionPane.ERROR_MESSAGE);
                		}
                		// if no exception thrown, dialog should close
			// let user know about update too
                		if (ok) {
                			// Confirms success before closing the dialog.
                			JOptionPane.showMessageDialog(RegroupementDialog.this, BundleMessages.getMessage("JDialogRegroupement.21"),
								  								   BundleMessages.getMessage("JDialogRegroupement.22"),
								  								   JOptionPane.INFORMATION_MESSAGE);
                			RegroupementDialog.this.dispose();
                		}
                	}
                }
            });
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(ButtonLabels.getCancelLabel());
            cancelButton.addActionListener(new ActionListener() {
                @Override
                public final void actionPerformed(ActionEvent e) {
                    // Closes without sending anything to the project.
                    RegroupementDialog.this.dispose();
                }
            });
        }
        return cancelButton;
    }
    
    final JTextField getShortNameField() {
        if (shortNameField == null) {
            shortNameField = new JTextField();
        }
        return shortNameField;
    }
    
    final JTextField getLongNameField() {
        if (longNameField == null) {
            longNameField = new JTextField();
        }
        return longNameField;
    }

   /*
    * (non-Javadoc)
    *
    * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
    */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // Sources are compared by identity, which works because the getters always return the same
        // components.
        if (e.getSource() == getComboBox()) {
            // ask for update table
            loadGroup(((ClassComboBoxModel)getComboBox().getModel()).getSelectedValue());
        }
        else if (e.getSource() == getAddButton()) {
            // add item to group
            String modaliteName =
                JOptionPane.showInputDialog(this, BundleMessages.getMessage("JDialogRegroupement.15"));
            // null means the input dialog was cancelled; nothing changes.
            if (modaliteName == null) {
                return;
            }
            // Trimmed first, so input made only of spaces becomes empty and is rejected below.
            modaliteName = modaliteName.trim();
            if (modaliteName.length() == 0) {
                JOptionPane.showMessageDialog(this, BundleMessages.getMessage("JDialogRegroupement.16"),
                                              BundleMessages.getMessage("JDialogRegroupement.17"),
                                              JOptionPane.ERROR_MESSAGE);
                return;
            }
            DefaultListModel listModel = (DefaultListModel)getItemList().getModel();
            for (int i = 0; i < listModel.getSize(); i++) {
                // Case-insensitive check: with "nord" already listed, "Nord" is refused.
                if (listModel.getElementAt(i).toString().equalsIgnoreCase(modaliteName)) {
                    JOptionPane.showMessageDialog(this, BundleMessages.getMessage("JDialogRegroupement.18"),
                                                  BundleMessages.getMessage("JDialogRegroupement.19"),
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
            // List and table model are updated together so the table's choices stay in step with
            // the list.
            listModel.addElement(modaliteName);
            RegroupementTableModel tableModel = (RegroupementTableModel)getTable().getModel();
            tableModel.addChoice(modaliteName);
        }
        else if (e.getSource() == getRemoveButton()) {
            // remove item to group
            int selectedIndex = getItemList().getSelectedIndex();
            // -1 when nothing is selected; nothing is removed.
            if (selectedIndex == -1) {
                return;
            }
            DefaultListModel listModel = (DefaultListModel)getItemList().getModel();
            RegroupementTableModel tableModel = (RegroupementTableModel)getTable().getModel();
            // The name is read from the selection before the list entry is removed, since removing
            // first would lose it.
            tableModel.removeChoice(getItemList().getSelectedValue().toString());
            listModel.remove(selectedIndex);
        }
    }

    private void loadGroup(ResultGroup selectedValue) {
        // A fresh list model drops names added for the previous group, matching the new table
        // model, which does not know them.
        getItemList().setModel(new DefaultListModel());
        // Built from the selected group and the project's current site collection.
        RegroupementTableModel model = new RegroupementTableModel(selectedValue, service.getModel().getSiteCollection());
        getTable().setModel(model);
        // Setting a model makes JTable rebuild its columns when autoCreateColumnsFromModel is true
        // (the default), dropping editors and renderers, so both are set up again here.
        model.setupEditor(getTable().getColumnModel());
        AppHelpers.setColumnRenderers(getTable());
    }
}
