/*
 * Panel that shows a detail table for an exploration context, with a text header above and copy
 * and detail buttons below. showExploration stores the context, sets the header, and builds a
 * DetailPrevisionTableModel from the context's rows with the given registry. The copy button hands
 * the table's current model to TableTransferHandler. The detail button builds a multi-export
 * action from the stored context. Components are created on the first call of their getters and
 * reused.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class TableCopyPanel extends JPanel {

    private PathPanel header = null;

    private JScrollPane tableScroll = null;

    private ConfigurableTable table = null;

    private JPanel buttonPanel = null;

    private JButton detailButton = null;

    /**
     * Package-visible so DetailButtonListener can read it. It is null until showExploration runs,
     * so pressing the detail button earlier passes null to createMultiExportAction.
     */
    Context context;



    private JButton copyButton = null;

    /**
     * Three rows in one column: the header at row 0 stretches horizontally, the table at row 1
     * takes all extra width and height, and the buttons at row 2 stretch only horizontally.
     */
    public TableCopyPanel() {
        super();
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.weighty = 0.0;
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 2;
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.weightx = 1D;

        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.insets = LayoutUtil.defaultInsets();

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1D;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = LayoutUtil.defaultInsets();

        this.setLayout(new GridBagLayout());

        this.add(getHeader(), gridBagConstraints23);
        this.add(getTableScroll(), gridBagConstraints);
        this.add(getButtonPanel(), gridBagConstraints15);
    }



    private JScrollPane getTableScroll() {
        if (tableScroll == null) {
            tableScroll = new JScrollPane();
            tableScroll.setViewportView(getTable());
        }
        return tableScroll;
    }

    /**
     * FlowLayout keeps both buttons at preferred size and centres them, in this order: copy, then
     * detail.
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());

            buttonPanel.add(getCopyButton(), null);

            buttonPanel.add(getDetailButton(), null);

        }
        return buttonPanel;
    }

    private JButton getDetailButton() {
        if (detailButton == null) {
            detailButton = new JButton();
            detailButton.setText(galdabex.ExploMessages.
                                       getMessage(
                                               "JPanelExploDetailPrevision.8"));
            detailButton.addActionListener(new
                                          DetailButtonListener(this));
        }
        return detailButton;
    }

    private JButton getCopyButton() {
        if (copyButton == null) {
            copyButton = new JButton();
            copyButton.setText(
                    galdabex.UiMessages.translate("COPIER_TABLEAU"));

            copyButton.addActionListener(new CopyTableListener(this));

        }
        return copyButton;
    }

    /**
     * Package-visible because CopyTableListener reads this table's model.
     */
    final ConfigurableTable getTable() {
        if (table == null) {
            table = new ConfigurableTable();

        }
        return table;
    }

    /**
     * Each call replaces the context and the table model. A detail export after this call uses the
     * new context.
     */
    public final void showExploration(String titreHeader,Context context,MagnitudeRegistry registry) {
        this.context=context;
        setHeaderText(titreHeader);
        DetailPrevisionTableModel tableModel = new DetailPrevisionTableModel(this.context.getRows(), registry);

        getTable().setDataModel(tableModel);
        // Renderers are applied again after the model is replaced, so the new columns get them
        // too.
        AppHelpers.setColumnRenderers(getTable());

    }

    private PathPanel getHeader() {
        if (header == null) {
            header = new PathPanel();

        }
        return header;
    }

    /**
     * Writes into the header's text area; it can be called independently of showExploration to
     * change only the title.
     */
    public final void setHeaderText(String text) {
        getHeader().getTextArea().setText(text);
    }
    

}
