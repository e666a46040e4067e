/*
 * Shows one prevision taken from the current selection, with its name in a read-only header field
 * and its entries in a scrollable table. The selection starts as an empty Context, and
 * PanelListener replaces it on project changes and then calls refresh, which rebuilds the table
 * model and header text from it. The adapter and listener are created once per panel, and their
 * getters return those same instances, so callers register and later remove identical objects.
 */
package galdabex;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Shows the selected validation (a prevision over the checked period): a header with a title and
 * its read-only name, and a table of its entries below.
 */
public final class ForecastPanel extends JPanel {
    private JLabel titleLabel = null;
    private JScrollPane scrollPane = null;
    private ConfigurableTable table = null;
    private JPanel headerPanel = null;
    private JPanel tablePanel = null;
    private JTextField commentField = null;
    /**
     * PanelListener reassigns this before each refresh, and refresh reads its prevision through
     * getValidation.
     */
    Context selection = new Context();
    private PanelAdapter selectionAdapter = new PanelAdapter(
            this, (byte) 0);
    private PanelListener selectionListener = new PanelListener(
            this, (byte) 0);

    public ForecastPanel() {
        GridBagConstraints tablePanelConstraints, headerPanelConstraints;
        tablePanelConstraints = new GridBagConstraints();
        tablePanelConstraints.anchor = GridBagConstraints.WEST;
        tablePanelConstraints.gridx = 0;
        tablePanelConstraints.gridy = 1;
        // Only the table row has weights and fill BOTH, so it takes all extra space; the header
        // row above keeps its height and stretches only horizontally.
        tablePanelConstraints.weightx = 1.0D;
        tablePanelConstraints.weighty = 1.0D;
        tablePanelConstraints.fill = GridBagConstraints.BOTH;
        headerPanelConstraints = new GridBagConstraints();
        headerPanelConstraints.gridy = 0;
        headerPanelConstraints.anchor = GridBagConstraints.WEST;
        headerPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        headerPanelConstraints.gridx = 0;
        setLayout(new GridBagLayout());
        add(getHeaderPanel(), headerPanelConstraints);
        add(getTablePanel(), tablePanelConstraints);
    }

    private JPanel getTablePanel() {
        if (tablePanel == null) {
            tablePanel = new JPanel();
            // The small fixed preferred size keeps the table area from demanding the table's full
            // size, and the single-cell GridLayout makes the scroll pane fill the panel.
            tablePanel.setPreferredSize(new Dimension(100, 50));
            tablePanel.setLayout(new GridLayout());
            tablePanel.add(getTableScrollPane());
        }
        return tablePanel;
    }

    private JScrollPane getTableScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setAlignmentX((float) 0.0D);
            scrollPane.setViewportView(getTable());
        }
        return scrollPane;
    }

    private ConfigurableTable getTable() {
        if (table == null) {
            table = new ConfigurableTable(new TronconTableModel2(null));
            // With this standard Swing client property, a cell edit is stopped when the table
            // loses focus instead of staying open.
            table.putClientProperty("terminateEditOnFocusLost",
                    Boolean.TRUE);
        }
        return table;
    }

    private JTextField getCommentField() {
        if (commentField == null) {
            commentField = new JTextField();
            commentField.setEditable(false);
        }
        return commentField;
    }

    private JPanel getHeaderPanel() {
        if (headerPanel == null) {
            titleLabel = new JLabel();
            titleLabel.setText(AppHelpers.withColon(MetierMessages
                    .getMessage("PREVISION")));
            titleLabel.setBorder(LayoutUtil.createDialogBorder());
            headerPanel = new JPanel();
            headerPanel.setAlignmentX((float) 0.0D);
            headerPanel.setLayout(new GridBagLayout());
            GridBagConstraints titleLabelConstraints, commentFieldConstraints;
            titleLabelConstraints = new GridBagConstraints();
            titleLabelConstraints.gridx = 0;
            titleLabelConstraints.anchor = GridBagConstraints.WEST;
            titleLabelConstraints.gridy = 0;
            commentFieldConstraints = new GridBagConstraints();
            commentFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            commentFieldConstraints.gridy = 0;
            // The name field takes all spare header width, while the title label keeps its
            // preferred size at the left.
            commentFieldConstraints.weightx = 1.0D;
            commentFieldConstraints.anchor = GridBagConstraints.WEST;
            commentFieldConstraints.gridx = 1;
            headerPanel.add(titleLabel,
                    titleLabelConstraints);
            headerPanel.add(getCommentField(),
                    commentFieldConstraints);
        }
        return headerPanel;
    }

    /**
     * Swaps in a fresh table model on each call and then applies the column renderers again for
     * the new model. With no selected prevision, the model is built from null and the name field
     * is cleared.
     */
    public final void refresh() {
        Prevision forecast = selection.getValidation();
        if (forecast != null) {
            getTable().setDataModel(new TronconTableModel2(forecast.getEntries()));
            AppHelpers.setColumnRenderers(getTable());
            getCommentField().setText(forecast.getName());
        } else {
            getTable().setDataModel(new TronconTableModel2(null));
            AppHelpers.setColumnRenderers(getTable());
            getCommentField().setText("");
        }
    }

    public final ProjectListener getSelectionAdapter() {
        return selectionAdapter;
    }

    public final ChangeListener2 getSelectionListener() {
        return selectionListener;
    }
}
