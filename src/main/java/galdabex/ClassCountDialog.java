package galdabex;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Bo√Æte de dialogue de saisie du nombre de classes pour un regroupement √
 * nombre fixe.
 */
final class ClassCountDialog
    extends JDialog
{
    /** Le panneau de contenu de la boite de dialogue. */
    private JPanel contentPanel = null;

    /** Le panneau d'en-t√™te de la boite de dialogue. */
    private JPanel upperPanel = null;

    /** Le panneau des boutons "OK" et "Annuler". */
    private JPanel buttonPanel = null;

    /** Le bouton "OK". */
    private JButton okButton = null;

    /** Le bouton "Annuler". */
    private JButton cancelButton = null;

    /** Le champ de saisie du nombre d'√©l√©ments par classe. */
    private JTextField textField = null;

    /** Le label explicatif. */
    private JLabel label = null;

    /** Vaut "vrai" si l'utilisateur a cliqu√© sur "OK", "faux" sinon. */
    boolean confirmed = false;
    
    /** Le nombre d'√©l√©ments saisi. */
    int count;

    /** 
     * Cr√©ation de la bo√Æte de dialogue.
     */
    public
    ClassCountDialog(final Dialog parent)
    {
        // Closing with the window button disposes the dialog just like Annuler, leaving confirmed
        // false.
        super(parent);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setContentPane(getContentPanel());
        // pack runs after the content is set, so the size fits the label and the field.
        pack();
    }

    /**
     * @return Le panneau principal.
     */
    private JPanel
    getContentPanel()
    {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            // contentPanel is already assigned at this point, so the nested getter returns it
            // instead of recursing.
            contentPanel.setLayout(new BoxLayout(getContentPanel(),
                                                 BoxLayout.Y_AXIS));
            contentPanel.add(getUpperPanel(), null);
            contentPanel.add(getButtonPanel(), null);
        }
        return contentPanel;
    }

    /**
     * @return Le panneau d'en-tÍte.
     */
    private JPanel
    getUpperPanel()
    {
        if (upperPanel == null) {
            final GridBagConstraints gc1 = new GridBagConstraints();
            gc1.gridx = 0;
            gc1.anchor = GridBagConstraints.WEST;
            gc1.gridy = 0;
            gc1.insets = LayoutUtil.defaultInsets();
            label = new JLabel();
            // The message is formatted with maxModalites, the same upper bound the OK listener
            // enforces.
            label.setText(
                String.format(BundleMessages.getMessage("JDialogClasses.0"),
                              ConfigLoader.maxModalites));
            final GridBagConstraints gc2 = new GridBagConstraints();
            gc2.fill = GridBagConstraints.HORIZONTAL;
            gc2.gridx = 0;
            gc2.gridy = 1;
            gc2.weightx = 1.0;
            gc2.insets = LayoutUtil.defaultInsets();

            upperPanel = new JPanel();
            upperPanel.setLayout(new GridBagLayout());
            upperPanel.add(label, gc1);
            upperPanel.add(getTextField(), gc2);
        }
        return upperPanel;
    }

    /**
     * @return La zone de saisie du nombre d'√©l√©ments par classe.
     */
    final JTextField
    getTextField()
    {
        if (textField == null) {
            textField = new JTextField();
            // Width for about 20 characters.
            LayoutUtil.sizeToCharacters(textField, 20);
        }
        return textField;
    }

    /**
     * @return Le panneau des boutons "OK" et "Annuler".
     */
    private JPanel
    getButtonPanel()
    {
        if (buttonPanel == null) {
            final GridBagConstraints gc = new GridBagConstraints();
            gc.gridx = GridBagConstraints.RELATIVE;
            gc.gridy = GridBagConstraints.RELATIVE;
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());
            buttonPanel.add(getOkButton(), null);
            buttonPanel.add(getCancelButton(), null);
        }
        return buttonPanel;
    }

    /**
     * @return Le bouton "OK".
     */
    private JButton
    getOkButton()
    {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(ButtonLabels.getValidateLabel());
            okButton.addActionListener(new ClassCountOkListener(this));
        }
        return okButton;
    }

    /**
     * @return Le bouton "Annuler".
     */
    private JButton
    getCancelButton()
    {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(ButtonLabels.getCancelLabel());
            cancelButton.addActionListener(new ClassCountCancelListener(this));
        }
        return cancelButton;
    }

    /**
     * @return <tt>true</tt> si l'utilisateur a cliqu√© sur "OK", <tt>false</tt>
     *         sinon.
     */
    public final boolean
    isConfirmed()
    {
        // Becomes true only after the OK listener has accepted the number.
        return confirmed;
    }

    /**
     * @return Le nombre d'√©l√©ments saisi.
     */
    public final int
    getCount()
    {
        // Read this only when isConfirmed is true. After a refused entry it may still hold the
        // out-of-range number that was typed.
        return count;
    }
}
