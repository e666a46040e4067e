/*
 * Builds a dialog for composing a formula from buttons and typed text, and for saving it with a
 * short name, a long name and a unit. The constructor gathers and sorts the variables behind the
 * registry's ValueRangeCriterion entries, then builds the content through lazy getters that each
 * create their component once. Every insert button uses InsertTextAction, which writes the button
 * label at the caret of the one shared formula area. OkListener reads formulaService, variables,
 * the formula area and the three text fields; CancelListener2 only disposes the dialog.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

/**
 * Formula creation dialog box.
 *
 */
public final class FormulaDialog extends JDialog {

    private JPanel mainPanel = null;
    private JTextArea formulaArea = null;
    private JPanel digitPanel = null;
    private JPanel functionPanel = null;
    private JPanel operatorPanel = null;
    /**
     * Read by OkListener, which hands it the formula text, the variable list and the three field
     * values through addKeyedItem.
     */
    Project formulaService;
    private JPanel formulaEditorPanel = null;
    private JPanel toolsPanel = null;
    private JPanel variablePanel = null;
    /**
     * Selected variables.
     */
    List variables;
    private JPanel actionPanel = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JPanel grandeurPanel = null;
    private JLabel longNameLabel = null;
    private JTextField longNameField = null;
    private JLabel shortNameLabel = null;
    private JTextField shortNameField = null;
    private JLabel unitLabel = null;
    private JTextField unitField = null;
    private JScrollPane formulaScrollPane = null;

    /**
     * Constructor.
     *
     * @param registry the variable registry
     * @param service the formula service
     */
    public FormulaDialog(VariableRegistry registry, Project service, Frame owner) {
        super(owner);
        this.formulaService = service;
        // formulaService and variables must be set before getMainPanel runs, because
        // getVariablePanel sizes its grid from variables and builds one button per entry.
        VariableRegistry formulaModel = ExpressionCreator.removeEmpty(registry);
        // ObjectFilter.filter is asked for the ValueRangeCriterion entries of the cleaned
        // registry, and each entry contributes its getSource() variable to the list.
        Collection<ValueRangeCriterion> criteria =
                ObjectFilter.filter(formulaModel.getVariables(),
                        ValueRangeCriterion.class);
        // The capacity matches the criteria count because exactly one variable is added per
        // criterion.
        variables = new ArrayList<DoubleVariable>(criteria.size());
        for (ValueRangeCriterion criterion : criteria) {
            variables.add(criterion.getSource());
        }
        // Sorting here fixes both the button order in the variable panel and the order of the list
        // later passed to addKeyedItem.
        Collections.sort(variables, new MagnitudeNameComparator());
        // The same message key also titles the border of the formula editor panel.
        this.setTitle(BundleMessages.getMessage("JDialogFormule.0"));
        // Closing the window disposes it, which is also what the Cancel button and a successful OK
        // do.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Setting the content pane creates every component through the lazy getters; pack must
        // come after it so the dialog is sized to those components.
        this.setContentPane(getMainPanel());
        pack();
    }

    /**
     * This method initializes mainPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {
        // The constraints are rebuilt on every call but only used on the first. gridy stacks the
        // six sections top to bottom: editor 0, tools 1, operator panel 2, variables 3, quantity
        // fields 4, buttons 5.
        GridBagConstraints actionPanelConstraints = new GridBagConstraints(); //  @jve:decl-index=0:
        actionPanelConstraints.gridy = 5;
        actionPanelConstraints.anchor = GridBagConstraints.CENTER;
        actionPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        actionPanelConstraints.gridx = 0;
        GridBagConstraints variablePanelConstraints = new GridBagConstraints(); //  @jve:decl-index=0:
        variablePanelConstraints.gridx = 0;
        variablePanelConstraints.gridy = 3;
        variablePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints operatorPanelConstraints = new GridBagConstraints(); //  @jve:decl-index=0:
        operatorPanelConstraints.gridx = 0;
        operatorPanelConstraints.gridy = 2;
        operatorPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        GridBagConstraints toolsPanelConstraints = new GridBagConstraints(); //  @jve:decl-index=0:
        toolsPanelConstraints.gridx = 0;
        toolsPanelConstraints.anchor = GridBagConstraints.WEST;
        toolsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        toolsPanelConstraints.gridy = 1;
        GridBagConstraints formulaEditorPanelConstraints = new GridBagConstraints(); //  @jve:decl-index=0:
        formulaEditorPanelConstraints.gridx = 0;
        formulaEditorPanelConstraints.anchor = GridBagConstraints.WEST;
        formulaEditorPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        formulaEditorPanelConstraints.gridy = 0;
        GridBagConstraints grandeurPanelConstraints = new GridBagConstraints(); //  @jve:decl-index=0:
        grandeurPanelConstraints.gridx = 0;
        grandeurPanelConstraints.anchor = GridBagConstraints.WEST;
        grandeurPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        grandeurPanelConstraints.gridy = 4;
        // The null check makes later calls return the same panel without adding the children a
        // second time.
        if (mainPanel == null) {
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getFormulaEditorPanel(), formulaEditorPanelConstraints);
            mainPanel.add(getToolsPanel(), toolsPanelConstraints);
            mainPanel.add(getOperatorPanel(), operatorPanelConstraints);
            mainPanel.add(getVariablePanel(), variablePanelConstraints);
            mainPanel.add(getGrandeurPanel(), grandeurPanelConstraints);
            mainPanel.add(getActionPanel(), actionPanelConstraints);
        }
        return mainPanel;
    }

    /**
     * This method initializes formulaEditorPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFormulaEditorPanel() {
        // BOTH fill with weights of 1 lets the scroll pane take all the space the editor panel is
        // given.
        GridBagConstraints formulaScrollPaneConstraints = new GridBagConstraints(); //  @jve:decl-index=0:
        formulaScrollPaneConstraints.fill = GridBagConstraints.BOTH;
        formulaScrollPaneConstraints.weighty = 1.0D;
        formulaScrollPaneConstraints.weightx = 1.0D;
        if (formulaEditorPanel == null) {
            formulaEditorPanel = new JPanel();
            formulaEditorPanel.setLayout(new GridBagLayout());
            formulaEditorPanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogFormule.0"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            formulaEditorPanel.add(getFormulaScrollPane(), formulaScrollPaneConstraints);
        }
        return formulaEditorPanel;
    }

    /**
     * Return the editing area for the formula.
     *
     * @return javax.swing.JTextArea
     */
    final JTextArea getFormulaArea() {
        // Created once and shared: InsertTextAction writes into it and OkListener reads it through
        // this getter, so button input and typing end up in the same text.
        if (formulaArea == null) {
            formulaArea = new JTextArea();
            // Five visible rows with line wrapping, so a long formula wraps onto new lines instead
            // of growing sideways.
            formulaArea.setRows(5);
            formulaArea.setLineWrap(true);
        }
        return formulaArea;
    }

    /**
     * This method initializes toolsPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getToolsPanel() {
        if (toolsPanel == null) {
            toolsPanel = new JPanel();
            toolsPanel.setLayout(new FlowLayout());
            toolsPanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogFormule.2"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            // The digit pad comes first in the flow, followed by the operator and constant
            // buttons.
            toolsPanel.add(getDigitPanel(), null);
            toolsPanel.add(getFunctionPanel(), null);
        }
        return toolsPanel;
    }

    /**
     * This method initializes digitPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getDigitPanel() {
        if (digitPanel == null) {
            // Four rows of three columns hold 1 to 9 in reading order, then 0 and the decimal
            // point, which leaves the twelfth cell empty.
            GridLayout digitLayout = new GridLayout();
            digitLayout.setRows(4);
            digitLayout.setColumns(3);
            digitPanel = new JPanel();
            digitPanel.setLayout(digitLayout);
            // A button built from the action takes the action name as its label, and since no
            // command is set its action command is that label, which InsertTextAction inserts as
            // is.
            for (int i = 1; i < 10; i++) {
                digitPanel.add(new JButton(new InsertTextAction(this, String.valueOf(i), false)), null);
            }
            digitPanel.add(new JButton(new InsertTextAction(this, "0", false)), null);
            digitPanel.add(new JButton(new InsertTextAction(this, ".", false)), null);
        }
        return digitPanel;
    }

    /**
     * This method initializes functionPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFunctionPanel() {
        if (functionPanel == null) {
            // Operators are added before constants, and the list keeps that order for the buttons.
            Collection<String> texts = new LinkedList<String>();
            texts.addAll(ExpressionSyntax.getInstance().operators());
            texts.addAll(ExpressionSyntax.getInstance().constants());
            // Four rows and enough columns for every label: 10 texts give ceil(10 / 4.0) = 3
            // columns. With the row count fixed at 4, GridLayout works out the real column count
            // from the number of buttons.
            int columns = (int) Math.ceil(texts.size() / 4.0D);
            GridLayout functionLayout = new GridLayout();
            functionLayout.setRows(4);
            functionLayout.setColumns(columns);
            functionPanel = new JPanel();
            functionPanel.setLayout(functionLayout);
            for (String text : texts) {
                functionPanel.add(new JButton(new InsertTextAction(this, text, false)), null);
            }
        }
        return functionPanel;
    }

    /**
     * This method initializes operatorPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getOperatorPanel() {
        if (operatorPanel == null) {
            // Uses the same countColumns as the variable panel, so both grids are given the same
            // number of columns.
            int columns = countColumns();
            Collection<String> functions = ExpressionSyntax.getInstance().functions();
            GridLayout operatorLayout = new GridLayout();
            operatorLayout.setRows(4);
            operatorLayout.setColumns(columns);
            operatorPanel = new JPanel();
            operatorPanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogFormule.1"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            operatorPanel.setLayout(operatorLayout);
            for (String fct : functions) {
                // true makes InsertTextAction add "()" after the function name and place the caret
                // between the parentheses; for example, a four-letter name inserted at position 0
                // leaves the caret at 5.
                operatorPanel.add(new JButton(new InsertTextAction(this, fct, true)), null);
            }
        }
        return operatorPanel;
    }

    /**
     * This method initializes variablePanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getVariablePanel() {
        if (variablePanel == null) {
            // The row count comes from the variable count, and the cast makes the division
            // floating point. With 3 columns and 7 variables, ceil(7 / 3.0) = 3 rows.
            int columns = countColumns();
            int rows = (int) Math.ceil((double) variables.size() / columns);
            GridLayout variableLayout = new GridLayout();
            variableLayout.setColumns(columns);
            variableLayout.setRows(rows);
            variablePanel = new JPanel();
            variablePanel.setLayout(variableLayout);
            variablePanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogFormule.3"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            // The raw list holds the getSource() values collected in the constructor; each button
            // inserts the variable's name.
            for (DoubleVariable var : (List<DoubleVariable>) variables) {
                variablePanel.add(new JButton(new InsertTextAction(this, var.getName(), false)), null);
            }
        }
        return variablePanel;
    }

    /**
     * This method initializes actionPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getActionPanel() {
        if (actionPanel == null) {
            actionPanel = new JPanel();
            actionPanel.setLayout(new FlowLayout());
            // OK is placed to the left of Cancel in the flow.
            actionPanel.add(getOkButton(), null);
            actionPanel.add(getCancelButton(), null);
        }
        return actionPanel;
    }

    /**
     * This method initializes okButton.
     *
     * @return javax.swing.JButton
     */
    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(ButtonLabels.getValidateLabel());
            // OkListener saves through formulaService and disposes the dialog only when the save
            // succeeds.
            okButton.addActionListener(new OkListener(this));
        }
        return okButton;
    }

    /**
     * This method initializes cancelButton.
     *
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(ButtonLabels.getCancelLabel());
            // CancelListener2 disposes the dialog without saving.
            cancelButton.addActionListener(new CancelListener2(this));
        }
        return cancelButton;
    }

    /**
     * This method initializes grandeurPanel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getGrandeurPanel() {
        if (grandeurPanel == null) {
            // Labels sit in column 0, anchored west; fields sit in column 1, fill horizontally and
            // have weightx 1 so they take the extra width. Rows are short name 0, long name 1,
            // unit 2.
            GridBagConstraints unitFieldConstraints = new GridBagConstraints();
            unitFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            unitFieldConstraints.gridy = 2;
            unitFieldConstraints.weightx = 1.0D;
            unitFieldConstraints.gridx = 1;
            GridBagConstraints unitLabelConstraints = new GridBagConstraints();
            unitLabelConstraints.gridx = 0;
            unitLabelConstraints.anchor = GridBagConstraints.WEST;
            unitLabelConstraints.gridy = 2;
            unitLabel = new JLabel();
            unitLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR_QUANTITATIVE.UNITE")));
            GridBagConstraints shortNameFieldConstraints = new GridBagConstraints();
            shortNameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            shortNameFieldConstraints.gridy = 0;
            shortNameFieldConstraints.weightx = 1.0D;
            shortNameFieldConstraints.gridx = 1;
            GridBagConstraints shortNameLabelConstraints = new GridBagConstraints();
            shortNameLabelConstraints.gridx = 0;
            shortNameLabelConstraints.anchor = GridBagConstraints.WEST;
            shortNameLabelConstraints.gridy = 0;
            shortNameLabel = new JLabel();
            shortNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_COURT")));
            GridBagConstraints longNameFieldConstraints = new GridBagConstraints();
            longNameFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
            longNameFieldConstraints.gridy = 1;
            longNameFieldConstraints.weightx = 1.0D;
            longNameFieldConstraints.gridx = 1;
            GridBagConstraints longNameLabelConstraints = new GridBagConstraints();
            longNameLabelConstraints.gridx = 0;
            longNameLabelConstraints.anchor = GridBagConstraints.WEST;
            longNameLabelConstraints.gridy = 1;
            longNameLabel = new JLabel();
            longNameLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_LONG")));
            grandeurPanel = new JPanel();
            grandeurPanel.setLayout(new GridBagLayout());
            grandeurPanel.setBorder(BorderFactory.createTitledBorder(null,
                    BundleMessages.getMessage("JDialogFormule.12"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog",
                    java.awt.Font.BOLD, 12), new java.awt.Color(51, 51, 51)));
            // The add order has no effect on placement; the gridy in each constraint puts the long
            // name on the middle row.
            grandeurPanel.add(longNameLabel, longNameLabelConstraints);
            grandeurPanel.add(getLongNameField(), longNameFieldConstraints);
            grandeurPanel.add(shortNameLabel, shortNameLabelConstraints);
            grandeurPanel.add(getShortNameField(), shortNameFieldConstraints);
            grandeurPanel.add(unitLabel, unitLabelConstraints);
            grandeurPanel.add(getUnitField(), unitFieldConstraints);
        }
        return grandeurPanel;
    }

    /**
     * Return the long name field.
     *
     * @return javax.swing.JTextField
     */
    final JTextField getLongNameField() {
        // Package-private so OkListener can read the text; first created while the quantity fields
        // panel is being built.
        if (longNameField == null) {
            longNameField = new JTextField();
        }
        return longNameField;
    }

    /**
     * Return the short name field.
     *
     * @return javax.swing.JTextField
     */
    final JTextField getShortNameField() {
        // Package-private for OkListener; its text becomes the short name passed to addKeyedItem.
        if (shortNameField == null) {
            shortNameField = new JTextField();
        }
        return shortNameField;
    }

    /**
     * Return the unit field.
     *
     * @return javax.swing.JTextField
     */
    final JTextField getUnitField() {
        // Package-private for OkListener; its text becomes the unit passed to addKeyedItem.
        if (unitField == null) {
            unitField = new JTextField();
        }
        return unitField;
    }

    /**
     * This method initializes formulaScrollPane.
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getFormulaScrollPane() {
        if (formulaScrollPane == null) {
            // The area sits in the viewport, so text beyond the five visible rows scrolls
            // vertically.
            formulaScrollPane = new JScrollPane();
            formulaScrollPane.setViewportView(getFormulaArea());
        }
        return formulaScrollPane;
    }

    /**
     * Count the number of columns for the variable and operator panels.
     *
     * @return an int
     */
    private static int countColumns() {
        // Column count shared by the operator and variable grids: ceil(functions / 4.0), so 9
        // functions give 3 columns. It depends only on ExpressionSyntax, so it can be static.
        Collection<String> operators = ExpressionSyntax.getInstance().functions();
        int columns = (int) Math.ceil(operators.size() / 4.0D);
        return columns;
    }

}
