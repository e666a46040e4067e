/*
 * Shows the workspace's environments in a table with read-only detail fields and a copy button
 * below. The panel listens to its own table selection: selecting a row fills the three fields from
 * that environment's comment, section label and batch label, and losing the selection empties
 * them. The constructor wires the listener before installing the model and then selects the first
 * row, so the fields are filled at construction. Rename events in the same workspace reach the
 * table through SelectionRefreshListener, which refreshes the affected row.
 */
package galdabex;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public final class EnvironnementsPanel extends ModelPanel implements ListSelectionListener {
    Context context;
    /**
     * Created during field initialization with this; it only stores the reference, and reads
     * context and the table when an event arrives.
     */
    private SelectionRefreshListener refreshListener = new SelectionRefreshListener(this);
    private JLabel titleLabel = null;
    private JScrollPane scrollPane = null;
    private ConfigurableTable table = null;
    private JPanel listPanel = null;
    private JPanel fieldsPanel = null;
    private JLabel valueLabel = null;
    private JTextField nameField = null;
    private JLabel nameLabel = null;
    private JTextField codeField = null;
    private JLabel countLabel = null;
    private JTextField countField = null;
    private JPanel buttonPanel = null;
    private JButton copyButton = null;

    public EnvironnementsPanel(final Context c) {
        super();

        this.context = c;

        // Three stacked rows: the list panel at row 0 takes all spare height, while the fields
        // panel and button panel below stretch only horizontally.
        final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.weighty = 1.0D;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 0.0D;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 0.0D;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        this.setLayout(new GridBagLayout());
        this.add(this.getListPanel(), gridBagConstraints2);
        this.add(this.getFieldsPanel(), gridBagConstraints1);
        this.add(this.getButtonPanel(), gridBagConstraints);

        // The selection listener is added before the model and the initial selection, so
        // setRowSelectionInterval below fires valueChanged and fills the fields; reversing these
        // steps would leave them blank until the user picks a row.
        this.getTable().getSelectionModel().addListSelectionListener(this);
        // The model sorts the workspace associations, so row 0 is the first environment in
        // comparator order.
        this.getTable().setDataModel(new EnvironnementTableModel(this.context.getWorkspace().getAssociations()));

        final TableModel model = this.getTable().getUnderlyingModel();

        // With no rows there is nothing to select, so the selection is cleared and the fields keep
        // their empty text.
        if (model.getRowCount() > 0) {
            this.getTable().setRowSelectionInterval(0, 0);
        }
        else {
            this.getTable().clearSelection();
        }
    }

    /**
     * Puts the title label and the scroll pane in one column; the scroll pane at row 1 takes all
     * spare space in both directions. The panel declares a fixed 100 by 100 preferred size instead
     * of one derived from the table.
     */
    private JPanel getListPanel() {
        if (this.listPanel == null) {
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.insets = LayoutUtil.defaultInsets();
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = LayoutUtil.defaultInsets();
            this.titleLabel = new JLabel();
            this.titleLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("ENVIRONNEMENTS")));
            this.listPanel = new JPanel();
            this.listPanel.setPreferredSize(new Dimension(100, 100));
            this.listPanel.setLayout(new GridBagLayout());
            this.listPanel.add(this.titleLabel, gridBagConstraints);
            this.listPanel.add(this.getScrollPane(), gridBagConstraints1);
        }
        return this.listPanel;
    }

    /**
     * Lays out a two-column grid of three label and field pairs: labels sit in column 0 anchored
     * west, fields in column 1 fill and take all spare width. Row 0 pairs the comment label with
     * nameField, row 1 nameLabel with codeField, and row 2 countLabel with countField.
     */
    private JPanel getFieldsPanel() {
        if (this.fieldsPanel == null) {
            final GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.BOTH;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0D;
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.insets = LayoutUtil.defaultInsets();
            final GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 2;
            gridBagConstraints4.anchor = GridBagConstraints.WEST;
            gridBagConstraints4.insets = LayoutUtil.defaultInsets();
            this.countLabel = new JLabel();
            this.countLabel.setText(ExploMessages.getMessage("JPanelExploEnvironnements.4"));
            final GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.gridx = 1;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.insets = LayoutUtil.defaultInsets();
            final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = LayoutUtil.defaultInsets();
            this.nameLabel = new JLabel();
            this.nameLabel.setText(ExploMessages.getMessage("JPanelExploEnvironnements.5"));
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0D;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.insets = LayoutUtil.defaultInsets();
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.insets = LayoutUtil.defaultInsets();
            this.valueLabel = new JLabel();
            this.valueLabel.setText(AppHelpers.withColon(MetierMessages.getCommentaire()));
            this.fieldsPanel = new JPanel();
            this.fieldsPanel.setLayout(new GridBagLayout());
            this.fieldsPanel.add(this.valueLabel, gridBagConstraints);
            this.fieldsPanel.add(this.getNameField(), gridBagConstraints1);
            this.fieldsPanel.add(this.nameLabel, gridBagConstraints2);
            this.fieldsPanel.add(this.getCodeField(), gridBagConstraints3);
            this.fieldsPanel.add(this.countLabel, gridBagConstraints4);
            this.fieldsPanel.add(this.getCountField(), gridBagConstraints5);
        }
        return this.fieldsPanel;
    }

    private JScrollPane getScrollPane() {
        if (this.scrollPane == null) {
            this.scrollPane = new JScrollPane();
            this.scrollPane.setViewportView(this.getTable());
        }
        return this.scrollPane;
    }

    final ConfigurableTable getTable() {
        if (this.table == null) {
            this.table = new ConfigurableTable();

            // Swing's terminateEditOnFocusLost property ends any cell edit when the table loses
            // focus instead of leaving the editor open.
            this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        }
        return this.table;
    }

    /**
     * All three detail fields are read-only; only valueChanged writes to them.
     */
    private JTextField getNameField() {
        if (this.nameField == null) {
            this.nameField = new JTextField();
            this.nameField.setEditable(false);
        }
        return this.nameField;
    }

    private JTextField getCodeField() {
        if (this.codeField == null) {
            this.codeField = new JTextField();
            this.codeField.setEditable(false);
        }
        return this.codeField;
    }

    private JTextField getCountField() {
        if (this.countField == null) {
            this.countField = new JTextField();
            this.countField.setEditable(false);
        }
        return this.countField;
    }

    private JPanel getButtonPanel() {
        if (this.buttonPanel == null) {
            this.buttonPanel = new JPanel();
            this.buttonPanel.setLayout(new FlowLayout());
            this.buttonPanel.add(this.getCopyButton(), null);
        }
        return this.buttonPanel;
    }

    /**
     * Built once; its handler copies from this panel's table through getTable.
     */
    private JButton getCopyButton() {
        if (this.copyButton == null) {
            this.copyButton = new JButton();
            this.copyButton.setText(UiMessages.translate("COPIER_TABLEAU"));
            this.copyButton.addActionListener(new EnvironnementsCopyListener(this));
        }
        return this.copyButton;
    }

    /**
     * A result of -1 means no selection and leaves selectedLot null, which clears the fields; any
     * other value is passed straight to the underlying model's getLot.
     */
    @Override
	public final void valueChanged(final ListSelectionEvent e) {
        final int selectedRow = this.getTable().getSelectedModelRow();
        Environment selectedLot = null;

        if (selectedRow != -1) {
            // The underlying model is used rather than getModel, since the table's model can be a
            // TableSorter wrapper that is not an EnvironnementTableModel.
            final EnvironnementTableModel model = (EnvironnementTableModel) this.getTable().getUnderlyingModel();

            selectedLot = model.getLot(selectedRow);
        }

        if (selectedLot == null) {
            this.getNameField().setText("");
            this.getCodeField().setText("");
            this.getCountField().setText("");
        }
        else {
            // nameField receives the comment, codeField the section label and countField the batch
            // label, so getSection and getBatch must not return null for a selected environment.
            this.getNameField().setText(selectedLot.getComment());
            this.getCodeField().setText(selectedLot.getSection().getLabel());
            this.getCountField().setText(selectedLot.getBatch().getLabel());
        }
    }

    /**
     * Returns the same SelectionRefreshListener instance on every call.
     */
    @Override
    public final ProjectListener getListener() {
        return this.refreshListener;
    }

}
