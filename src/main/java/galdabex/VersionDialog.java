/*
 * Shows a dialog owned by a frame: a titled panel with three label-and-field rows above a centred
 * OK button that disposes the dialog through CloseAction. Every component is built lazily by a
 * getter that creates it once and returns it afterwards. This lets the constructor install the
 * content pane first and then fill the fields already placed in the layout: the name field from
 * the project singleton's describe text, and the other two with fixed strings. Packing happens
 * after the texts are set, so the fields size to them.
 */
package galdabex;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class VersionDialog extends JDialog {
    private JPanel contentPanel = null;
    private JPanel infoPanel = null;
    private JPanel buttonPanel = null;
    private JLabel nameLabel = null;
    /**
     * Each component stays null until its getter is first called.
     */
    private JTextField nameField = null;
    private JLabel versionLabel = null;
    private JTextField versionField = null;
    private JLabel dateLabel = null;
    private JTextField dateField = null;
    private JButton closeButton = null;

    public VersionDialog(Frame frame) {
        super(frame);
        // Closing from the title bar disposes the dialog, as the OK button does.
        setDefaultCloseOperation(
                javax.swing.JFrame.DISPOSE_ON_CLOSE);
        setContentPane(getContentPanel());
        setTitle(ActionMessages.getMessage("ActionAfficherVersion.1"));
        // Project.getInstance supplies the project whose describe text fills the name field.
        Project project = Project.getInstance();
        getNameField().setText(project.describe());
        getVersionField().setText("2.2.c");
        getDateField().setText("2.0.4");
        // Packs before enabling resizing, so the initial size is the preferred size computed with
        // the filled-in texts.
        pack();
        setResizable(true);
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            GridBagConstraints infoPanelConstraints1;
            infoPanelConstraints1 = new GridBagConstraints();
            // The info panel takes row 0 and the button panel row 1, and both are stretched
            // horizontally to the available width.
            infoPanelConstraints1.gridx = 0;
            infoPanelConstraints1.fill = GridBagConstraints.HORIZONTAL;
            infoPanelConstraints1.gridy = 0;
            infoPanelConstraints1.insets = LayoutUtil.defaultInsets();
            GridBagConstraints buttonPanelConstraints;
            buttonPanelConstraints = new GridBagConstraints();
            buttonPanelConstraints.gridx = 0;
            buttonPanelConstraints.gridwidth = 2;
            buttonPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
            buttonPanelConstraints.gridy = 1;
            buttonPanelConstraints.insets = LayoutUtil.defaultInsets();
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            // getInfoPanel and getButtonPanel build their whole subtree on the first call, so this
            // step creates every component of the dialog.
            contentPanel.add(getInfoPanel(), infoPanelConstraints1);
            contentPanel.add(getButtonPanel(), 
                    buttonPanelConstraints);
        }
        return contentPanel;
    }

    private JPanel getInfoPanel() {
        if (infoPanel == null) {
            // Labels occupy column 0 and fields column 1, with rows 0, 1 and 2 for name, version
            // and date.
            GridBagConstraints dateFieldConstraints;
            dateFieldConstraints = new GridBagConstraints();
            dateFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            dateFieldConstraints.gridx = 1;
            dateFieldConstraints.gridy = 2;
            dateFieldConstraints.anchor = GridBagConstraints.WEST;
            dateFieldConstraints.weightx = 1.0D;
            dateFieldConstraints.insets = LayoutUtil.defaultInsets();
            GridBagConstraints dateLabelConstraints;
            dateLabelConstraints = new GridBagConstraints();
            // Unlike the other labels, the date label has weightx 1, which gives column 0 the same
            // weight as the field column. Spare width on resize is therefore split evenly: 100
            // extra pixels give each column 50.
            dateLabelConstraints.fill = GridBagConstraints.VERTICAL;
            dateLabelConstraints.gridx = 0;
            dateLabelConstraints.gridy = 2;
            dateLabelConstraints.weightx = 1.0D;
            dateLabelConstraints.anchor = GridBagConstraints.WEST;
            dateLabelConstraints.insets = LayoutUtil.defaultInsets();
            GridBagConstraints versionFieldConstraints;
            versionFieldConstraints= new GridBagConstraints();
            versionFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            versionFieldConstraints.gridx = 1;
            versionFieldConstraints.gridy = 1;
            versionFieldConstraints.anchor = GridBagConstraints.WEST;
            versionFieldConstraints.weightx = 1.0D;
            versionFieldConstraints.insets = LayoutUtil.defaultInsets();
            GridBagConstraints versionLabelConstraints;
            versionLabelConstraints = new GridBagConstraints();
            versionLabelConstraints.gridx = 0;
            versionLabelConstraints.gridy = 1;
            versionLabelConstraints.anchor = GridBagConstraints.WEST;
            versionLabelConstraints.insets = LayoutUtil.defaultInsets();
            GridBagConstraints nameFieldConstraints;
            nameFieldConstraints = new GridBagConstraints();
            nameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            nameFieldConstraints.gridx = 1;
            nameFieldConstraints.gridy = 0;
            nameFieldConstraints.anchor = GridBagConstraints.WEST;
            // Fields fill horizontally with weightx 1, so they widen with the dialog.
            nameFieldConstraints.weightx = 1.0D;
            nameFieldConstraints.insets = LayoutUtil.defaultInsets();
            GridBagConstraints nameLabelConstraints;
            nameLabelConstraints = new GridBagConstraints();
            nameLabelConstraints.gridx = 0;
            nameLabelConstraints.gridy = 0;
            nameLabelConstraints.anchor = GridBagConstraints.WEST;
            nameLabelConstraints.insets = LayoutUtil.defaultInsets();
            nameLabel = new JLabel();
            // Label texts are localized messages passed through AppHelpers.withColon.
            nameLabel.setText(AppHelpers.withColon(ActionMessages.getMessage(
                    "ActionAfficherVersion.8")));
            versionLabel = new JLabel();
            versionLabel.setText(AppHelpers.withColon(ActionMessages.getMessage(
                    "ActionAfficherVersion.7")));
            dateLabel = new JLabel();
            dateLabel.setText(AppHelpers.withColon(ActionMessages.getMessage(
                    "ActionAfficherVersion.6")));
            infoPanel = new JPanel();
            infoPanel.setLayout(new GridBagLayout());
            // Titled border in a bold 12-point Dialog font, dark grey (RGB 51, 51, 51), with
            // default justification and position.
            infoPanel.setBorder(BorderFactory.createTitledBorder(null,
                    AppHelpers.withColon(ActionMessages.getMessage("ActionAfficherVersion.9")),
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION,
                    new Font("Dialog", java.awt.Font.BOLD, 12), new Color(51,
                            51, 51)));
            // Adding through the getters here creates the fields that the constructor later fills
            // with text.
            infoPanel.add(nameLabel, nameLabelConstraints);
            infoPanel.add(getNameField(), nameFieldConstraints);
            infoPanel.add(versionLabel, versionLabelConstraints);
            infoPanel.add(getVersionField(),
                    versionFieldConstraints);
            infoPanel.add(dateLabel, dateLabelConstraints);
            infoPanel.add(getDateField(), dateFieldConstraints);
        }
        return infoPanel;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            // FlowLayout centres the single OK button in its row.
            buttonPanel.setLayout(new FlowLayout());
            buttonPanel.add(getButton(), null);
        }
        return buttonPanel;
    }

    private JButton getButton() {
        // Created once; its CloseAction holds this dialog and disposes it on click.
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setText(ButtonLabels.getOkLabel());
            closeButton.addActionListener(new CloseAction(this));
        }
        return closeButton;
    }

    private JTextField getNameField() {
        if (nameField == null) {
            // Each field is read-only, and only the constructor sets its text.
            nameField = new JTextField();
            nameField.setEditable(false);
        }
        return nameField;
    }

    private JTextField getVersionField() {
        if (versionField == null) {
            versionField = new JTextField();
            versionField.setEditable(false);
        }
        return versionField;
    }

    private JTextField getDateField() {
        if (dateField == null) {
            dateField = new JTextField();
            dateField.setEditable(false);
        }
        return dateField;
    }
}
