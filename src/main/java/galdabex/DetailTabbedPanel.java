/*
 * Hosts two tabs, a weight table and a selection table, stretched to fill the panel, and loads
 * both from the context's project at construction. Both tabs receive the same summary text, which
 * DetailRefreshListener recomputes and sets again on rename events in this project.
 */
package galdabex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JTabbedPane;

public final class DetailTabbedPanel extends ModelPanel {
    Context context;
    /**
     * Created with this during field initialization; the listener only stores the reference and
     * reads context when an event arrives, by which time the constructor has set it.
     */
    private DetailRefreshListener refreshListener = new DetailRefreshListener(this);
    private JTabbedPane tabbedPane = null;
    private WeightTablePanel tronconsPanelHolder = null;
    private SelectionTablePanel cassesPanelHolder = null;

    public DetailTabbedPanel(final Context c) {
        super();

        this.context = c;

        final GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        this.setLayout(new GridBagLayout());
        this.add(this.getTabbedPane(), gridBagConstraints);

        final String summary = AppHelpers.describeNode(this.context, FormatConfig.getProjectFormat());
        final Collection selections = this.context.getProject().getSiteCollection();

        this.getTronconsPanel().loadWithFilter(summary, this.context.getProject().getParameters(), selections);

        // The selection tab receives both the project's site collection and its flattened
        // sub-items, and the default parameters rather than the project's current ones.
        final Collection geometrySelections = AppHelpers.flattenSubItems(selections);

        this.getCassesPanel().loadWithFilter(summary, this.context.getProject().getDefaultParameters(), selections, geometrySelections, false);
    }

    private JTabbedPane getTabbedPane() {
        if (this.tabbedPane == null) {
            this.tabbedPane = new JTabbedPane();
            this.tabbedPane.setAlignmentX(0.0F);
            this.tabbedPane.setTabPlacement(JTabbedPane.TOP);
            this.tabbedPane.addTab(MetierMessages.getMessage("TRONCONS"), null, this.getTronconsPanel(), null);
            this.tabbedPane.addTab(MetierMessages.getMessage("CASSES"), null, this.getCassesPanel(), null);
        }

        return this.tabbedPane;
    }

    final WeightTablePanel getTronconsPanel() {
        if (this.tronconsPanelHolder == null) {
            this.tronconsPanelHolder = new WeightTablePanel();
        }
        return this.tronconsPanelHolder;
    }

    final SelectionTablePanel getCassesPanel() {
        if (this.cassesPanelHolder == null) {
            this.cassesPanelHolder = new SelectionTablePanel();
        }
        return this.cassesPanelHolder;
    }

    @Override
    public final ProjectListener getListener() {
        return this.refreshListener;
    }
}
