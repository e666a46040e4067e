/*
 * Lists the subprojects of the selected environment in a table, with read-only fields for the
 * environment's name, section label and batch label, and a button that opens a subproject dialog.
 * The panel holds the shared Context in selection and an ObservableRange in owner.
 * ModelChangeListener and ModelSelectionListener, handed out through the two listener getters,
 * replace selection, rebuild the table, fill the fields, and enable the button only while an
 * environment is shown. When a row is picked, valueChanged turns it into a new state through
 * selection.selectFor and passes that state to owner.setState.
 */
package galdabex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The panel listens to its own table's row selection through valueChanged.
 */
public final class SubProjectPanel extends JPanel implements ListSelectionListener
{
  private JLabel environmentLabel = null;
  private JButton actionButton = null;
  private JScrollPane tableScrollPane = null;
  private ConfigurableTable table = null;
  private JPanel buttonPanel = null;
  private JLabel lotTroncesLabel = null;
  private JLabel lotCassesLabel = null;
  private JPanel environmentPanel = null;
  private JTextField environmentField = null;
  private JTextField lotTroncesField = null;
  private JTextField lotCassesField = null;
  private JPanel sousProjetsPanel = null;
  
  /**
   * Project handed to the subproject dialog when the action button is used.
   */
  Project context;
  /**
   * Current selection context, replaced by the listeners as the zone, environment and subproject
   * change; valueChanged derives a new state from it.
   */
  Context selection = new Context();
  private ModelSelectionListener modelSelectionListener = new ModelSelectionListener(this);
  private ModelChangeListener modelChangeListener = new ModelChangeListener(this);
  
  /**
   * Receives the state for each row choice through setState, and endUpdate whenever the listeners
   * rebuild the table.
   */
  ObservableRange owner;

  public SubProjectPanel(Project context, ObservableRange owner)
  {
    this.context = context;
    this.owner = owner;

    // Environment fields go in row 0, the subproject table in row 1 taking all extra space, and
    // the button bar in row 2, stretched horizontally.
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.fill = GridBagConstraints.BOTH;
    gridBagConstraints2.weightx = 1.0D;
    gridBagConstraints2.weighty = 1.0D;
    gridBagConstraints2.gridy = 1;
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints3.gridy = 2;
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.weightx = 0.0D;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.gridx = 0;

    setLayout(new GridBagLayout());
    add(getEnvironmentPanel(), gridBagConstraints4);
    add(getSousProjetsPanel(), gridBagConstraints2);
    add(getButtonPanel(), gridBagConstraints3);
  }

  final JButton getActionButton()
  {
    if (this.actionButton == null)
    {
      this.actionButton = new JButton();
      this.actionButton.setText(TaskMessages.translate("JPanelListeSousProjets.3"));
      // Starts disabled; the listeners enable it only once an environment is shown.
      this.actionButton.setEnabled(false);
      this.actionButton.addActionListener(new OpenDialogAction(this));
    }

    return this.actionButton;
  }

  final ConfigurableTable getTable()
  {
    if (this.table == null)
    {
      this.table = new ConfigurableTable(new SubProjectTableModel(null));
      this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
      // Selection changes on the table reach valueChanged, including those made by the listeners.
      this.table.getSelectionModel().addListSelectionListener(this);
      this.table.setShowGrid(true);
    }

    return this.table;
  }

  public final void valueChanged(ListSelectionEvent evt)
  {
    // Skips intermediate events while a selection is still being adjusted, so setState runs once
    // per completed change.
    if (evt.getValueIsAdjusting()) return;

    CalibrationContext leaf = getSelectedSubProject();
    // With no row selected, leaf is null and is still passed to selectFor. setState receives null
    // only when selection itself is null.
    if (selection == null) owner.setState(null);
    else owner.setState(selection.selectFor(leaf));
  }

  final CalibrationContext getSelectedSubProject()
  {
    // A row of -1 means no selection and gives null. Any other value indexes the underlying model
    // directly, and getSubProject throws if it lies beyond the model's list.
    int row = getTable().getSelectedModelRow();
    if (row == -1) return null;

    SubProjectTableModel model = (SubProjectTableModel)getTable().getUnderlyingModel();
    return model.getSubProject(row);
  }

  /**
   * The three text fields are display-only; the listeners write the environment's name and labels
   * into them.
   */
  final JTextField getEnvironmentField()
  {
    if (this.environmentField == null)
    {
      this.environmentField = new JTextField();
      this.environmentField.setEditable(false);
    }

    return this.environmentField;
  }

  final JTextField getLotTroncesField()
  {
    if (this.lotTroncesField == null)
    {
      this.lotTroncesField = new JTextField();
      this.lotTroncesField.setEditable(false);
    }

    return this.lotTroncesField;
  }

  final JTextField getLotCassesField()
  {
    if (this.lotCassesField == null)
    {
      this.lotCassesField = new JTextField();
      this.lotCassesField.setEditable(false);
    }

    return this.lotCassesField;
  }
  
  /**
   * Returns the listener that reacts to added linked items, typed as ProjectListener.
   */
  public final ProjectListener getSelectionListener()
  {
    return this.modelSelectionListener;
  }
  
  /**
   * Returns the listener that cascades zone, environment and subproject changes.
   */
  public final ChangeListener2 getModelChangeListener()
  {
    return this.modelChangeListener;
  }

  /**
   * Two-column grid: labels in column 0 keep their natural width, and fields in column 1, with
   * weightx 1.0, take the rest. Rows 0, 1 and 2 hold the ENVIRONNEMENT, LOT_TRONCONS and
   * LOT_CASSES pairs.
   */
  private JPanel getEnvironmentPanel() {
    if (this.environmentPanel == null)
    {
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints.gridy = 2;
      gridBagConstraints.weightx = 1.0D;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.gridx = 1;
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.gridx = 1;
      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.gridx = 1;
      GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
      gridBagConstraints3.gridy = 2;
      gridBagConstraints3.anchor = GridBagConstraints.WEST;
      gridBagConstraints3.gridx = 0;
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.fill = GridBagConstraints.NONE;
      gridBagConstraints2.gridy = 1;
      GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
      gridBagConstraints4.gridy = 0;
      gridBagConstraints4.anchor = GridBagConstraints.WEST;
      gridBagConstraints4.gridx = 0;
      this.environmentPanel = new JPanel();
      this.environmentPanel.setLayout(new GridBagLayout());
      this.environmentPanel.setAlignmentX(0.0F);
      this.environmentPanel.add(getEnvironmentLabel(), gridBagConstraints4);
      this.environmentPanel.add(getLotTroncesLabel(), gridBagConstraints2);
      this.environmentPanel.add(getLotCassesLabel(), gridBagConstraints3);
      this.environmentPanel.add(getEnvironmentField(), gridBagConstraints5);
      this.environmentPanel.add(getLotTroncesField(), gridBagConstraints1);
      this.environmentPanel.add(getLotCassesField(), gridBagConstraints);
    }
    return this.environmentPanel;
  }

  private JLabel getEnvironmentLabel() {
    if (this.environmentLabel == null)
    {
      this.environmentLabel = new JLabel();
      // Label texts come from message keys, with a colon appended by AppHelpers.withColon.
      this.environmentLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("ENVIRONNEMENT")));
      this.environmentLabel.setBorder(LayoutUtil.createDialogBorder());
    }
    return this.environmentLabel;
  }

  private JLabel getLotTroncesLabel() {
    if (this.lotTroncesLabel == null)
    {
      this.lotTroncesLabel = new JLabel();
      this.lotTroncesLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("LOT_TRONCONS")));
      this.lotTroncesLabel.setBorder(LayoutUtil.createDialogBorder());
    }
    return this.lotTroncesLabel;
  }

  private JLabel getLotCassesLabel() {
    if (this.lotCassesLabel == null)
    {
      this.lotCassesLabel = new JLabel();
      this.lotCassesLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("LOT_CASSES")));
      this.lotCassesLabel.setBorder(LayoutUtil.createDialogBorder());
    }
    return this.lotCassesLabel;
  }

  private JPanel getButtonPanel() {
    if (this.buttonPanel == null)
    {
      this.buttonPanel = new JPanel();
      this.buttonPanel.setLayout(new FlowLayout());
      this.buttonPanel.setBorder(LayoutUtil.createDialogBorder());
      this.buttonPanel.setAlignmentX(0.0F);
      // FlowLayout centres the single button in the bar.
      this.buttonPanel.add(getActionButton(), null);
    }
    return this.buttonPanel;
  }

  private JPanel getSousProjetsPanel() {
    if (this.sousProjetsPanel == null)
    {
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      gridBagConstraints1.gridx = 0;
      this.sousProjetsPanel = new JPanel();
      // A preferred size of 100 by 100 only sets the starting size; the GridBag weights let the
      // table grow.
      this.sousProjetsPanel.setPreferredSize(new Dimension(100, 100));
      this.sousProjetsPanel.setLayout(new GridBagLayout());
      // Titled border using the SOUS_PROJETS message, in bold 12-point Dialog font with dark grey
      // text.
      this.sousProjetsPanel.setBorder(BorderFactory.createTitledBorder(null, MetierMessages.getMessage("SOUS_PROJETS"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
      this.sousProjetsPanel.add(getTableScrollPane(), gridBagConstraints1);
    }
    return this.sousProjetsPanel;
  }
  
  private JScrollPane getTableScrollPane() {
    if (this.tableScrollPane == null)
    {
      this.tableScrollPane = new JScrollPane();
      this.tableScrollPane.setViewportView(getTable());
      this.tableScrollPane.setAlignmentX(0.0F);
    }
    return this.tableScrollPane;
  }
}
