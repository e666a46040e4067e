/*
 * Builds a dialog in which the user picks one result group from a combo box, edits a table built
 * from that group and the project's site collection, and saves the values as a new quantity with a
 * short name, a long name and a unit. The constructor registers the dialog as the combo's action
 * listener, installs a SelectionComboModel built from the registry, packs, and then selects the
 * first entry, which runs actionPerformed to install the table model. SaveListener reads
 * formulaService, the combo, the table and the three fields; CloseListener only disposes the
 * dialog. Each component is created once, by a lazy getter.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Quantity creation dialog box.
 *
 */
public final class QuantityDialog extends JDialog implements ActionListener {

    /**
     * Used by actionPerformed for the site collection, and by SaveListener, which calls
     * addMappedItem on it.
     */
    Project formulaService;
    private JPanel mainPanel = null;
    private JPanel selectionPanel = null;
    private JLabel comboLabel = null;
    private JComboBox comboBox = null;
    private JPanel tablePanel = null;
    private JScrollPane tableScrollPane = null;
    private JTable table = null;
    private JPanel buttonPanel = null;
    private JButton saveButton = null;
    private JButton closeButton = null;

    private JPanel detailsPanel = null;
    private JLabel longNameLabel = null;
    private JTextField longNameField = null;
    private JLabel shortNameLabel = null;
    private JTextField shortNameField = null;
    private JLabel unitLabel = null;
    private JTextField unitField = null;

    /**
     * Constructor.
     *
     * @param registry the variable registry
     * @param service the quantity service
     */
    public QuantityDialog(VariableRegistry registry, Project service, Frame owner) {
        super(owner);
        this.formulaService = service;
        this.setTitle(BundleMessages.getMessage("JDialogQuantification.3"));
        // getMainPanel creates the combo with an empty placeholder model, because its registry
        // argument is null; the populated model replaces it below.
        this.setContentPane(getMainPanel());
        // The listener is attached before the real model and the first selection, so the
        // setSelectedIndex(0) call below reaches actionPerformed.
        getComboBox().addActionListener(this);
        getComboBox().setModel(new SelectionComboModel(this, registry));
        this.pack();
        // Selecting index 0 fires the combo's action event, which installs the table model for the
        // first group. The dialog is packed before that model exists.
        getComboBox().setSelectedIndex(0);
    }

    /**
     * This method initializes mainPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        // The constraints are rebuilt on every call but only used on the first. Rows are:
        // selection 0, table 1, details 2, buttons 3. Only the table panel has weights, so it
        // alone takes extra height when the dialog is resized.
        GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
        buttonPanelConstraints.gridx = 0;
        buttonPanelConstraints.anchor = GridBagConstraints.WEST;
        buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        buttonPanelConstraints.gridy = 3;
        GridBagConstraints tablePanelConstraints = new GridBagConstraints();
        tablePanelConstraints.gridx = 0;
        tablePanelConstraints.anchor = GridBagConstraints.WEST;
        tablePanelConstraints.fill = GridBagConstraints.BOTH;
        tablePanelConstraints.weightx = 1.0D;
        tablePanelConstraints.weighty = 1.0D;
        tablePanelConstraints.gridy = 1;
        GridBagConstraints detailsPanelConstraints = new GridBagConstraints();
        detailsPanelConstraints.gridx = 0;
        detailsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        detailsPanelConstraints.anchor = GridBagConstraints.WEST;
        detailsPanelConstraints.gridy = 2;
        GridBagConstraints selectionPanelConstraints = new GridBagConstraints();
        selectionPanelConstraints.gridx = 0;
        selectionPanelConstraints.anchor = GridBagConstraints.WEST;
        selectionPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        selectionPanelConstraints.gridy = 0;
        // The null check stops a repeat call from adding the sections again.
        if (mainPanel == null) {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getSelectionPanel(), selectionPanelConstraints);
            mainPanel.add(getTablePanel(), tablePanelConstraints);
            mainPanel.add(getDetailsPanel(), detailsPanelConstraints);
            mainPanel.add(getButtonPanel(), buttonPanelConstraints);
        }
        return mainPanel;
    }

    /**
     * This method initializes selectionPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSelectionPanel() {
        if (selectionPanel == null) {
            // The label is in column 0 and the combo in column 1, filling horizontally; both use
            // the LayoutUtil.defaultInsets() spacing.
            GridBagConstraints comboConstraints = new GridBagConstraints();
            comboConstraints.anchor = GridBagConstraints.WEST;
            comboConstraints.gridx = 1;
            comboConstraints.gridy = 0;
            comboConstraints.fill = GridBagConstraints.HORIZONTAL;
            comboConstraints.insets = LayoutUtil.defaultInsets();
            GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.anchor = GridBagConstraints.WEST;
            labelConstraints.gridy = 0;
            labelConstraints.gridx = 0;
            labelConstraints.insets = LayoutUtil.defaultInsets();
            comboLabel = new JLabel();
            comboLabel.setText(BundleMessages.getMessage("JDialogQuantification.4"));
            selectionPanel = new JPanel();
            selectionPanel.setLayout(new GridBagLayout());
            selectionPanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogQuantification.5"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            selectionPanel.add(comboLabel, labelConstraints);
            selectionPanel.add(getComboBox(), comboConstraints);
        }
        return selectionPanel;
    }

    /**
     * This method initializes comboBox.
     *
     * @return javax.swing.JComboBox
     */
    final JComboBox getComboBox() {
        // The placeholder model built here is empty because its registry is null. The casts in
        // actionPerformed and SaveListener rely on every installed model being a
        // SelectionComboModel.
        if (comboBox == null) {
            comboBox = new JComboBox(new SelectionComboModel(this, null));
        }
        return comboBox;
    }

    /**
     * This method initializes tablePanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTablePanel() {
        // BOTH fill with weights of 1 lets the table's scroll pane fill the whole panel.
        GridBagConstraints tableScrollPaneConstraints = new GridBagConstraints();
        tableScrollPaneConstraints.fill = GridBagConstraints.BOTH;
        tableScrollPaneConstraints.weighty = 1.0D;
        tableScrollPaneConstraints.weightx = 1.0D;
        if (tablePanel == null) {
            tablePanel = new JPanel();
            tablePanel.setLayout(new GridBagLayout());
            tablePanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogQuantification.6"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            tablePanel.add(getTableScrollPane(), tableScrollPaneConstraints);
        }
        return tablePanel;
    }

    /**
     * This method initializes tableScrollPane.
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            // Putting the table in a scroll pane's viewport also makes Swing show its column
            // header.
            tableScrollPane.setViewportView(getTable());
        }
        return tableScrollPane;
    }

    /**
     * This method initializes table.
     *
     * @return javax.swing.JTable
     */
    final JTable getTable() {
        if (table == null) {
            // One JTable lasts for the whole dialog; actionPerformed swaps its model instead of
            // replacing the table.
            table = new JTable();
            // Transfers on the table, such as copy and paste, go through TableTransferHandler.
            table.setTransferHandler(new TableTransferHandler());
            // This Swing client property ends cell editing when the table loses focus, so an edit
            // in progress is committed, or cancelled if it can't be committed, before focus moves
            // to another component.
            table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        }
        return table;
    }

    /**
     * This method initializes buttonPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());
            // Save is placed to the left of Close in the flow.
            buttonPanel.add(getSaveButton(), null);
            buttonPanel.add(getCloseButton(), null);
        }
        return buttonPanel;
    }

    /**
     * This method initializes saveButton.
     *
     * @return javax.swing.JButton
     */
    private JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton();
            saveButton.setText(ButtonLabels.getValidateLabel());
            // SaveListener ends table editing, saves through formulaService and disposes the
            // dialog only on success.
            saveButton.addActionListener(new SaveListener(this));
        }
        return saveButton;
    }

    /**
     * This method initializes closeButton.
     *
     * @return javax.swing.JButton
     */
    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setText(ButtonLabels.getCancelLabel());
            // CloseListener disposes the dialog without saving.
            closeButton.addActionListener(new CloseListener(this));
        }
        return closeButton;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Runs on every combo selection, including the one the constructor makes. The cast holds
        // because only SelectionComboModel instances are installed on the combo.
        SelectionComboModel model = (SelectionComboModel) getComboBox().getModel();
        ModalityItem selected = model.getSelected();
        ResultGroup selectedGroup = null;
        // With no selected item, selectedGroup stays null.
        if (selected != null) {
            selectedGroup = selected.getSource();
        }
        // Saving is only possible when a group is selected. For a null group the table model is
        // still replaced, so the previous group's model does not stay in place.
        getSaveButton().setEnabled(selectedGroup != null);
        // A new model is built for each selection from the group and the project's site
        // collection; values typed before the selection changed stay with the discarded model.
        QuantificationTableModel tableModel = new QuantificationTableModel(selectedGroup,
                formulaService.getModel().getSiteCollection());
        getTable().setModel(tableModel);
        // By default, setting a new model makes JTable rebuild its columns, which drops any
        // renderers set on the old columns, so they are applied again after every model change.
        AppHelpers.setColumnRenderers(getTable());
    }

    /**
     * This method initializes detailsPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDetailsPanel() {
        if (detailsPanel == null) {
            // Labels are in column 0, anchored west; fields are in column 1 with horizontal fill
            // and weightx 1 so they take the extra width. Rows are short name 0, long name 1, unit
            // 2.
            GridBagConstraints unitFieldConstraints = new GridBagConstraints();
            unitFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            unitFieldConstraints.gridy = 2;
            unitFieldConstraints.weightx = 1.0D;
            unitFieldConstraints.gridx = 1;
            GridBagConstraints unitLabelConstraints = new GridBagConstraints();
            unitLabelConstraints.anchor = GridBagConstraints.WEST;
            unitLabelConstraints.gridy = 2;
            unitLabelConstraints.gridx = 0;
            unitLabel = new JLabel();
            unitLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR_QUANTITATIVE.UNITE")));
            GridBagConstraints shortNameFieldConstraints = new GridBagConstraints();
            shortNameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            shortNameFieldConstraints.gridy = 0;
            shortNameFieldConstraints.weightx = 1.0D;
            shortNameFieldConstraints.gridx = 1;
            GridBagConstraints shortNameLabelConstraints = new GridBagConstraints();
            shortNameLabelConstraints.anchor = GridBagConstraints.WEST;
            shortNameLabelConstraints.gridy = 0;
            shortNameLabelConstraints.gridx = 0;
            shortNameLabel = new JLabel();
            shortNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_COURT")));
            GridBagConstraints longNameFieldConstraints = new GridBagConstraints();
            longNameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            longNameFieldConstraints.gridy = 1;
            longNameFieldConstraints.weightx = 1.0D;
            longNameFieldConstraints.gridx = 1;
            GridBagConstraints longNameLabelConstraints = new GridBagConstraints();
            longNameLabelConstraints.anchor = GridBagConstraints.WEST;
            longNameLabelConstraints.gridy = 1;
            longNameLabelConstraints.gridx = 0;
            longNameLabel = new JLabel();
            longNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_LONG")));
            detailsPanel = new JPanel();
            detailsPanel.setLayout(new GridBagLayout());
            detailsPanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogQuantification.15"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            // The add order does not matter; the gridy values decide placement.
            detailsPanel.add(longNameLabel, longNameLabelConstraints);
            detailsPanel.add(getLongNameField(), longNameFieldConstraints);
            detailsPanel.add(shortNameLabel, shortNameLabelConstraints);
            detailsPanel.add(getShortNameField(), shortNameFieldConstraints);
            detailsPanel.add(unitLabel, unitLabelConstraints);
            detailsPanel.add(getUnitField(), unitFieldConstraints);
        }
        return detailsPanel;
    }

    /**
     * This method initializes longNameField.
     *
     * @return javax.swing.JTextField
     */
    final JTextField getLongNameField() {
        // Package-private so SaveListener can read it; first created while the details panel is
        // being built.
        if (longNameField == null) {
            longNameField = new JTextField();
        }
        return longNameField;
    }

    /**
     * This method initializes shortNameField.
     *
     * @return javax.swing.JTextField
     */
    final JTextField getShortNameField() {
        if (shortNameField == null) {
            shortNameField = new JTextField();
        }
        return shortNameField;
    }

    /**
     * This method initializes unitField.
     *
     * @return javax.swing.JTextField
     */
    final JTextField getUnitField() {
        if (unitField == null) {
            unitField = new JTextField();
        }
        return unitField;
    }

}
