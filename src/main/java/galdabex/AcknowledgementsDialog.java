/*
 * Shows a non-resizable dialog that credits four libraries, with one CreditPanel per library
 * stacked down a grid. The constructor installs the lazily built content pane before any addCredit
 * call, so every credit lands in the pane that is actually shown. It packs only after the last
 * credit is added, so the window fits all four rows.
 */
package galdabex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JDialog;
import javax.swing.JPanel;

public final class AcknowledgementsDialog extends JDialog {
    private JPanel contentPanel = null;

    public AcknowledgementsDialog() {
        setTitle(ActionMessages.getMessage("ActionAfficherRemerciements.0"));
        setContentPane(getContentPanel());
        setDefaultCloseOperation(
                javax.swing.JFrame.DISPOSE_ON_CLOSE);
        setResizable(false);
        addCredit(0,
                "Java Fast Expression Parser (JFEP)",
                "http://jfep.sourceforge.net", "jfep");
        addCredit(1, "JDom", "http://www.jdom.org/",
                "jdom");
        addCredit(2, "JFreeChart",
                "http://www.jfree.org/jfreechart/", "jfreechart");
        addCredit(3, "JCommon",
                "http://www.jfree.org/jcommon/", "jcommon");
        pack();
    }

    /**
     * Places one credit at row i of column 1. The panel heading is the localized pattern formatted
     * with the library name, and key is passed through unchanged for the licence button.
     */
    private void addCredit(int i, String name, String url, String key) {
        GridBagConstraints creditPanelConstraints;
        creditPanelConstraints = new GridBagConstraints();
        creditPanelConstraints.gridx = 1;
        creditPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        creditPanelConstraints.gridy = i;
        creditPanelConstraints.insets = LayoutUtil.defaultInsets();
        CreditPanel creditPanel;
        creditPanel = new CreditPanel(String.format(ActionMessages.getMessage(
                "ActionAfficherRemerciements.2"), name), name, url, key);
        getContentPanel().add(creditPanel,
                creditPanelConstraints);
    }

    private JPanel getContentPanel() {
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
        }
        return contentPanel;
    }
}
