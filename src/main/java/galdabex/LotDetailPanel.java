/*
 * Shows the state of a context's calage list as a scrollable form: a header text area, a status
 * line, a path line with its label, a table of the last step, a total line and copy and export
 * buttons. The constructor builds every widget once through lazy getters and places them in one
 * GridBagLayout column. refresh must then be called with a context. It stores that context in
 * study, which the export button reads later. It then either hides everything below the status
 * line when the list has not started, or fills those rows from the list's last step and shows
 * them.
 */
package galdabex;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class LotDetailPanel extends JPanel
{

  private PathPanel headerPanel = null;

  private JTextField statusField = null;

  private JTextField totalField = null;

  private JTextField pathField = null;

  private JLabel pathLabel = null;

  private JScrollPane tableScroll = null;

  private ConfigurableTable table = null;

  private JPanel buttonPanel = null;

  private JButton exportButton = null;

  private JButton copyButton = null;
  
  /**
   * Context of the last refresh, read by ExportListener when exporting; null until refresh has run
   * once.
   */
  Context study;

  /**
   * This method initializes this
   * 
   */
  public LotDetailPanel()
  {
    super();
    final JScrollPane scrollPane = new JScrollPane();
    JPanel panel = new JPanel();
    // The inner panel asks for 350 by 600 pixels; when the viewport is smaller, the borderless
    // outer scroll pane scrolls it instead of squeezing the rows.
    panel.setPreferredSize(new Dimension(350, 600));
    JPanel fPanel = panel;
    // One column, rows 0 to 6: header, status, path text, path label, table, total, buttons. The
    // header uses relative placement and takes row 0 because it is added first. All rows but the
    // path label stretch horizontally. Only the table row has weighty 1, so it takes all extra
    // height.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = LayoutUtil.defaultInsets();

    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 1;
    gridBagConstraints2.weightx = 1.0;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.insets = LayoutUtil.defaultInsets();

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.insets = LayoutUtil.defaultInsets();
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.insets = LayoutUtil.defaultInsets();
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.fill = GridBagConstraints.BOTH;
    gridBagConstraints6.gridy = 4;
    gridBagConstraints6.weightx = 1.0;
    gridBagConstraints6.weighty = 1.0;
    gridBagConstraints6.gridx = 0;
    gridBagConstraints6.insets = LayoutUtil.defaultInsets();
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.gridy = 5;
    gridBagConstraints4.weightx = 1.0;
    gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
    gridBagConstraints4.insets = LayoutUtil.defaultInsets();
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints7.gridx = 0;
    gridBagConstraints7.gridy = 6;
    gridBagConstraints7.weightx = 1.0;
    gridBagConstraints7.anchor = GridBagConstraints.WEST;
    gridBagConstraints7.insets = LayoutUtil.defaultInsets();
    fPanel.setLayout(new GridBagLayout());
    fPanel.add(this.getHeaderPanel(), gridBagConstraints1);
    fPanel.add(this.getStatusField(), gridBagConstraints2);
    fPanel.add(this.getPathField(), gridBagConstraints);
    fPanel.add(this.getPathLabel(), gridBagConstraints3);
    fPanel.add(this.getTableScroll(), gridBagConstraints6);
    fPanel.add(this.getTotalField(), gridBagConstraints4);
    fPanel.add(this.getButtonPanel(), gridBagConstraints7);
    scrollPane.setBorder(null);
    scrollPane.setViewportView(panel);
    // A GridLayout with a single child makes the scroll pane fill this whole panel.
    this.setLayout(new GridLayout());
    this.add(scrollPane);
  }

  /**
   * This method initializes statusField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getStatusField()
  {
    // Created on the first call and reused afterwards; the constructor calls every getter, so
    // later calls return the same widgets that are in the layout.
    if (this.statusField == null)
    {
      this.statusField = new JTextField();
      this.statusField.setEditable(false);
    }
    return this.statusField;
  }

  /**
   * This method initializes totalField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getTotalField()
  {
    if (this.totalField == null)
    {
      this.totalField = new JTextField();
      this.totalField.setEditable(false);
    }
    return this.totalField;
  }

  /**
   * This method initializes pathField
   * 
   * @return javax.swing.JTextField
   */
  private JTextField getPathField()
  {
    if (this.pathField == null)
    {
      this.pathField = new JTextField();
      this.pathField.setEditable(false);
      // Starts with a default message; refresh replaces it only when the list has a last solution,
      // so this text can stay on screen.
      this.pathField.setText(ExploMessages.getMessage("JPanelExploCheminementModele.6")); //$NON-NLS-1$
    }
    return this.pathField;
  }

  /**
   * This method initializes pathLabel
   * 
   * @return javax.swing.JLabel
   */
  private JLabel getPathLabel()
  {
    if (this.pathLabel == null)
    {
      this.pathLabel = new JLabel();
      this.pathLabel.setText(ExploMessages.getMessage("JPanelExploCheminementModele.7")); //$NON-NLS-1$
    }
    return this.pathLabel;
  }

  /**
   * This method initializes tableScroll
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getTableScroll()
  {
    if (this.tableScroll == null)
    {
      // Preferred and minimum sizes of 100 by 100 keep the table row from collapsing when
      // GridBagLayout lacks room for preferred sizes and falls back to minimums.
      this.tableScroll = new JScrollPane();
      this.tableScroll.setViewportView(this.getTable());
      this.tableScroll.setPreferredSize(new Dimension(100, 100));
      this.tableScroll.setMinimumSize(new Dimension(100, 100));
    }
    return this.tableScroll;
  }

  /**
   * This method initializes table
   * 
   * @return le tableau
   */
  final ConfigurableTable getTable()
  {
    // Package-visible because CopyListener reads its model; refresh installs a new data model on
    // this same table each time.
    if (this.table == null)
    {
      this.table = new ConfigurableTable();
    }
    return this.table;
  }

  /**
   * Met a jour l'affichage.
   * 
   * @param nodeDescription
   * @param node
   */
  public final void refresh(String nodeDescription, Context node)
  {
    // Stored first, because the calage list below and the export button both read the context
    // through this field.
    this.study = node;
    final String complete = nodeDescription;
    this.getHeaderPanel().getTextArea().setText(complete);

    final CalageList list = this.study.getCalageList();
    // Not started: only the header and status stay visible. The table, path and total keep their
    // previous contents but are hidden, and the method returns early.
    if (!list.isStarted())
    {
      this.getStatusField().setText(
          ExploMessages.getMessage("JPanelExploCheminementModele.2")); //$NON-NLS-1$
      this.getPathField().setVisible(false);
      this.getPathLabel().setVisible(false);
      this.getTableScroll().setVisible(false);
      this.getTotalField().setVisible(false);
      this.getButtonPanel().setVisible(false);
      return;
    }

    this.getStatusField().setText(
        ExploMessages.getMessage("JPanelExploCheminementModele.0")); //$NON-NLS-1$

    // A fresh table model is built from the last step on every refresh, and the column renderers
    // are set again after it is installed.
    this.getTable().setDataModel(new CalageDetailTableModel2(list.getLastStep()));
    AppHelpers.setColumnRenderers(this.getTable());
    // The message is a String.format pattern whose placeholder receives the last step's value,
    // already formatted as text by the decimal formatter.
    this.getTotalField().setText(
        String.format(ExploMessages.getMessage("JPanelExploCheminementModele.1"), //$NON-NLS-1$
            FormatConfig.getDecimal3().formatDouble(Double.valueOf(list.getLastStep().getValue()))));

    // The path text changes only when a last solution exists; otherwise it keeps what it showed
    // before.
    if (list.getLastSolution() != null)
    {
      final String solutionString = list.getLastStep() == null
          ? "N/A" : list.getLastStep().describe();
      this.getPathField().setText(solutionString);
    }

    // Shown unconditionally because an earlier refresh with an unstarted list may have hidden
    // these rows.
    this.getPathField().setVisible(true);
    this.getPathLabel().setVisible(true);
    this.getTableScroll().setVisible(true);
    this.getTotalField().setVisible(true);
    this.getButtonPanel().setVisible(true);

  }

  /**
   * This method initializes buttonPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getButtonPanel()
  {
    if (this.buttonPanel == null)
    {
      // Copy then export, left to right; each button's listener keeps a reference to this panel.
      this.buttonPanel = new JPanel();
      this.buttonPanel.setLayout(new FlowLayout());
      this.buttonPanel.add(getCopyButton(), null);
      this.buttonPanel.add(this.getExportButton(), null);
    }
    return this.buttonPanel;
  }

  /**
   * This method initializes copyButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getCopyButton()
  {
    if (this.copyButton == null)
    {
      this.copyButton = new JButton();
      this.copyButton.setText(UiMessages.translate("COPIER_TABLEAU")); //$NON-NLS-1$
      copyButton.addActionListener(new CopyListener(this));
    }
    return this.copyButton;
  }

  /**
   * This method initializes exportButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getExportButton()
  {
    if (this.exportButton == null)
    {
      this.exportButton = new JButton();
      this.exportButton.setText(ExploMessages.getMessage("JPanelExploLotsIElements.3")); //$NON-NLS-1$
      exportButton.addActionListener(new ExportListener(this));
    }
    return this.exportButton;
  }

  /**
   * This method initializes headerPanel
   * 
   * @return le panneau d'en-tete
   */
  private PathPanel getHeaderPanel()
  {
    // refresh writes the node description into this panel's text area.
    if (this.headerPanel == null)
    {
      this.headerPanel = new PathPanel();
    }
    return this.headerPanel;
  }

}
