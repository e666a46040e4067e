/*
 * Builds a modal-style creation form for an environment study: a name field, two combos, a
 * description area and Validate/Cancel buttons, all laid out once by the constructors. The caller
 * must call populate, which stores the context and project and fills both combos from the
 * configuration. OkActionListener then reads the field, the area and the combo selections, creates
 * the entry and sets result. It sets confirmed to true and disposes the dialog only when that
 * result is non-null. CancelActionListener clears confirmed and disposes, so the caller checks
 * isConfirmed before reading result.
 */
package galdabex;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Une boite de dialogue de création d'une étude environnement. (Saisie de l'étude environnement) uses
 * <ul>
 * <li>{@link OkActionListener} la création d'une étude environnement</li>
 * <li>{@link CancelActionListener} l'annulation de la création</li>
 * <li>{@link LotItem}</li>
 * <li>{@link TronconItem}</li>
 * </ul>
 */
public final class CreationDialog
extends JDialog
{

    /** Champs du formulaire de saisie. */
    private JTextField nameField = null;
    private JLabel nameLabel = null;
    private JLabel tronconLabel = null;
    /**
     * Holds LotItem entries set by populate; on Validate the selected item's SectionLot is passed,
     * or null when the selected index is -1.
     */
    private JComboBox lotCombo = null;
    private JLabel lotLabel = null;
    /**
     * Holds TronconItem entries set by populate; on Validate the selected item's CaseBatch is
     * passed, or null when nothing is selected.
     */
    private JComboBox tronconCombo = null;

    /** Panneau des boutons de commande. */
    private JPanel buttonPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;

    /** le contenu de la boite de dialogue */
    private JPanel mainPanel = null;

    /** Confirmation or cancellation of action. */
    boolean confirmed = false;
    /**
     * Inner GridBagLayout panel holding the labels, the inputs and the description area; it sits
     * in row 0 of mainPanel.
     */
    private JPanel formPanel = null;

    /**
     * Application context.
     */
    Context context;

    /**
     * Created item.
     */
    Environment result;
    /**
     * Caption in column 0 of row 3, to the left of the description area.
     */
    private JLabel infoLabel = null;
    private JScrollPane scrollPane = null;
    /**
     * Multi-line description whose text OkActionListener passes to addNestedEntry, created lazily
     * by getDescriptionArea.
     */
    private JTextArea descriptionArea = null;
    /** le contexte d'objet */
    Project project;

    /**
     * Ce constructeur associe la boite de dialogue à une frame parente.
     * 
     * @param owner la frame parente ou null.
     */
    public CreationDialog(Frame owner)
    {
        super(owner);
        // Builds, titles and packs the component tree; the combos stay empty until populate is
        // called.
        buildLayout();
    }

    /**
     * Ce constructeur associe la boite de dialogue à une boite de dialogue parente.
     * 
     * @param owner la boite de dialogue parente.
     */
    public CreationDialog(Dialog owner)
    {
        super(owner);
        buildLayout();
    }

    /**
     * Ce constructeur crée une boite de dialogue sans parent.
     */
    public CreationDialog()
    {
        // No owner is given, so JDialog picks its default owner, and the layout is built exactly
        // as in the other constructors.
        buildLayout();
    }

    /**
     * Crée la mise en page de la boite de dialogue.
     */
    private void buildLayout()
    {
        CreationDialog dialog = this;
        // Each constructor calls this once, after the field initializers have set every panel to
        // null, so the whole tree is built on that call; the nested null guards mirror the lazy
        // getters.
        if (dialog.mainPanel == null) {
            /* => position du panneau des boutons */
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            // The button panel goes in row 0-based 1, under the form, stretched horizontally and
            // anchored left.
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 1;
            // The form panel occupies row 0 of mainPanel.
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            dialog.mainPanel = new JPanel();
            dialog.mainPanel.setLayout(new GridBagLayout());
            JPanel mainPanel = dialog.mainPanel;
            CreationDialog formDialog = dialog;
            if (dialog.formPanel == null) {
                // The scroll pane sits at column 1, row 3, and is the only cell with weighty 1.0
                // and fill BOTH, so it takes any extra height and width.
                GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
                gridBagConstraints10.fill = GridBagConstraints.BOTH;
                gridBagConstraints10.weighty = 1.0;
                gridBagConstraints10.anchor = GridBagConstraints.WEST;
                gridBagConstraints10.weightx = 1.0;
                gridBagConstraints10.gridx = 1;
                gridBagConstraints10.gridy = 3;
                gridBagConstraints10.insets = LayoutUtil.defaultInsets();

                GridBagConstraints infoLabelConstraints = new GridBagConstraints();
                infoLabelConstraints.gridx = 0;
                infoLabelConstraints.gridy = 3;
                infoLabelConstraints.anchor = GridBagConstraints.WEST;
                infoLabelConstraints.insets = LayoutUtil.defaultInsets();
                formDialog.infoLabel = new JLabel();
                formDialog.infoLabel.setText(AppHelpers.withColon(MetierMessages.getCommentaire()));

                // nom de l'étude environnement
                GridBagConstraints nameLabelConstraints = new GridBagConstraints();
                // No gridx or gridy is set, so both stay RELATIVE and GridBagLayout places the
                // name label and field from the order in which components are added.
                nameLabelConstraints.anchor = GridBagConstraints.WEST;
                nameLabelConstraints.insets = LayoutUtil.defaultInsets();

                // Column 1, row 2, with weightx 1.0, so this combo widens with the form.
                GridBagConstraints tronconConstraints = new GridBagConstraints();
                tronconConstraints.fill = GridBagConstraints.HORIZONTAL;
                tronconConstraints.gridy = 2;
                tronconConstraints.weightx = 1.0;
                tronconConstraints.anchor = GridBagConstraints.WEST;
                tronconConstraints.insets = LayoutUtil.defaultInsets();
                tronconConstraints.gridx = 1;
                GridBagConstraints tronconLabelConstraints = new GridBagConstraints();
                tronconLabelConstraints.gridx = 0;
                tronconLabelConstraints.anchor = GridBagConstraints.WEST;
                tronconLabelConstraints.gridy = 2;
                tronconLabelConstraints.insets = LayoutUtil.defaultInsets();
                // Column 1, row 1, the cell just above the troncon combo.
                GridBagConstraints lotConstraints = new GridBagConstraints();
                lotConstraints.fill = GridBagConstraints.HORIZONTAL;
                lotConstraints.gridx = 1;
                lotConstraints.gridy = 1;
                lotConstraints.anchor = GridBagConstraints.WEST;
                lotConstraints.insets = LayoutUtil.defaultInsets();
                lotConstraints.weightx = 1.0;
                GridBagConstraints lotLabelConstraints = new GridBagConstraints();
                lotLabelConstraints.gridx = 0;
                lotLabelConstraints.insets = LayoutUtil.defaultInsets();
                lotLabelConstraints.anchor = GridBagConstraints.WEST;
                lotLabelConstraints.gridy = 1;
                GridBagConstraints nameConstraints = new GridBagConstraints();
                nameConstraints.fill = GridBagConstraints.HORIZONTAL;
                nameConstraints.anchor = GridBagConstraints.WEST;
                nameConstraints.insets = LayoutUtil.defaultInsets();
                nameConstraints.weightx = 1.0;
                // Left alignment only matters to layouts that read alignmentX; GridBagLayout
                // positions by the constraints.
                dialog.formPanel = new JPanel();
                dialog.formPanel.setLayout(new GridBagLayout());
                dialog.formPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
                JPanel formPanel = dialog.formPanel;
                CreationDialog labelDialog = dialog;
                if (dialog.lotLabel == null) {
                    labelDialog.lotLabel = new JLabel();
                    labelDialog.lotLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("LOT_CASSES")));
                }
                // The lotLabel is placed with tronconLabelConstraints, so it sits in row 2 beside
                // tronconCombo.
                formPanel.add(labelDialog.lotLabel, tronconLabelConstraints);
                JPanel formPanel1 = dialog.formPanel;
                CreationDialog tronconLabelDialog = dialog;
                if (dialog.tronconLabel == null) {
                    tronconLabelDialog.tronconLabel = new JLabel();
                    tronconLabelDialog.tronconLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("LOT_TRONCONS")));
                }
                // Likewise tronconLabel takes lotLabelConstraints and sits in row 1 beside
                // lotCombo.
                formPanel1.add(tronconLabelDialog.tronconLabel, lotLabelConstraints);
                JPanel formPanel2 = dialog.formPanel;
                CreationDialog nameLabelDialog = dialog;
                if (dialog.nameLabel == null) {
                    nameLabelDialog.nameLabel = new JLabel();
                    nameLabelDialog.nameLabel.setText(AppHelpers.withColon(MetierMessages.getTitre()));
                }
                formPanel2.add(nameLabelDialog.nameLabel, nameLabelConstraints);
                // The getters create each input on first call, so the same instances are reused
                // later by populate and by the listeners.
                dialog.formPanel.add(dialog.getNameField(), nameConstraints);
                dialog.formPanel.add(dialog.getLotCombo(), lotConstraints);
                dialog.formPanel.add(dialog.getTronconCombo(), tronconConstraints);
                dialog.formPanel.add(formDialog.infoLabel, infoLabelConstraints);
                JPanel formPanel3 = dialog.formPanel;
                CreationDialog scrollDialog = dialog;
                if (dialog.scrollPane == null) {
                    scrollDialog.scrollPane = new JScrollPane();
                    // Wrapping the text area in a scroll pane lets text beyond the four visible
                    // rows scroll instead of growing the dialog.
                    scrollDialog.scrollPane.setViewportView(scrollDialog.getDescriptionArea());
                }
                formPanel3.add(scrollDialog.scrollPane, gridBagConstraints10);
            }
            // Row 0 of mainPanel, filled horizontally.
            mainPanel.add(formDialog.formPanel, gridBagConstraints);
            JPanel mainPanel1 = dialog.mainPanel;
            CreationDialog buttonDialog = dialog;
            if (dialog.buttonPanel == null) {
                buttonDialog.buttonPanel = new JPanel();
                buttonDialog.buttonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
                buttonDialog.buttonPanel.setBorder(LayoutUtil.createDialogBorder());
                buttonDialog.buttonPanel.setLayout(new FlowLayout());
                JPanel buttonPanel = buttonDialog.buttonPanel;
                CreationDialog okDialog = buttonDialog;
                if (buttonDialog.okButton == null) {
                    okDialog.okButton = new JButton();
                    okDialog.okButton.setText(ButtonLabels.getValidateLabel());
                    // The listener keeps a reference to this dialog and writes its result and
                    // confirmed fields directly.
                    okDialog.okButton.addActionListener(new OkActionListener(okDialog));
                }
                buttonPanel.add(okDialog.okButton, null);
                JPanel buttonPanel1 = buttonDialog.buttonPanel;
                CreationDialog cancelDialog = buttonDialog;
                if (buttonDialog.cancelButton == null) {
                    cancelDialog.cancelButton = new JButton();
                    cancelDialog.cancelButton.setText(ButtonLabels.getCancelLabel());
                    // Cancel forces confirmed to false before disposing, even after a failed
                    // Validate attempt.
                    cancelDialog.cancelButton.addActionListener(new CancelActionListener(cancelDialog));
                }
                buttonPanel1.add(cancelDialog.cancelButton, null);
            }
            mainPanel1.add(buttonDialog.buttonPanel, gridBagConstraints3);
        }
        setContentPane(dialog.mainPanel);
        setTitle(CreationsBundle.lookup("JDialogCreationEnvironnement.0"));
        // Closing the window disposes the dialog without touching confirmed, so the caller sees
        // the same outcome as after Cancel unless Validate already succeeded.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // pack sizes the dialog to the preferred sizes before resizing is disabled, so the packed
        // size becomes the fixed size until populate packs again.
        pack();
        setResizable(false);
    }

    /**
     * saisie du nom de l'étude environnement.
     */

    final JTextField getNameField()
    {
        // Created on first call and then reused, so every caller reads the same field.
        if (nameField == null) {
            nameField = new JTextField();
            nameField.setHorizontalAlignment(JTextField.LEFT);
            LayoutUtil.sizeToCharacters(nameField, 20);
        }
        return nameField;
    }

    /**
     * choix du lot.
     */

    final JComboBox getLotCombo()
    {
        // Starts with an empty model; populate replaces it with the lot items.
        if (lotCombo == null) {
            lotCombo = new JComboBox();
            LayoutUtil.sizeToPlaceholder(lotCombo);
        }
        return lotCombo;
    }

    /**
     * choix du troncon.
     */

    final JComboBox getTronconCombo()
    {
        // Same lazy creation as the lot combo; populate later installs its model.
        if (tronconCombo == null) {
            tronconCombo = new JComboBox();
            LayoutUtil.sizeToPlaceholder(tronconCombo);
        }
        return tronconCombo;
    }

    /**
     * Vrai si confirmé.
     */
    public final boolean isConfirmed()
    {
        // True only after Validate obtained a non-null result; false after Cancel or when no
        // action has succeeded.
        return confirmed;
    }

    /**
     * Ajoute au modèle de liste du lot les items fournis. idem pour le modèle de liste du troncon
     * 
     * @param context le contexte applicatif.
     * @param project le contexte d'objet.
     */
    public final void populate(Context context, Project project)
    {
        Collection lot;
        Collection troncon;
        // Kept for OkActionListener, which uses both when Validate is pressed, so this must run
        // before the user can validate.
        this.context = context;
        this.project = project;

        /* le modèle associé au JComboBox pour les lots */
        lot = context.getConfig().getCategories();
        CreationDialog dialog = this;
        // A null collection yields an empty model, and the combo then reports selected index -1.
        if (lot == null) {
            dialog.getLotCombo().setModel(new DefaultComboBoxModel());
        } else {
            dialog.getLotCombo().setModel(new DefaultComboBoxModel(LotItem.wrapAll(lot)));
        }
        LayoutUtil.fitComboBoxWidth(dialog.getLotCombo());
        // Packed after each combo change because a wider model can change the preferred size of
        // the non-resizable dialog.
        dialog.pack();

        /* le modèle associé au JComboBox pour les troncons */
        troncon = context.getConfig().getGroups();
        CreationDialog dialog2 = this;
        // Same rule as for the lots: null means an empty troncon list.
        if (troncon == null) {
            dialog2.getTronconCombo().setModel(new DefaultComboBoxModel());
        } else {
            dialog2.getTronconCombo().setModel(new DefaultComboBoxModel(TronconItem.wrapAll(troncon)));
        }
        LayoutUtil.fitComboBoxWidth(dialog2.getTronconCombo());
        dialog2.pack();
    }

    /**
     * Lazily builds the description area, with line wrapping and four rows of preferred height.
     */
    final JTextArea getDescriptionArea()
    {
        if (descriptionArea == null) {
            descriptionArea = new JTextArea();
            descriptionArea.setLineWrap(true);
            descriptionArea.setRows(4);
        }
        return descriptionArea;
    }
}
