/*
 * Lays out one credit as three stacked rows in a single column: a read-only name field, a
 * read-only link field and a licence button. The heading and key go into package fields that
 * OpenAction reads when the button is clicked, so the licence shown depends on the values those
 * fields hold at click time.
 */
package galdabex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class CreditPanel extends JPanel {
    private JTextField nameField = null;
    private JTextField urlField = null;
    private JButton openButton = null;
    /**
     * Licence key and heading for ShowLicenceAction, both assigned in the constructor and read by
     * OpenAction.
     */
    String key;
    String title;

    public CreditPanel(String heading, String name, String link, String keyName) {
        GridBagConstraints buttonConstraints;
        buttonConstraints = new GridBagConstraints();
        buttonConstraints.insets = new Insets(5, 3, 5, 5);
        buttonConstraints.gridy = 2;
        buttonConstraints.gridx = 0;
        GridBagConstraints urlFieldConstraints;
        urlFieldConstraints = new GridBagConstraints();
        // Both fields use fill NONE with weightx 1 and a WEST anchor, so they keep their preferred
        // width at the left edge while the column absorbs the spare width.
        urlFieldConstraints.fill = GridBagConstraints.NONE;
        urlFieldConstraints.gridx = 0;
        urlFieldConstraints.gridy = 1;
        urlFieldConstraints.weightx = 1.0D;
        urlFieldConstraints.anchor = GridBagConstraints.WEST;
        urlFieldConstraints.insets = new Insets(8, 3, 8, 2);
        GridBagConstraints nameFieldConstraints;
        nameFieldConstraints = new GridBagConstraints();
        nameFieldConstraints.fill = GridBagConstraints.NONE;
        nameFieldConstraints.gridx = 0;
        nameFieldConstraints.gridy = 0;
        nameFieldConstraints.weightx = 1.0D;
        nameFieldConstraints.anchor = GridBagConstraints.WEST;
        nameFieldConstraints.insets = new Insets(8, 5, 8, 2);
        setLayout(new GridBagLayout());
        add(getNameField(), nameFieldConstraints);
        add(getUrlField(), urlFieldConstraints);
        add(getLicenceButton(), buttonConstraints);
        title = heading;
        // The texts are set after the fields are added; the getters return the same instances, so
        // the fields already in the layout are the ones that receive the text.
        getNameField().setText(name);
        getUrlField().setText(link);
        key = keyName;
    }

    private JButton getLicenceButton() {
        if (openButton == null) {
            openButton = new JButton();
            openButton.setText(ActionMessages.getMessage(
                    "ActionAfficherRemerciements.3"));
            openButton.addActionListener(new OpenAction(this));
        }
        return openButton;
    }

    private JTextField getNameField() {
        if (nameField == null) {
            nameField = new JTextField();
            nameField.setEditable(false);
        }
        return nameField;
    }

    private JTextField getUrlField() {
        if (urlField == null) {
            urlField = new JTextField();
            urlField.setEditable(false);
        }
        return urlField;
    }
}
