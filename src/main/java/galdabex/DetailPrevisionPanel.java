/*
 * Shows a summary text above a table of per-entry detail rows, with copy and export buttons
 * underneath. Each child component is built on first request by its getter and cached in a field,
 * so initialize, update and the button listeners all reach the same instances. update is the entry
 * point for data: it stores the context, fills the summary and installs a fresh table model. The
 * export listener reads the stored context, so that field stays null until update has run.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class DetailPrevisionPanel extends JPanel {
    private PathPanel summaryPanelHolder = null;
    private JScrollPane summaryScrollPane = null;
    private ConfigurableTable table = null;
    private JPanel buttonPanel = null;
    Context context;
    private JButton copyButton = null;
    private JButton exportButton = null;

    public DetailPrevisionPanel() {
        super();
        initialize();
    }

    /**
     * Three rows in one column: the summary fills horizontally at row 0, the table's scroll pane
     * at row 1 takes all spare width and height (both weights 1), and the button panel at row 2
     * stretches only horizontally.
     */
    private void initialize() {
        final GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0D;
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.insets = LayoutUtil.defaultInsets();
        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = LayoutUtil.defaultInsets();
        final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.weighty = 0.0D;
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        this.setLayout(new GridBagLayout());
        this.add(this.getSummaryPanel(), gridBagConstraints2);
        this.add(this.getSummaryScrollPane(), gridBagConstraints);
        this.add(this.getButtonPanel(), gridBagConstraints1);
    }

    private JScrollPane getSummaryScrollPane() {
        if (this.summaryScrollPane == null) {
            this.summaryScrollPane = new JScrollPane();
            // The table becomes the viewport view here, so getTable must keep returning this same
            // cached instance for update and the copy listener to reach the visible table.
            this.summaryScrollPane.setViewportView(this.getTable());
        }
        return this.summaryScrollPane;
    }

    final ConfigurableTable getTable() {
        if (this.table == null) {
            this.table = new ConfigurableTable();
        }
        return this.table;
    }

    private JPanel getButtonPanel() {
        if (this.buttonPanel == null) {
            this.buttonPanel = new JPanel();
            this.buttonPanel.setLayout(new FlowLayout());
            this.buttonPanel.add(this.getCopyButton(), null);
            this.buttonPanel.add(this.getExportButton(), null);
        }
        return this.buttonPanel;
    }

    /**
     * A new DetailValidationTableModel is built on each call from the context's section and the
     * given registry, so magnitude columns match the registry at that moment. Renderers are set
     * after the model is installed, so they act on the columns it defines.
     */
    public final void update(final String summary, final Context c, final MagnitudeRegistry reg) {
        this.context = c;

        this.getSummaryPanel().getTextArea().setText(summary);
        this.getTable().setDataModel(new DetailValidationTableModel(this.context.getSection(), reg));
        AppHelpers.setColumnRenderers(this.getTable());
    }

    private PathPanel getSummaryPanel() {
        if (this.summaryPanelHolder == null) {
            this.summaryPanelHolder = new PathPanel();
        }

        return this.summaryPanelHolder;
    }

    private JButton getCopyButton() {
        if (this.copyButton == null) {
            this.copyButton = new JButton();
            this.copyButton.setText(UiMessages.translate("COPIER_TABLEAU"));
            this.copyButton.addActionListener(new PrevisionCopyListener(this));
        }
        return this.copyButton;
    }

    private JButton getExportButton() {
        if (this.exportButton == null) {
            this.exportButton = new JButton();
            this.exportButton.setText(ExploMessages.getMessage("JPanelExploDetailPrevision.8"));
            this.exportButton.addActionListener(new PrevisionExportListener(this));
        }
        return this.exportButton;
    }

}
