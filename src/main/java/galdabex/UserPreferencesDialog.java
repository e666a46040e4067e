/*
 * Preferences window with three titled sections (language, export formats, directories) stacked
 * above a Validate/Cancel row. The constructor assembles the sections through lazy getters, then
 * loadValues fills the controls from FormatConfig and LocaleProvider, and pack sizes the window.
 * The browse listeners and SavePreferencesListener reach the controls through the package-private
 * getters. Each getter creates its component once and returns that same instance afterwards, so
 * all callers share the components on screen.
 */
package galdabex;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialogue de préférences utilisateur.
 */
public final class UserPreferencesDialog extends JDialog {

    private JPanel contentPanel = null;
    private JPanel languagePanel = null;
    private JPanel formatPanel = null;
    private JPanel directoryPanel = null;

    private JLabel languageLabel = null;
    private JComboBox languageCombo = null;

    private JLabel dateFormatLabel = null;
    private JComboBox dateFormatCombo = null;

    private JLabel decimalSeparatorLabel = null;
    private JComboBox decimalSeparatorCombo = null;

    private JLabel dataDirLabel = null;
    private JTextField dataDirField = null;
    private JButton dataDirBrowseButton = null;
    private JLabel outputDirLabel = null;
    private JTextField outputDirField = null;
    private JButton outputDirBrowseButton = null;

    private JPanel buttonPanel = null;
    private JButton validateButton = null;
    private JButton cancelButton = null;
    /**
     * Label of the no-explicit-language choice. It is always item 0 of the language combo, and
     * SavePreferencesListener compares the selection with it to decide whether to store a null
     * locale name.
     */
    static final String defaultLanguageItem = Messages.getMessage("JDialogPreferencesUtilisateur.1");

    public UserPreferencesDialog(final Frame parentFrame) {
        super(parentFrame);
        setTitle(Messages.getMessage("JDialogPreferencesUtilisateur.0"));
        
        GridBagConstraints c;
        // Field initialisers run before this body, so contentPanel is still null and the layout is
        // always built here.
        if (contentPanel == null)
        {
            // These four constraints stack the sections in column 0 at rows 0 to 3: language,
            // format, directories, then buttons. All take horizontal weight 1; the three sections
            // fill both ways, and the button row fills only horizontally.
            c = new GridBagConstraints();
            c.gridx = 0;
            c.weightx = 1.0D;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridy = 3;
            GridBagConstraints res = new GridBagConstraints();
            res.gridx = 0;
            res.fill = GridBagConstraints.BOTH;
            res.weightx = 1.0D;
            res.gridy = 2;
            GridBagConstraints con3 = new GridBagConstraints();
            con3.gridx = 0;
            con3.fill = GridBagConstraints.BOTH;
            con3.weightx = 1.0D;
            con3.gridy = 1;
            GridBagConstraints con2 = new GridBagConstraints();
            con2.fill = GridBagConstraints.BOTH;
            con2.gridy = 0;
            con2.weightx = 1.0D;
            con2.gridx = 0;
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            contentPanel.add(getLanguagePanel(), con2);

            contentPanel.add(getFormatPanel(), con3);

            contentPanel.add(getDirectoryPanel(), res);

            contentPanel.add(getButtonPanel(), c);
        }
        setContentPane(contentPanel);

        // loadValues fills the very combos and fields already placed, since each getter returns
        // its stored instance. pack runs last so the window's size accounts for the loaded items
        // and path texts.
        loadValues();
        this.pack();
    }

    /**
     * Package-private lazy getters used by the listeners; each creates its control on first call
     * and returns that same instance on every later call.
     */
    final JComboBox getLanguageCombo() {
        if (languageCombo == null) {
            languageCombo = new JComboBox();
        }
        return languageCombo;
    }

    final JComboBox getDateFormatCombo() {
        if (dateFormatCombo == null) {
            dateFormatCombo = new JComboBox();
        }
        return dateFormatCombo;
    }

    final JComboBox getDecimalSeparatorCombo() {
        if (decimalSeparatorCombo == null) {
            decimalSeparatorCombo = new JComboBox();
        }
        return decimalSeparatorCombo;
    }

    final JTextField getDataDirField() {
        if (dataDirField == null) {
            dataDirField = new JTextField();
            LayoutUtil.sizeToCharacters(dataDirField, 20);
        }
        return dataDirField;
    }

    final JTextField getOutputDirField() {
        if (outputDirField == null) {
            outputDirField = new JTextField();
            LayoutUtil.sizeToCharacters(outputDirField, 20);
        }
        return outputDirField;
    }

    /**
     * Fills the three combos and the two directory fields from the stored settings. Each combo
     * receives its items in a fixed order and is given a selection only when the stored value
     * matches an item; otherwise it stays on the first item added. Items are appended, not
     * replaced, so a second call would duplicate them.
     */
    private void loadValues() {
        ArrayList languages = LocaleProvider.getLanguages();
        String selSt = FormatConfig.getLocaleName();
        
        // Index 0 holds the default-language entry and the listed languages follow it, so a match
        // at list position i selects combo index i + 1. For example, a stored name equal to
        // languages.get(2) selects index 3. A null name selects 0, and a name missing from the
        // list leaves -1 and no explicit selection.
        int _selIdx = -1;
        
        getLanguageCombo().addItem(defaultLanguageItem);
        if (selSt == null) {
            _selIdx = 0;
        }
        for (int i = 0; i < languages.size(); i++) {
            getLanguageCombo().addItem(languages.get(i));
            if (((String) languages.get(i)).equals(selSt)) {
                _selIdx = i + 1;
            }
        }
        if (_selIdx != -1) {
            getLanguageCombo().setSelectedIndex(_selIdx);
        }

        // The three offered patterns depend on the current locale's language, compared ignoring
        // case: one set for fr, one for de, one for any other language. A stored pattern written
        // with another set's letters matches none of them, and the combo stays on its first item.
        Locale selectedLocale = LocaleProvider.getLocale();
        ArrayList dateFormats = new ArrayList();
        if (selectedLocale.getLanguage().equalsIgnoreCase("fr")) {
            dateFormats.add("j/m/a");

            dateFormats.add("a/m/j");

            dateFormats.add("m/j/a");
        } else if (selectedLocale.getLanguage().equalsIgnoreCase("de")) {
            dateFormats.add("t/m/j");

            dateFormats.add("j/m/t");

            dateFormats.add("m/t/j");
        } else {
            dateFormats.add("d/m/y");

            dateFormats.add("y/m/d");

            dateFormats.add("m/d/y");
        }
        ArrayList lsDateFormat = dateFormats;
        String selectedDateFormat = FormatConfig.getInstance().getExportDatePattern();
        int selDateIndex = -1;
        for (int i = 0; i < lsDateFormat.size(); i++) {
            getDateFormatCombo().addItem(lsDateFormat.get(i));
            if (((String) lsDateFormat.get(i)).equals(selectedDateFormat)) {
                selDateIndex = i;
            }
        }
        if (selDateIndex != -1) {
            getDateFormatCombo().setSelectedIndex(selDateIndex);
        }

        // Only '.' and ',' are offered. The stored separator is matched with equals, so any other
        // stored character leaves '.' selected as the first item.
        ArrayList sepsList = new ArrayList();
        sepsList.add(Character.valueOf('.'));
        sepsList.add(Character.valueOf(','));
        List sepsList2 = sepsList;
        Character sepSt = FormatConfig.getInstance().getExportSeparator();
        int sepIdx = -1;
        for (int i = 0; i < sepsList2.size(); i++) {
            getDecimalSeparatorCombo().addItem(sepsList2.get(i));
            if (((Character) sepsList2.get(i)).equals(sepSt)) {
                sepIdx = i;
            }
        }
        if (sepIdx != -1) {
            getDecimalSeparatorCombo().setSelectedIndex(sepIdx);
        }
        // A missing stored directory and one whose canonical path cannot be resolved both leave
        // the field empty. The IOException is swallowed so that loading goes on to the output
        // directory.
        String dataDir = null;
        try {
            File rootDir = FormatConfig.getLastProjectDir();
            if (rootDir != null) {
                dataDir = rootDir.getCanonicalPath();
            }
        } catch (IOException f) {
        }
        getDataDirField().setText(dataDir != null ? dataDir : "");
        // The same rule applies to the output directory, read from FormatConfig.getTempDir.
        String tempDir = null;
        try {
            File tempsDir = FormatConfig.getTempDir();
            if (tempsDir != null) {
                tempDir = tempsDir.getCanonicalPath();
            }
        } catch (IOException f) {
        }
        getOutputDirField().setText(tempDir != null ? tempDir : "");
    }

    /**
     * Language section: the label sits in column 0 and the combo in column 1 of row 0, both
     * anchored left. Only the combo's column takes extra width, and the combo itself does not
     * stretch. The label text is wrapped by wrapHtml at 30, as in the other sections.
     */
    private JPanel getLanguagePanel()
    {
        if (languagePanel == null)
        {
            GridBagConstraints right = new GridBagConstraints();
            right.anchor = GridBagConstraints.WEST;
            right.insets = LayoutUtil.defaultInsets();

            GridBagConstraints left = new GridBagConstraints();
            left.fill = GridBagConstraints.NONE;
            left.anchor = GridBagConstraints.WEST;
            left.gridx = 1;
            left.gridy = 0;
            left.weightx = 1.0D;
            left.insets = LayoutUtil.defaultInsets();

            this.languageLabel = new JLabel();
            this.languageLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogPreferencesUtilisateur.2")), 30));
            this.languagePanel = new JPanel();
            this.languagePanel.setLayout(new GridBagLayout());
            // The two zeros are TitledBorder's default justification and default position; the
            // title uses a bold 12-point Dialog font in dark grey. Every section repeats these
            // border settings.
            this.languagePanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getMessage("JDialogPreferencesUtilisateur.3"), 0, 0, new Font("Dialog", 1, 12), new Color(51, 51, 51)));
            this.languagePanel.add(this.languageLabel, right);
            this.languagePanel.add(getLanguageCombo(), left);
        }
        return languagePanel;
    }

    /**
     * Format section is a 2×2 grid whose constraint names give row and column: the date label and
     * combo sit on row 0, and the decimal separator label and combo on row 1. Labels are anchored
     * left, and column 1 takes the spare width while fill NONE keeps the combos at their preferred
     * size.
     */
    private JPanel getFormatPanel()
    {
        if (formatPanel == null)
        {
            GridBagConstraints r1c0 = new GridBagConstraints();
            r1c0.gridx = 0;
            r1c0.anchor = GridBagConstraints.WEST;
            r1c0.gridy = 1;
            r1c0.insets = LayoutUtil.defaultInsets();

            GridBagConstraints r0c0 = new GridBagConstraints();
            r0c0.gridx = 0;
            r0c0.anchor = GridBagConstraints.WEST;
            r0c0.gridy = 0;
            r0c0.insets = LayoutUtil.defaultInsets();

            GridBagConstraints r1c1 = new GridBagConstraints();
            r1c1.fill = GridBagConstraints.NONE;
            r1c1.gridx = 1;
            r1c1.gridy = 1;
            r1c1.anchor = GridBagConstraints.WEST;
            r1c1.weightx = 1.0D;
            r1c1.insets = LayoutUtil.defaultInsets();

            this.decimalSeparatorLabel = new JLabel();
            this.decimalSeparatorLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogPreferencesUtilisateur.4")), 30));

            GridBagConstraints r0c1 = new GridBagConstraints();
            r0c1.fill = GridBagConstraints.NONE;
            r0c1.gridx = 1;
            r0c1.gridy = 0;
            r0c1.anchor = GridBagConstraints.WEST;
            r0c1.weightx = 1.0D;
            r0c1.insets = LayoutUtil.defaultInsets();
            this.dateFormatLabel = new JLabel();
            this.dateFormatLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogPreferencesUtilisateur.5")), 30));

            this.formatPanel = new JPanel();
            this.formatPanel.setLayout(new GridBagLayout());
            this.formatPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getMessage("JDialogPreferencesUtilisateur.6"), 0, 0, new Font("Dialog", 1, 12), new Color(51, 51, 51)));
            this.formatPanel.add(this.dateFormatLabel, r0c0);
            this.formatPanel.add(getDateFormatCombo(), r0c1);
            this.formatPanel.add(this.decimalSeparatorLabel, r1c0);
            this.formatPanel.add(getDecimalSeparatorCombo(), r1c1);
        }
        return formatPanel;
    }

    /**
     * Directory section is a 2×3 grid with label, field and browse button on row 0 for the data
     * directory and on row 1 for the output directory. The fields fill their column horizontally
     * and take all spare width, so a wider dialog widens the fields and not the buttons.
     */
    private JPanel getDirectoryPanel()
    {
        if (this.directoryPanel == null)
        {
            GridBagConstraints r1c2 = new GridBagConstraints();
            r1c2.gridx = 2;
            r1c2.gridy = 1;
            r1c2.insets = LayoutUtil.defaultInsets();

            GridBagConstraints r1c1 = new GridBagConstraints();
            r1c1.fill = GridBagConstraints.HORIZONTAL;
            r1c1.gridy = 1;
            r1c1.weightx = 1.0D;
            r1c1.anchor = GridBagConstraints.WEST;
            r1c1.gridx = 1;
            r1c1.insets = LayoutUtil.defaultInsets();

            GridBagConstraints r1c0 = new GridBagConstraints();
            r1c0.gridx = 0;
            r1c0.anchor = GridBagConstraints.WEST;
            r1c0.gridy = 1;
            r1c0.insets = LayoutUtil.defaultInsets();

            this.outputDirLabel = new JLabel();
            this.outputDirLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogPreferencesUtilisateur.7")), 30));

            GridBagConstraints r0c2 = new GridBagConstraints();
            r0c2.gridx = 2;
            r0c2.gridy = 0;
            r0c2.insets = LayoutUtil.defaultInsets();

            GridBagConstraints r0c1 = new GridBagConstraints();
            r0c1.fill = GridBagConstraints.HORIZONTAL;
            r0c1.gridy = 0;
            r0c1.weightx = 1.0D;
            r0c1.anchor = GridBagConstraints.WEST;
            r0c1.gridx = 1;
            r0c1.insets = LayoutUtil.defaultInsets();

            GridBagConstraints r0c0 = new GridBagConstraints();
            r0c0.gridx = 0;
            r0c0.anchor = GridBagConstraints.WEST;
            r0c0.gridy = 0;
            r0c0.insets = LayoutUtil.defaultInsets();
            this.dataDirLabel = new JLabel();
            this.dataDirLabel.setText(AppHelpers.wrapHtml(AppHelpers.withColon(Messages.getMessage("JDialogPreferencesUtilisateur.8")), 30));

            this.directoryPanel = new JPanel();
            this.directoryPanel.setLayout(new GridBagLayout());
            this.directoryPanel.setBorder(BorderFactory.createTitledBorder(null, Messages.getMessage("JDialogPreferencesUtilisateur.9"), 0, 0, new Font("Dialog", 1, 12), new Color(51, 51, 51)));
            this.directoryPanel.add(this.dataDirLabel, r0c0);
            this.directoryPanel.add(getDataDirField(), r0c1);
            this.directoryPanel.add(getDataDirBrowseButton(), r0c2);
            this.directoryPanel.add(this.outputDirLabel, r1c0);
            this.directoryPanel.add(getOutputDirField(), r1c1);
            this.directoryPanel.add(getOutputDirBrowseButton(), r1c2);
        }
        return directoryPanel;
    }

    /**
     * Both browse buttons use the same label key. Each gets its own listener bound to this dialog,
     * and they differ in which field that listener reads and writes.
     */
    private JButton getDataDirBrowseButton()
    {
        if (dataDirBrowseButton == null)
        {
            dataDirBrowseButton = new JButton();
            dataDirBrowseButton.setText(Messages.getMessage("JDialogPreferencesUtilisateur.10"));
            dataDirBrowseButton.addActionListener(new DataDirBrowseListener(this));
        }
        return dataDirBrowseButton;
    }

    private JButton getOutputDirBrowseButton()
    {
        if (outputDirBrowseButton == null)
        {
            outputDirBrowseButton = new JButton();
            outputDirBrowseButton.setText(Messages.getMessage("JDialogPreferencesUtilisateur.10"));
            outputDirBrowseButton.addActionListener(new OutputDirBrowseListener(this));
        }
        return outputDirBrowseButton;
    }

    /**
     * FlowLayout centres the row by default, with Validate placed before Cancel.
     */
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());
            buttonPanel.add(getValidateButton(), null);
            buttonPanel.add(getCancelButton(), null);
        }
        return buttonPanel;
    }

    /**
     * Among the listeners shown, only SavePreferencesListener writes to FormatConfig; the browse
     * buttons change only the text fields, so edits take effect solely through Validate.
     */
    private JButton getValidateButton()
    {
        if (validateButton == null)
        {
            validateButton = new JButton();
            validateButton.setText(ButtonLabels.lookup("VALIDER"));
            validateButton.addActionListener(new SavePreferencesListener(this));
        }
        return validateButton;
    }

    private JButton getCancelButton()
    {
        if (cancelButton == null)
        {
            cancelButton = new JButton();
            cancelButton.setText(ButtonLabels.lookup("ANNULER"));
            cancelButton.addActionListener(new DisposeListener(this));
        }
        return cancelButton;
    }
}
