/*
 * Shows a forecast as a read-only name field above a table of its entries. Components are built
 * lazily by getters and cached in their fields, and the constructor creates them all by adding the
 * header and table panels. refresh reads the forecast from the selection context and swaps in a
 * new table model. The two listeners handed out through the getters are built with this panel.
 */
package galdabex;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class PrevisionPanel2 extends JPanel
{
  private JLabel previsionLabel = null;
  private JScrollPane scrollPane = null;
  private ConfigurableTable table = null;
  private JPanel headerPanel = null;
  private JPanel tablePanel = null;
  private JTextField valueField = null;
  
  Context selection = new Context();
  /**
   * Field initializers run in order, so selection already exists when these listeners are given
   * this panel.
   */
  private ZoneAdapter selectionListener = new ZoneAdapter(this, (byte) 0);
  private ZoneListener modelChangeListener = new ZoneListener(this, (byte) 0);

  /**
   * The header sits in row 0 and stretches only horizontally. The table panel in row 1 has both
   * weights set to 1.0, so it takes all extra space in both directions.
   */
  public PrevisionPanel2()
  {
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.weightx = 1.0D;
    gridBagConstraints.weighty = 1.0D;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.gridx = 0;
    setLayout(new GridBagLayout());
    add(getHeaderPanel(), gridBagConstraints1);
    add(getTablePanel(), gridBagConstraints);
  }

  private ConfigurableTable getTable()
  {
    if (this.table == null)
    {
      this.table = new ConfigurableTable(new ForecastReachTableModel(null));
      // With this client property, a cell edit in progress is ended when the table loses focus
      // rather than left open.
      this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
    return this.table;
  }

  private JTextField getValueField()
  {
    if (this.valueField == null)
    {
      this.valueField = new JTextField();
      this.valueField.setEditable(false);
    }
    return this.valueField;
  }
  
  /**
   * A null forecast gives an empty table and a blank name. In both branches the column renderers
   * are applied after the model is set, the same order used wherever these files replace a table
   * model.
   */
  public final void refresh()
  {
    Prevision prevision = this.selection.getPrevision();
    if (prevision != null)
    {
      getTable().setDataModel(new ForecastReachTableModel(prevision.getEntries()));
      AppHelpers.setColumnRenderers(getTable());
      getValueField().setText(prevision.getName());
    } else {
      getTable().setDataModel(new ForecastReachTableModel(null));
      AppHelpers.setColumnRenderers(getTable());
      getValueField().setText("");
    }
  }
  
  /**
   * Each getter returns the instance created with the panel, so every caller gets the same object.
   */
  public final ProjectListener getSelectionListener()
  {
    return this.selectionListener;
  }
  
  public final ChangeListener2 getModelChangeListener()
  {
    return this.modelChangeListener;
  }

  private JLabel getPrevisionLabel() {
    if (this.previsionLabel == null)
    {
      this.previsionLabel = new JLabel();
      // The label text comes from the PREVISION message key, with a colon appended by
      // AppHelpers.withColon.
      this.previsionLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("PREVISION")));
      this.previsionLabel.setBorder(LayoutUtil.createDialogBorder());
    }
    return this.previsionLabel;
  }

  private JScrollPane getScrollPane() {
    if (this.scrollPane == null)
    {
      this.scrollPane = new JScrollPane();
      this.scrollPane.setAlignmentX(0.0F);
      this.scrollPane.setViewportView(getTable());
    }
    return this.scrollPane;
  }
  /**
   * The label keeps its natural width in column 0. The field in column 1 has weightx 1.0, so it
   * takes the remaining width.
   */
  private JPanel getHeaderPanel() {
    if (this.headerPanel == null)
    {
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.weightx = 1.0D;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.gridx = 1;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridy = 0;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridx = 0;
      this.headerPanel = new JPanel();
      this.headerPanel.setAlignmentX(0.0F);
      this.headerPanel.setLayout(new GridBagLayout());
      this.headerPanel.add(getPrevisionLabel(), gridBagConstraints3);
      this.headerPanel.add(getValueField(), gridBagConstraints2);
    }
    return this.headerPanel;
  }

  private JPanel getTablePanel() {
    if (this.tablePanel == null)
    {
      this.tablePanel = new JPanel();
      this.tablePanel.setPreferredSize(new Dimension(100, 50));
      // A GridLayout made with no arguments has one cell, so the scroll pane fills the panel.
      this.tablePanel.setLayout(new GridLayout());
      this.tablePanel.add(getScrollPane());
    }
    return this.tablePanel;
  }
}
