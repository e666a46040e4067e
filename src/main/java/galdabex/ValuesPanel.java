/*
 * Panel showing a table of magnitudes, two read-only text areas for the selected row and a copy
 * button at the bottom. showData installs a GrandeursTableModel2 and selects its first row. Each
 * selection change runs updateDetail, which fills the first area with the row's detail text and
 * the second with its unit when the key is editable. ModelEventListener, returned by getListener,
 * refreshes rows and calls updateDetail when items are cleared or reset, and labelOnly picks a
 * plain label or a PathPanel as the header.
 */
package galdabex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public final class ValuesPanel extends ModelPanel implements ListSelectionListener {

    private ConfigurableTable table = null;
    private JTextArea valueArea = null;
    private JTextArea detailArea = null;
    private JScrollPane tableScroll = null;
    private JLabel messageLabel = null;
    private PathPanel messagePanel = null;
    /**
     * Fixed at construction; decides both the header component and where setMessage writes.
     */
    private boolean labelOnly;
    private JPanel copyPanel = null;
    private JButton copyButton = null;

    private ModelEventListener modelListener = new ModelEventListener(this);

    public ValuesPanel(boolean labelOnly) {
        super();

        this.labelOnly = labelOnly;

        // Grid rows: 0 header, 1 table, 2 value area, 3 detail area, 4 copy panel; rows 1 to 3
        // share spare height equally.
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.weighty = 0;
        constraints.weightx = 1.0;
        constraints.gridx = 0;
        constraints.gridy = 4;

        final GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.fill = GridBagConstraints.BOTH;
        constraints2.weighty = 1.0;
        constraints2.weightx = 1.0;
        constraints2.gridx = 0;
        constraints2.gridy = 1;
        constraints2.insets = LayoutUtil.defaultInsets();

        final GridBagConstraints constraints3 = new GridBagConstraints();
        constraints3.fill = GridBagConstraints.BOTH;
        constraints3.weighty = 1.0;
        constraints3.weightx = 1.0;
        constraints3.gridx = 0;
        constraints3.gridy = 3;
        constraints3.insets = LayoutUtil.defaultInsets();

        final GridBagConstraints constraints4 = new GridBagConstraints();
        constraints4.fill = GridBagConstraints.BOTH;
        constraints4.weighty = 1.0;
        constraints4.weightx = 1.0;
        constraints4.gridx = 0;
        constraints4.gridy = 2;
        constraints4.insets = LayoutUtil.defaultInsets();

        // The PathPanel header stretches across, while the plain label keeps its preferred width.
        final GridBagConstraints constraints5 = new GridBagConstraints();
        constraints5.insets = LayoutUtil.defaultInsets();
        constraints5.gridy = 0;
        constraints5.anchor = GridBagConstraints.WEST;
        constraints5.gridx = 0;
        constraints5.fill = GridBagConstraints.HORIZONTAL;

        final GridBagConstraints constraints6 = new GridBagConstraints();
        constraints6.insets = LayoutUtil.defaultInsets();
        constraints6.gridy = 0;
        constraints6.anchor = GridBagConstraints.WEST;
        constraints6.gridx = 0;

        this.setLayout(new GridBagLayout());

        if(labelOnly)
            this.add(getMessageLabel(), constraints6);
        else
            this.add(getMessagePanel(), constraints5);

        if (tableScroll == null) {
            tableScroll = new JScrollPane();
            tableScroll.setViewportView(getTable());
        }
	this.add(tableScroll, constraints2);

        this.add(getValueArea(), constraints4);

        this.add(getDetailArea(), constraints3);

        if (copyPanel == null) {
            copyPanel = new JPanel();
            copyPanel.setLayout(new GridBagLayout());
            if (copyButton == null) {
                copyButton = new JButton();
                copyButton.setText(UiMessages.translate("COPIER_TABLEAU"));
                // The copy button hands the current table model to CellTransferHandler through
                // CopyTableListener2.
                copyButton.addActionListener(new CopyTableListener2(this));
            }
            copyPanel.add(copyButton, null);
        }
        this.add(copyPanel, constraints);
    }

    final ConfigurableTable getTable() {
        if (table == null) {
            table = new ConfigurableTable();
            // Single selection keeps updateDetail working on one row.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The listener is added only when the table is first created, so it is registered
            // once.
            table.getSelectionModel().addListSelectionListener(this);
        }
        return table;
    }

    /**
     * Replaces the table model with one for the given registry. Selecting row 0 fires valueChanged,
     * which fills the detail areas. An empty model leaves nothing selected.
     */
    public final void showData(String desc, VariableRegistry project) {
        setMessage(desc);
        getTable().setDataModel(new GrandeursTableModel2(project));
        final TableModel underlyingModel = getTable().getUnderlyingModel();
        if (underlyingModel.getRowCount() > 0) {
            getTable().setRowSelectionInterval(0, 0);
        } else {
            getTable().clearSelection();
        }
    }

    private JTextArea getValueArea() {
        if (valueArea == null) {
            valueArea = new JTextArea();
            // Hidden until updateDetail has a selected row to show.
            valueArea.setVisible(false);
            valueArea.setEditable(false);
        }
        return valueArea;
    }

    private JTextArea getDetailArea() {
        if (detailArea == null) {
            detailArea = new JTextArea();
            // Hidden until updateDetail finds a selected row whose key is editable and has a
            // non-null unit.
            detailArea.setVisible(false);
            detailArea.setEditable(false);
        }
        return detailArea;
    }

    public final void valueChanged(ListSelectionEvent e) {
        updateDetail();
    }

    final void updateDetail() {
        // -1 means nothing is selected.
        final int index = getTable().getSelectedModelRow();
        if (index == -1) {
            getValueArea().setVisible(false);
        } else {
            // The cast assumes the model set by showData; any other model throws
            // ClassCastException.
            final GrandeursTableModel2 model = (GrandeursTableModel2) getTable().getUnderlyingModel();
            final GrandeurRow row = model.getRow(index);
            String text = row.getDetailText();
            getValueArea().setText(text);
            getValueArea().setVisible(true);
            // Example: an editable key with unit kg shows kg in the second area; a non-editable
            // key or a null unit falls through and hides it.
            text = (row.getKey().isEditable()) ? row.getKey().getUnit() : null;
            if (text != null) {
                getDetailArea().setText(text);
                getDetailArea().setVisible(true);
                return;
            }
        }
        // Reached with no selection or no unit, so the second area is hidden in both cases.
        getDetailArea().setVisible(false);
    }

    private JLabel getMessageLabel() {
        if (messageLabel == null) {
            messageLabel = new JLabel();
        }
        return messageLabel;
    }

    private PathPanel getMessagePanel() {
        if (messagePanel == null) {
            messagePanel = new PathPanel();
        }
        return messagePanel;
    }

    @Override
    public final ProjectListener getListener() {
        return modelListener;
    }

    public final void setMessage(String text) {
        // A null message hides the header text instead of clearing it; the previous text stays set
        // but invisible.
        if (text != null) {
            if(labelOnly) {
                getMessageLabel().setText(text);
                getMessageLabel().setVisible(true);
            } else {
                getMessagePanel().getTextArea().setText(text);
                getMessagePanel().getTextArea().setVisible(true);
            }
        } else {
            if(labelOnly)
                getMessageLabel().setVisible(false);
            else
                getMessagePanel().getTextArea().setVisible(false);
        }
    }

}
