/*
 * A Swing dialog for pairing two result groups. The constructor derives composite variables from
 * the registry and puts the ResultGroup entries among them into a source and a target
 * SelectionPanel, together with the project's site collection. Picking a class in either panel's
 * combo box selects the same class in the other panel. It also rebuilds the table of member pairs
 * and scores shown below the panels. Name fields and OK and cancel buttons follow; their listeners
 * read this dialog's package-visible getters and project field. Each component is built lazily by
 * its getter on the first call and reused after that.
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
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public final class CombinationDialog extends JDialog implements ActionListener {

    /**
     * Package-visible so CombinationSaveListener can store the pair through it. actionPerformed
     * also reads the site collection from it on every rebuild. It is assigned before any getter
     * runs.
     */
    Project project;

    public CombinationDialog(VariableRegistry registry, Project project, Frame owner) {
        super(owner);
        this.project = project;
        setTitle(BundleMessages.getMessage("JDialogCombinaison.4"));
        // Building the content pane creates every child component, including both selection panels
        // and the empty table, before they are filled below.
        setContentPane(getMainPanel());

        // Composites are recomputed from the registry each time a dialog is constructed; only the
        // entries kept by filtering on ResultGroup.class become selectable classes.
        VariableRegistry composites = CombinationCreator.createCombinations(registry);
        Collection classes = ObjectFilter.filter(composites.getVariables(), ResultGroup.class);
        // The same site collection is later passed to each CombinationTableModel as its classes
        // argument, where it feeds the score of every row.
        Collection allGroups = this.project.getModel().getSiteCollection();

        // Listeners are registered before setData, so any combo event raised while the data loads
        // already reaches actionPerformed.
        getSourcePanel().addSelectionListener(this);
        getTargetPanel().addSelectionListener(this);

        getSourcePanel().setData(classes, allGroups);
        getTargetPanel().setData(classes, allGroups);
        // Aligns the target with whatever the source selected after loading, so both panels start
        // on the same class.
        getTargetPanel().selectClass(getSourcePanel().getSelectedClass());

        // Sizes the dialog to the preferred sizes of the components built above.
        pack();
    }

    /**
     * Each of these is null until its getter first builds it.
     */
    private JPanel mainPanel = null;
    private JPanel tablePanelHolder = null;
    private SelectionPanel sourcePanel = null;
    private SelectionPanel targetPanel = null;
    private JPanel tablePanel = null;

    /**
     * Stacks four rows in one column: selection panels at gridy 0, table at 1, names at 2, buttons
     * at 3. Only rows 0 and 1 have weight 1, so they share any extra height. The names and buttons
     * rows keep their preferred height and stretch only sideways.
     */
    private JPanel getMainPanel()
    {
        if (mainPanel == null)
        {
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.weighty = 1.0D;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints.weighty = 1.0D;
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getTablePanelHolder(), gridBagConstraints);
            mainPanel.add(getTablePanel(), gridBagConstraints3);
            mainPanel.add(getNamesPanel(), gridBagConstraints2);
            mainPanel.add(getButtonPanel(), gridBagConstraints1);
        }
        return mainPanel;
    }
    private JPanel getTablePanelHolder()
    {
        if (tablePanelHolder == null)
        {
            // One row of two equal columns, with the source panel on the left and the target on
            // the right.
            GridLayout gridLayout = new GridLayout();
            gridLayout.setRows(1);
            gridLayout.setColumns(2);
            tablePanelHolder = new JPanel();
            tablePanelHolder.setLayout(gridLayout);
            tablePanelHolder.add(getSourcePanel(), null);
            tablePanelHolder.add(getTargetPanel(), null);
        }
        return tablePanelHolder;
    }

    /**
     * Package-visible so CombinationSaveListener can read the selected class. actionPerformed
     * compares this panel's combo box by identity to find the event source.
     */
    final SelectionPanel getSourcePanel() {
        if (sourcePanel == null) {
            sourcePanel = new SelectionPanel();
            // Same title style as the other bordered panels: bold 12-point Dialog font in dark
            // gray.
            sourcePanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogCombinaison.5"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51))); // NOI18N
        }
        return sourcePanel;
    }

    /**
     * Mirror of getSourcePanel for the second group; also read by CombinationSaveListener.
     */
    final SelectionPanel getTargetPanel() {
        if (targetPanel == null) {
            targetPanel = new SelectionPanel();
            targetPanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogCombinaison.6"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51))); // NOI18N
        }
        return targetPanel;
    }

    private JScrollPane tableScrollPane = null;
    private JTable table = null;
    /**
     * A single cell with fill BOTH and both weights 1, so the scroll pane takes all the space the
     * main layout gives this row.
     */
    private JPanel getTablePanel() {
        if (tablePanel == null) {
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.fill = GridBagConstraints.BOTH;
            gridBagConstraints4.weighty = 1.0;
            gridBagConstraints4.weightx = 1.0;
            tablePanel = new JPanel();
            tablePanel.setLayout(new GridBagLayout());
            tablePanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogCombinaison.7"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51))); // NOI18N
            tablePanel.add(getTableScrollPane(), gridBagConstraints4);
        }
        return tablePanel;
    }

    private JScrollPane getTableScrollPane() {
        if (tableScrollPane == null) {
            tableScrollPane = new JScrollPane();
            tableScrollPane.setViewportView(getTable());
        }
        return tableScrollPane;
    }

    private JTable getTable() {
        if (table == null) {
            // Starts with a model built from nulls, which holds no rows, so only the headers show
            // until a class is selected.
            table = new JTable(new CombinationTableModel(null, null, null));
            table.setTransferHandler(new TableTransferHandler());
        }
        return table;
    }

    private JPanel namesPanel = null;
    /**
     * Labels sit in column 0, anchored west; fields sit in column 1 and take the extra width. The
     * short name is on row 0 and the long name on row 1, whatever order they are added in.
     */
    private JPanel getNamesPanel() {
        if (namesPanel == null) {
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.gridx = 1;
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.gridx = 0;
            shortNameLabel = new JLabel();
            shortNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_COURT")));
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 1;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.gridx = 1;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.gridx = 0;
            longNameLabel = new JLabel();
            longNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_LONG")));
            namesPanel = new JPanel();
            namesPanel.setLayout(new GridBagLayout());
            namesPanel.setBorder(BorderFactory.createTitledBorder(null, BundleMessages.getMessage("JDialogCombinaison.10"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51))); // NOI18N
            namesPanel.add(longNameLabel, gridBagConstraints);
            namesPanel.add(getLongNameField(), gridBagConstraints6);
            namesPanel.add(shortNameLabel, gridBagConstraints5);
            namesPanel.add(getShortNameField(), gridBagConstraints7);
        }
        return namesPanel;
    }
    private JLabel longNameLabel = null;
    private JTextField longNameField = null;

    /**
     * Package-visible so CombinationSaveListener can read the typed long name; the short name
     * field below works the same way.
     */
    final JTextField getLongNameField() {
        if (longNameField == null) {
            longNameField = new JTextField();
        }
        return longNameField;
    }

    private JLabel shortNameLabel = null;
    private JTextField shortNameField = null;

    final JTextField getShortNameField() {
        if (shortNameField == null) {
            shortNameField = new JTextField();
        }
        return shortNameField;
    }

    private JPanel buttonPanel = null;
    private JButton okButton  = null;
    private JButton cancelButton  = null;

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
     * Saving, its feedback and closing the dialog are all handled by CombinationSaveListener.
     */
    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(ButtonLabels.getValidateLabel());
            okButton.addActionListener(new CombinationSaveListener(this));
        }
        return okButton;
    }
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(ButtonLabels.getCancelLabel());
            // Cancel only disposes the dialog, so the selections and names are dropped.
            cancelButton.addActionListener(new CombinationCancelListener(this));
        }
        return cancelButton;
    }

    public final void actionPerformed(ActionEvent e) {
        // Set only for events from either combo box; other sources leave the table untouched.
        boolean update = false;

        // reporte la classe sélectionnée dans un panneau sur l'autre panneau
        if (e.getSource() == getSourcePanel().getComboBox()) {
            ResultGroup nextClass;
            // A null selection is not copied to the other panel, but the table is still rebuilt.
            if ((nextClass = getSourcePanel().getSelectedClass()) != null) {
                getTargetPanel().selectClass(nextClass);
            }
            update = true;
        } else if (e.getSource() == getTargetPanel().getComboBox()) {
            ResultGroup nextClass;
            if ((nextClass = getTargetPanel().getSelectedClass()) != null) {
                getSourcePanel().selectClass(nextClass);
            }
            update = true;
        }

        // propage éventuellement la sélection de la classe au tableau des combinaisons
        if (update) {
            // The model is replaced rather than updated, so the rows always match the current
            // pair. If either selection is null, the new model has zero rows.
            getTable().setModel(new CombinationTableModel(
                getSourcePanel().getSelectedClass(),
                getTargetPanel().getSelectedClass(),
                project.getModel().getSiteCollection()
            ));
            // Renderers are applied again because JTable by default recreates its columns from a
            // newly set model.
            AppHelpers.setColumnRenderers(getTable());
        }
    }
}
