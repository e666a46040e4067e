/*
 * Dialog for building a discretisation of a chosen variable and exporting it under a long and a
 * short name. A combo lists the entries made by DiscretisationComboModel. Each selection replaces
 * the table's model with an editor created by that entry and binds the three side buttons to that
 * model's actions. Row-selection changes only ask the current model to refresh its actions.
 * OkButtonListener reads the table and both name fields to export, while CancelButtonListener2
 * only disposes the dialog. Each component is created on the first call of its getter and reused
 * afterwards.
 */
package galdabex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;


public final class DiscretisationDialog extends JDialog implements ActionListener,ListSelectionListener {

private JPanel mainPanel = null;
  private JPanel classPanel = null;
  private JLabel classLabel = null;
  private JComboBox modelCombo = null;

  private JPanel tablePanel = null;
  private JScrollPane tableScroll = null;
  private JTable table = null;

  private JPanel grandeurPanel = null;
  private JLabel longNameLabel = null;
  private JTextField shortNameField = null;
  private JLabel shortNameLabel = null;
  private JTextField longNameField = null;
  private JPanel buttonPanel = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  /**
   * Project whose model supplies the site collection given to every table model here; date entries
   * also read it through their owner dialog.
   */
  Project study;

    private JPanel actionPanel = null;
    private JButton addButton = null;
    private JButton removeButton = null;
    private JButton clearButton = null;
    /**
     * The combo listener is attached only after the model is set, and the initial entry is then
     * loaded explicitly from the model's current selection.
     */
    public DiscretisationDialog(VariableRegistry reference,Project study,
           Frame parent ) {

        super(parent);
        this.study=study;

        this.setTitle(BundleMessages.getMessage( "JDialogDiscretisation.9"));
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setContentPane(getMainPanel());


        getModelCombo().setModel(new DiscretisationComboModel(this,reference));
        getModelCombo().addActionListener(this);
        getTable().getSelectionModel().addListSelectionListener(this);
        // pack sizes the window while the table still holds the placeholder model from getTable,
        // before loadEditor swaps in the selected entry's editor.
        this.pack();

        DiscretisationComboModel comboModel=(DiscretisationComboModel) getModelCombo().getModel();

         // Null when the registry held no discretisable variables; loadEditor then installs a
         // blank DiscretisationTableModel.
         DiscretisationOption preset=comboModel.getSelectedOption();
         loadEditor(preset);



    }

    private JComboBox getModelCombo() {
    if (modelCombo == null) {
      modelCombo = new JComboBox();
    }
    return modelCombo;
  }

 
  /**
   * Package-visible so OkButtonListener can stop editing and read the model. The first model is a
   * placeholder that loadEditor replaces. The transfer handler and the single-interval selection
   * mode belong to the table, so they persist across model swaps.
   */
  final JTable getTable() {
    if (table == null) {
      table = new JTable( new DiscretisationTableModel(this,study.getModel().getSiteCollection(),study));
       table.setTransferHandler(new TableTransferHandler());
        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      // Ends a running cell edit when focus leaves the table, for example when the user clicks a
      // button while a cell is being edited.
      table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

    }
    return table;
  }

  /**
   * Package-visible so OkButtonListener can pass its text to exportTable as the short name.
   */
  final JTextField getShortNameField() {
	      if (shortNameField == null) {
	        shortNameField = new JTextField();
	      }
	      return shortNameField;
	    }

    /**
     * Package-visible so OkButtonListener can pass its text to exportTable as the long name.
     */
    final JTextField getLongNameField() {
        if (longNameField == null) {
            longNameField = new JTextField();
        }
        return longNameField;
    }

    /**
     * Only combo events are handled here, because the buttons carry their own listeners or
     * actions. Each selection builds a fresh editor and replaces whatever model the table showed
     * before.
     */
    public final void actionPerformed(ActionEvent e) {

      if(e.getSource()==getModelCombo()){
         DiscretisationComboModel comboModel=(DiscretisationComboModel) getModelCombo().getModel();

         DiscretisationOption preset=comboModel.getSelectedOption();
         loadEditor(preset);
     }
 }

    /**
     * The bundle text is a placeholder. When loadEditor calls setAction, the button takes its text
     * from the action's name. The remove and clear buttons work the same way.
     */
    private JButton getAddButton() {
  if (addButton == null) {
    addButton = new JButton();
     addButton.setText(BundleMessages.getMessage( "JDialogDiscretisation.18"));
  }
  return addButton;
}

    private JButton getRemoveButton() {
  if (removeButton == null) {
    removeButton = new JButton();
    removeButton.setText(BundleMessages.getMessage( "JDialogDiscretisation.19"));
  }
  return removeButton;
}

    private JButton getClearButton() {
  if (clearButton == null) {
    clearButton = new JButton();
    clearButton.setText(BundleMessages.getMessage( "JDialogDiscretisation.20"));
  }
  return clearButton;
}

    /**
     * Stacks four rows in one column: chooser, table, name fields and buttons. Only the table row
     * has weight, so it alone grows with the dialog.
     */
    private JPanel getMainPanel() {
  if (mainPanel == null) {
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.insets = new Insets(0,0,3,0);
    gridBagConstraints6.gridy = 3;
    gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints6.gridx = 0;
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 0;
    gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints4.gridy = 2;
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.fill = GridBagConstraints.BOTH;
    gridBagConstraints3.weightx = 1.0D;
    gridBagConstraints3.weighty = 1.0D;
    gridBagConstraints3.gridy = 1;
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.gridy = 0;
       mainPanel = new JPanel();
    mainPanel.setLayout(new GridBagLayout());
     mainPanel.setSize(new Dimension(498,702));
    mainPanel.add(getClassPanel(), gridBagConstraints2);
       mainPanel.add(getTablePanel(), gridBagConstraints3);
       mainPanel.add(getGrandeurPanel(), gridBagConstraints4);
    mainPanel.add(getButtonPanel(), gridBagConstraints6);

  }
  return mainPanel;
}

  /**
   * Label in column 0 and combo in column 1 on a single row; the combo fills horizontally.
   */
  private JPanel getClassPanel() {
    if (classPanel == null) {
      GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
      gridBagConstraints8.anchor = GridBagConstraints.WEST;
      gridBagConstraints8.gridx = 1;
      gridBagConstraints8.gridy = 0;
      gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints8.insets =LayoutUtil.defaultInsets();
      GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
      gridBagConstraints7.anchor = GridBagConstraints.WEST;
      gridBagConstraints7.gridy = 0;
      gridBagConstraints7.gridx = 0;
      gridBagConstraints7.insets =LayoutUtil.defaultInsets();
      classLabel = new JLabel();
      classLabel.setText(BundleMessages.getMessage( "JDialogDiscretisation.10"));
      classPanel = new JPanel();
      classPanel.setLayout(new GridBagLayout());
      classPanel.setBorder(
    		  BorderFactory.createTitledBorder(
    				  null,
    				  BundleMessages.getMessage("JDialogDiscretisation.11"),
    				  TitledBorder.DEFAULT_JUSTIFICATION,
    				  TitledBorder.DEFAULT_POSITION,
    				  new Font("Dialog",
    				  java.awt.Font.BOLD, 12),
    				  new Color(51,51,51)));
      classPanel.add(classLabel,gridBagConstraints7);
      classPanel.add(getModelCombo(),gridBagConstraints8);
    }
    return classPanel;
  }

  /**
   * The table scroll pane in column 0 takes all extra space. The button column sits to its right
   * at preferred size.
   */
  private JPanel getTablePanel() {
    if (tablePanel == null) {
      GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
      gridBagConstraints35.gridx = 1;
      gridBagConstraints35.gridy = 0;
      gridBagConstraints35.insets =LayoutUtil.defaultInsets();

      GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
      gridBagConstraints5.fill = GridBagConstraints.BOTH;
      gridBagConstraints5.weighty = 1.0;
      gridBagConstraints5.gridx = 0;
      gridBagConstraints5.gridy = 0;
      gridBagConstraints5.anchor = GridBagConstraints.WEST;
      gridBagConstraints5.weightx = 1.0D;
      gridBagConstraints5.insets =LayoutUtil.defaultInsets();
      tablePanel = new JPanel();
      tablePanel.setLayout(new GridBagLayout());
      tablePanel.setBorder(
    		  BorderFactory.createTitledBorder(
    				  null,
    				  BundleMessages.getMessage("JDialogDiscretisation.12"),
    				  TitledBorder.DEFAULT_JUSTIFICATION,
    				  TitledBorder.DEFAULT_POSITION,
    				  new Font("Dialog",
    				  java.awt.Font.BOLD, 12),
    				  new Color(51,51,51)));
      tablePanel.add(getTableScroll(),gridBagConstraints5);
        tablePanel.add(getActionPanel(),gridBagConstraints35);
    }
    return tablePanel;
  }


  /**
   * A four-row, one-column grid holding three buttons. One cell stays empty, and each button is a
   * quarter of the panel's height.
   */
  private JPanel getActionPanel() {
  if (actionPanel == null) {
    GridLayout layout1 = new GridLayout();
    layout1.setRows(4);
    layout1.setColumns(1);
    actionPanel = new JPanel();
    actionPanel.setLayout(layout1);
    actionPanel.add(getAddButton(),null);
    actionPanel.add(getRemoveButton(),null);
      actionPanel.add(getClearButton(),null);

  }
  return actionPanel;
}

  private JScrollPane getTableScroll() {
    if (tableScroll == null) {
      tableScroll = new JScrollPane();
      tableScroll.setViewportView(getTable());
    }
    return tableScroll;
  }

  /**
   * Two label-and-field rows. Only the field column has weight, so the fields stretch with the
   * dialog while the labels keep their width.
   */
  private JPanel getGrandeurPanel() {
    if (grandeurPanel == null) {
      GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
      gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints14.gridy = 0;
      gridBagConstraints14.weightx = 1.0;
      gridBagConstraints14.gridx = 1;
      GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
      gridBagConstraints13.anchor = GridBagConstraints.WEST;
      gridBagConstraints13.gridy = 0;
      gridBagConstraints13.gridx = 0;

      shortNameLabel = new JLabel();
      shortNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_COURT")));

      GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
      gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
      gridBagConstraints12.gridy = 1;
      gridBagConstraints12.weightx = 1.0;
      gridBagConstraints12.gridx = 1;
      GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
      gridBagConstraints11.anchor = GridBagConstraints.WEST;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.gridx = 0;
      longNameLabel = new JLabel();
      longNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_LONG")));
      grandeurPanel = new JPanel();
      grandeurPanel.setLayout(new GridBagLayout());
      grandeurPanel.setBorder(BorderFactory.createTitledBorder(
    		  null,
    		  BundleMessages.getMessage("JDialogDiscretisation.15"),
    		  TitledBorder.DEFAULT_JUSTIFICATION,
    		  TitledBorder.DEFAULT_POSITION,
    		  new Font("Dialog",
    		  java.awt.Font.BOLD, 12),
    		  new Color(51,51,51)));
      grandeurPanel.add(longNameLabel, gridBagConstraints11);
      grandeurPanel.add(getShortNameField(), gridBagConstraints12);
      grandeurPanel.add(shortNameLabel, gridBagConstraints13);
      grandeurPanel.add(getLongNameField(), gridBagConstraints14);
   }
    return grandeurPanel;
  }

  private JPanel getButtonPanel() {
    if (buttonPanel == null) {
         buttonPanel= new JPanel();
      buttonPanel.setLayout(new FlowLayout());
      buttonPanel.add(getOkButton(), null);
      buttonPanel.add(getCancelButton(), null);
    }
    return buttonPanel;
  }

    private JButton getOkButton() {
  if (okButton == null) {
    okButton = new JButton();
        okButton.setText(ButtonLabels.getValidateLabel());
    okButton.addActionListener(
            new OkButtonListener(this));
  }
  return okButton;
}

    private JButton getCancelButton() {
    if (cancelButton == null) {
      cancelButton = new JButton();

      cancelButton.setText(ButtonLabels.getCancelLabel());
      cancelButton.addActionListener(new CancelButtonListener2(this));
    }
    return cancelButton;
  }
    /**
     * Installs the selected entry's editor, or a blank model when the entry is null, and then
     * links that model to the table. The model gets the table's selection model so it can consult
     * the current rows. The three buttons are bound to its actions. updateActions runs after this
     * wiring so the enabled state reflects the new model. Renderers are set again because setModel
     * rebuilds the table's columns by default.
     */
    private void loadEditor(DiscretisationOption option){
        DiscretisationTableModel model;
            if(option!=null){

               // The editor receives this dialog as parent and the study's sites as the items to
               // discretise.
               model=option.createEditor(this,study.getModel().getSiteCollection());

               getTable().setModel(model);

          }
            else{
             model=new DiscretisationTableModel(this,study.getModel().getSiteCollection(),study);
              getTable().setModel(model);
          }
          ListSelectionModel selectionModel=getTable().getSelectionModel();
          model.selectionModel=selectionModel;
          // Binding through setAction ties each button's enabled state and text to the model's
          // action, so updateActions controls what can be clicked.
          getAddButton().setAction(model.splitAction);
          getRemoveButton().setAction(model.removeAction);
          getClearButton().setAction(model.addAction);

      model.updateActions();
       AppHelpers.setColumnRenderers(getTable());

    }
    /**
     * Runs on every selection change, including adjusting events while dragging, and re-evaluates
     * which actions are enabled for the current model.
     */
    public final void valueChanged(ListSelectionEvent e) {
        DiscretisationTableModel model=(DiscretisationTableModel) getTable().getModel();

      model.updateActions();
 }



}
