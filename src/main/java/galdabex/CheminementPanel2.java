/*
 * Builds a scrollable form with read-only fields for the selected sub-project's name and four
 * dates, a single-selection table of its pathways, and two stacked buttons at the bottom. The
 * package-visible field selection is the state shared with the two listener objects: when events
 * arrive they replace it, swap the table model and refill the fields. valueChanged turns the
 * chosen table row into a new context handed to editorListener. Both buttons start disabled:
 * SelectionChangeListener enables the edit button when a sub-project is present, and valueChanged
 * enables the other while a row is selected.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panneau affichant les infos du sous-projet sélectionné ainsi que la liste de ses cheminements.
 *
 * Gère les événements liés à la sélection d'un cheminement.
 */
public final class CheminementPanel2 extends JPanel implements ListSelectionListener {

    /**
     * The null checks that guard each label in the constructor always pass there, since these
     * fields start null; each label is created once, given a border and placed in column 0 of
     * sousProjetPanel.
     */
    private JLabel sousProjetLabel = null;

    /** Table des cheminements */
    private JScrollPane cheminementsPane = null;
    /**
     * Created lazily by getCheminementTable. The listeners replace its model, so code reads the
     * current model through getUnderlyingModel instead of keeping a reference to it.
     */
    private ConfigurableTable cheminementTable = null;

    /**
     * Disabled on creation; only SelectionChangeListener enables it, and only when the selection
     * has a sub-project.
     */
    private JButton editButton = null;

    /**
     * Created in the constructor after the table. valueChanged dereferences it without a null
     * check, so no selection event may reach the table before this button exists.
     */
    private JButton propagateButton = null;

    private JPanel buttonPanel = null;

    private JPanel sousProjetPanel = null;

    private JLabel cheminementLabel = null;

    private JLabel pathLabel = null;

    private JLabel thirdLabel = null;

    private JLabel fourthLabel = null;

    private JPanel cheminementsPanel = null;

    /**
     * Read-only fields for the sub-project's name (row 0) and dates (rows 1 to 4), created by
     * their getters and filled by SelectionChangeListener.
     */
    private JTextField nameField = null;

    private JTextField firstField = null;

    private JTextField secondField = null;

    private JTextField thirdField = null;

    private JTextField fourthField = null;

    /**
     * The project handed to the edit dialog and used by PropagateButtonListener; it is
     * package-visible so those listeners can read it.
     */
    Project context;

    /**
     * Starts as a default Context rather than null because the listeners' first comparisons
     * dereference it. The listeners replace it, and valueChanged derives from it the state sent to
     * editorListener.
     */
    Context selection = new Context();

    /**
     * selectionListener holds the CalageTableListener and calageListener holds the
     * SelectionChangeListener. Both receive this panel as owner during field initialisation and
     * touch its components only inside their handlers.
     */
    private CalageTableListener selectionListener = new CalageTableListener(this);
    private SelectionChangeListener calageListener = new SelectionChangeListener(this);

    /**
     * Receives setState from valueChanged, and endUpdate after every table model swap done by the
     * listeners.
     */
    ObservableRange editorListener;

    public CheminementPanel2(Project context, ObservableRange editorListener) {
        super();
        this.context = context;
        this.editorListener = editorListener;
        // The form gets a fixed preferred size of 350 by 500 inside a borderless scroll pane.
        // Because the panel's own preferred size is set to 100 by 100 at the end, a container may
        // shrink the panel, and the scroll pane then shows scrollbars instead of squeezing the
        // form.
        JScrollPane scrollPane = new JScrollPane();
        JPanel contentPanel = new JPanel();
        contentPanel.setPreferredSize(new Dimension(350, 500));
        scrollPane.setBorder(null);
        scrollPane.setViewportView(contentPanel);

        // A default GridLayout with a single child makes the scroll pane fill the whole panel.
        this.setLayout(new GridLayout());
        this.add(scrollPane);

        // These constraints place contentPanel's children in column 0: editConstraints puts the
        // buttons in row 2, tableConstraints the pathway table in row 1, and sourceConstraints the
        // sub-project form in row 0. Only tableConstraints has weights, so row 1 takes all extra
        // height, while the HORIZONTAL fill of the other two rows still stretches them across the
        // shared column.
        GridBagConstraints editConstraints = new GridBagConstraints();
        editConstraints.gridy = 2;
        editConstraints.anchor = GridBagConstraints.WEST;
        editConstraints.fill = GridBagConstraints.HORIZONTAL;
        editConstraints.gridx = 0;

        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.gridx = 0;
        tableConstraints.anchor = GridBagConstraints.WEST;
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.weightx = 1.0D;
        tableConstraints.weighty = 1.0D;
        tableConstraints.gridy = 1;

        GridBagConstraints sourceConstraints = new GridBagConstraints();
        sourceConstraints.gridy = 0;
        sourceConstraints.anchor = GridBagConstraints.WEST;
        sourceConstraints.fill = GridBagConstraints.HORIZONTAL;
        sourceConstraints.gridx = 0;

        contentPanel.setLayout(new GridBagLayout());

        // sousProjetPanel is a two-column grid: labels in column 0 and their read-only fields in
        // column 1, rows 0 to 4.
        sousProjetPanel = new JPanel();
        {
            GridBagConstraints sousProjectLabelCosntraints = new GridBagConstraints();
            sousProjectLabelCosntraints.gridx = 0;
            sousProjectLabelCosntraints.anchor = GridBagConstraints.WEST;
            sousProjectLabelCosntraints.gridy = 0;
            this.sousProjetPanel.setLayout(new GridBagLayout());
            this.sousProjetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

            if (this.sousProjetLabel == null) {
                this.sousProjetLabel = new JLabel();
                this.sousProjetLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("SOUS_PROJET")));
                this.sousProjetLabel.setBorder(LayoutUtil.createDialogBorder());
            }
            this.sousProjetPanel.add(this.sousProjetLabel, sousProjectLabelCosntraints);
        }
        {
            GridBagConstraints cheminementLabelConstraints = new GridBagConstraints();
            cheminementLabelConstraints.gridy = 1;
            cheminementLabelConstraints.anchor = GridBagConstraints.WEST;
            cheminementLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            cheminementLabelConstraints.gridx = 0;

            if (this.cheminementLabel == null) {
                this.cheminementLabel = new JLabel();
                this.cheminementLabel.setText(AppHelpers.wrapHtml(TaskMessages.translate("JPanelListeCheminements.7"), 30));
                this.cheminementLabel.setBorder(LayoutUtil.createDialogBorder());
            }
            this.sousProjetPanel.add(this.cheminementLabel, cheminementLabelConstraints);
        }
        {
            GridBagConstraints pathLabelConstraints = new GridBagConstraints();
            pathLabelConstraints.gridy = 2;
            pathLabelConstraints.anchor = GridBagConstraints.WEST;
            pathLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            pathLabelConstraints.gridx = 0;

            if (this.pathLabel == null) {
                this.pathLabel = new JLabel();
                this.pathLabel.setText(AppHelpers.wrapHtml(TaskMessages.translate("JPanelListeCheminements.8"), 30));
                this.pathLabel.setBorder(LayoutUtil.createDialogBorder());
            }
            this.sousProjetPanel.add(this.pathLabel, pathLabelConstraints);
        }

        GridBagConstraints nameFieldConstraints = new GridBagConstraints();
        nameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        nameFieldConstraints.gridy = 0;
        nameFieldConstraints.weightx = 1.0D;
        nameFieldConstraints.anchor = GridBagConstraints.WEST;
        nameFieldConstraints.gridx = 1;
        this.sousProjetPanel.add(this.getNameField(), nameFieldConstraints);

        GridBagConstraints firstFieldConstraints = new GridBagConstraints();
        firstFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        firstFieldConstraints.gridy = 1;
        firstFieldConstraints.weightx = 1.0D;
        firstFieldConstraints.anchor = GridBagConstraints.WEST;
        firstFieldConstraints.gridx = 1;
        this.sousProjetPanel.add(this.getFirstField(), firstFieldConstraints);

        GridBagConstraints secondFieldConstraints = new GridBagConstraints();
        secondFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        secondFieldConstraints.gridy = 2;
        secondFieldConstraints.weightx = 1.0D;
        secondFieldConstraints.anchor = GridBagConstraints.WEST;
        secondFieldConstraints.gridx = 1;
        this.sousProjetPanel.add(this.getSecondField(), secondFieldConstraints);

        {
            GridBagConstraints thirdLabelConstraints = new GridBagConstraints();
            thirdLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            thirdLabelConstraints.gridy = 3;
            // This weightx of 1.0, also set on the fourth label, gives column 0 the same weight as
            // the fields' column 1. GridBagLayout therefore splits extra width between the two
            // columns: 100 spare pixels give about 50 to each.
            thirdLabelConstraints.weightx = 1.0D;
            thirdLabelConstraints.anchor = GridBagConstraints.WEST;
            thirdLabelConstraints.gridx = 0;

            if (this.thirdLabel == null) {
                this.thirdLabel = new JLabel();
                this.thirdLabel.setText(AppHelpers.wrapHtml(TaskMessages.translate("JPanelListeCheminements.9"), 30));
                this.thirdLabel.setBorder(LayoutUtil.createDialogBorder());
            }
            this.sousProjetPanel.add(this.thirdLabel, thirdLabelConstraints);
        }
        {
            GridBagConstraints fourthLabelConstraints = new GridBagConstraints();
            fourthLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
            fourthLabelConstraints.gridy = 4;
            fourthLabelConstraints.weightx = 1.0D;
            fourthLabelConstraints.anchor = GridBagConstraints.WEST;
            fourthLabelConstraints.gridx = 0;

            if (this.fourthLabel == null) {
                this.fourthLabel = new JLabel();
                this.fourthLabel.setText(AppHelpers.wrapHtml(TaskMessages.translate("JPanelListeCheminements.10"), 30));
                this.fourthLabel.setBorder(LayoutUtil.createDialogBorder());
            }
            this.sousProjetPanel.add(this.fourthLabel, fourthLabelConstraints);
        }

        GridBagConstraints thirdFieldConstraints = new GridBagConstraints();
        thirdFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        thirdFieldConstraints.gridy = 3;
        thirdFieldConstraints.weightx = 1.0D;
        thirdFieldConstraints.anchor = GridBagConstraints.WEST;
        thirdFieldConstraints.gridx = 1;
        this.sousProjetPanel.add(this.getThirdField(), thirdFieldConstraints);

        GridBagConstraints fourthFieldConstraints = new GridBagConstraints();
        fourthFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        fourthFieldConstraints.gridy = 4;
        fourthFieldConstraints.weightx = 1.0D;
        fourthFieldConstraints.anchor = GridBagConstraints.WEST;
        fourthFieldConstraints.gridx = 1;
        this.sousProjetPanel.add(this.getFourthField(), fourthFieldConstraints);

        contentPanel.add(this.sousProjetPanel, sourceConstraints);
        {
            // No gridx or gridy is set, so the scroll pane takes the default relative cell; as the
            // only child, with both weights at 1.0 and BOTH fill, it fills the titled panel.
            GridBagConstraints cheminementsPaneConstraints = new GridBagConstraints();
            cheminementsPaneConstraints.fill = GridBagConstraints.BOTH;
            cheminementsPaneConstraints.weighty = 1.0D;
            cheminementsPaneConstraints.weightx = 1.0D;

            cheminementsPanel = new JPanel();
            cheminementsPanel.setLayout(new GridBagLayout());
            // With a null base border, the TitledBorder falls back to the look and feel's default
            // border; the title uses a fixed bold 12-point Dialog font in dark grey.
            cheminementsPanel.setBorder(BorderFactory.createTitledBorder(null, MetierMessages.getMessage("CHEMINEMENTS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
            {
                cheminementsPane = new JScrollPane();
                cheminementsPane.setAlignmentX(Component.LEFT_ALIGNMENT);
                // This is the first call to getCheminementTable, which creates the table and
                // registers this panel as its selection listener.
                cheminementsPane.setViewportView(getCheminementTable());
            }
            cheminementsPanel.add(this.cheminementsPane, cheminementsPaneConstraints);
        }
        contentPanel.add(this.cheminementsPanel, tableConstraints);
        {
            this.buttonPanel = new JPanel();
            this.buttonPanel.setLayout(new FlowLayout());
            this.buttonPanel.setBorder(LayoutUtil.createDialogBorder());
            this.buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
            // The two buttons are stacked, one width, so that the row fits the panel's 350 pixels.
            JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 5));
            // Zero rows in the GridLayout above lets the grid grow by one row per button, with a
            // 5-pixel vertical gap between rows.
            buttons.add(getEditButton());
            {
                propagateButton = new JButton();
                propagateButton.setText(TaskMessages.translate("JPanelListeCheminements.61"));
                // Stays disabled until valueChanged sees a selected row.
                propagateButton.setEnabled(false);
                propagateButton.setHorizontalAlignment(SwingConstants.CENTER);
                // This listener removes the selected pathway from the current sub-project through the
                // project, which notifies its listeners.
                propagateButton.addActionListener(new PropagateButtonListener(this));
            }
            buttons.add(this.propagateButton);
            // FlowLayout ignores the null constraint and centres the button column in buttonPanel.
            this.buttonPanel.add(buttons, null);
        }
        contentPanel.add(this.buttonPanel, editConstraints);
        this.setPreferredSize(new Dimension(100, 100));
    }

    /**
     * Initialise la liste des cheminements
     *
     * @return JTable
     */
    final ConfigurableTable getCheminementTable() {
        // Built on first call with an empty model, since CheminementTableModel turns a null
        // collection into an empty list. Swing's terminateEditOnFocusLost property ends cell
        // editing when focus leaves the table, and single selection keeps getSelectedModelRow to
        // at most one row.
        if (this.cheminementTable == null) {
            this.cheminementTable = new ConfigurableTable(new CheminementTableModel(null));
            this.cheminementTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            this.cheminementTable.getSelectionModel().addListSelectionListener(this);
            this.cheminementTable.setShowGrid(true);
            this.cheminementTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return this.cheminementTable;
    }

    /**
     * Retourne la référence au bouton "Editer".
     *
     * @return JButton
     */
    final JButton getEditButton() {
        // Built once and disabled; its EditButtonListener loads the current selection and project
        // into a modal dialog.
        if (this.editButton == null) {
            this.editButton = new JButton();
            this.editButton.setText(TaskMessages.translate("JPanelListeCheminements.6"));
            this.editButton.setEnabled(false);
            this.editButton.setHorizontalAlignment(SwingConstants.CENTER);
            this.editButton.addActionListener(new EditButtonListener(this));
        }
        return this.editButton;
    }

    /**
     * Transmet le cheminement sélectionné dans la table, associé à la sélection courante.
     */
    @Override
    public final void valueChanged(ListSelectionEvent source) {
        // Skips events fired while the selection is still adjusting, so a drag yields a single
        // state update.
        if (source.getValueIsAdjusting()) {
            return;
        }

        // For example, when the second model row is selected, selectedIndex is 1, getItem(1)
        // returns that row's CalageList, the button is enabled and editorListener gets
        // selection.withPathway of that item. Clearing the selection gives -1, a null item, a
        // disabled button and withPathway(null).
        int selectedIndex = this.getCheminementTable().getSelectedModelRow();
        CalageList selectedItem = null;

        if (selectedIndex != -1) {
            CheminementTableModel dataModel = (CheminementTableModel) this.getCheminementTable().getUnderlyingModel();
            selectedItem = dataModel.getItem(selectedIndex);
        }
        // The pathway can be removed once one is selected.
        this.propagateButton.setEnabled(selectedItem != null);
        // A null selection sends null to editorListener instead of a context.
        editorListener.setState((this.selection == null ? null : selection.withPathway(selectedItem)));
    }

    /**
     * Each field getter builds its field once, read-only, so only SelectionChangeListener's
     * setText calls change the field's text.
     */
    final JTextField getNameField() {
        if (nameField == null) {
            nameField = new JTextField();
            nameField.setEditable(false);
        }
        return nameField;
    }

    final JTextField getFirstField() {
        if (firstField == null) {
            firstField = new JTextField();
            firstField.setEditable(false);
        }
        return firstField;
    }

    final JTextField getSecondField() {
        if (secondField == null) {
            secondField = new JTextField();
            secondField.setEditable(false);
        }
        return secondField;
    }

    final JTextField getThirdField() {
        if (thirdField == null) {
            thirdField = new JTextField();
            thirdField.setEditable(false);
        }
        return thirdField;
    }

    final JTextField getFourthField() {
        if (fourthField == null) {
            fourthField = new JTextField();
            fourthField.setEditable(false);
        }
        return fourthField;
    }

    /**
     * Returns the CalageTableListener created with this panel, typed as ProjectListener.
     */
    public final ProjectListener getSelectionListener() {
        return selectionListener;
    }

    /**
     * Returns the SelectionChangeListener created with this panel, typed as ChangeListener2.
     */
    public final ChangeListener2 getCalageListener() {
        return calageListener;
    }
}
