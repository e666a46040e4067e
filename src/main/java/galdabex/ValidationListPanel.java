/*
 * Swing panel that lets the user pick a calage list and one of its forecast sections, then shows
 * statistics and two cumulative charts for that section's forecast rows. Choices in the combo box
 * and in the validation table are sent to the ObservableRange callback as new Context states.
 * setStore and the static refresh and select helpers push state back into the widgets.
 * computeStatistics walks the section's rows twice, once in rank order and once in weight order,
 * filling fields that the tables built with this panel can read and building chartA and chartB;
 * computeThresholds then finds the values at the user's percent. A CardLayout shows an empty card
 * until a section is available.
 */
package galdabex;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Panel showing the forecast validations with their statistics and charts.
 */
public final class ValidationListPanel extends JPanel implements ActionListener,
    ListSelectionListener {
    /**
     * Label shown at the start of the header row, before the calage list combo.
     */
    private JLabel percentLabel = null;

    private JScrollPane validationsScrollPane = null;

    /**
     * Table listing the sections of the current calage list. It is created lazily, and this panel
     * listens to its selection model, so every committed selection change runs valueChanged.
     */
    private ConfigurableTable validationTable = null;

    private JPanel buttonPanel = null;

    private JButton actionButton = null;

    private JRadioButton firstRadio = null;

    private JRadioButton secondRadio = null;

    /**
     * Despite its name this is a plain button in the chart button panel, wired to
     * ValidationAction3Listener.
     */
    private JButton secondRadioButton = null;

    private JButton rightButton = null;

    private JButton thirdButton = null;

    /**
     * Both copy buttons share the same label text but carry different listeners: copyButton uses
     * ExportTableListener and copyTableButton uses PrintTableListener.
     */
    private JButton copyButton = null;

    private JButton copyTableButton = null;

    /**
     * Top half of the split pane: the summary table, the rates table, their copy buttons and the
     * percent row. The header row is held in headerPanel instead, even though getDetailPanel
     * returns that one.
     */
    private JPanel detailPanel = null;

    private JPanel percentPanel = null;

    private JScrollPane bottomScrollPane = null;

    private JScrollPane topScrollPane = null;

    private JPanel copyPanel = null;

    private JPanel copyTablePanel = null;

    private JSplitPane splitPane = null;

    private JLabel percentValueLabel;

    /**
     * Holds the percent typed by the user. applyPercent parses it as a number in (0, 100], and it
     * starts at "10".
     */
    private JTextField percentField;

    private JScrollPane listScrollPane = null;

    /**
     * Summary table built on ValidationSummaryModel. computeStatistics fires a full data change on
     * its model once the totals are recomputed.
     */
    private JTable listTable = null;

    private JScrollPane detailScrollPane = null;

    /**
     * Rates table built on ValidationRatesTableModel. applyPercent repaints it after the threshold
     * values change.
     */
    private JTable detailTable = null;

    /**
     * Fraction in (0, 1] taken from the percent field, for example 10 becomes 0.1. The threshold
     * loops stop at the first row whose cumulative share reaches it.
     */
    double percentThreshold = 0.0;

    /**
     * Cumulative share of the observed total reached when rows are taken in rank order up to
     * percentThreshold of the row count. It is set by computeThresholds and reset to 0 when the
     * rates table is first built.
     */
    double thresholdValueA = 0.0;

    /**
     * Same as thresholdValueA, but rows are taken in weight order and the cut is made on the
     * cumulative weight share rather than on the row count.
     */
    double thresholdValueB = 0.0;

    /**
     * Forecast total divided by observed total over the rows counted for thresholdValueA.
     */
    double thresholdRatioA = 0.0;

    double thresholdRatioB = 0.0;

    /**
     * Average, over all rows in rank order, of the running share of the observed total. With four
     * rows of equal value the running shares are 0.25, 0.5, 0.75 and 1, so the mean is 0.625.
     */
    double meanValue = 0.0;

    /**
     * Same running share as meanValue, but the rows are taken in weight order and each share is
     * weighted by its row's weight, then divided by totalWeight.
     */
    double weightedMean = 0.0;

    /**
     * Forecast total over observed total for the whole section. Plain double division gives
     * infinity or NaN when the observed total is zero.
     */
    double ratio = 0.0;

    double totalCost = 0.0;

    double totalValue = 0.0;

    /**
     * Sum of the row weights. Written by computeStatistics and later used by computeThresholds to
     * turn running weights into shares.
     */
    private double totalWeight = 0.0;

    /**
     * Running observed share at four fixed marks of the row count in rank order: index 0 to 3
     * stand for 0.1%, 0.5%, 1% and 5% of the rows.
     */
    double thresholdsA[] = { 0.0, 0.0, 0.0, 0.0 };

    /**
     * Running observed share in weight order at the same four marks, here measured on the
     * cumulative weight share.
     */
    double thresholdsB[] = { 0.0, 0.0, 0.0, 0.0 };

    /**
     * Forecast-to-observed ratio of the rows counted for each entry of thresholdsA, index for
     * index.
     */
    double thresholdRatiosA[] = { 0.0, 0.0, 0.0, 0.0 };

    /**
     * Forecast-to-observed ratio of the rows counted for each entry of thresholdsB, index for
     * index.
     */
    double thresholdRatiosB[] = { 0.0, 0.0, 0.0, 0.0 };

    private JPanel mainPanel;

    private JPanel emptyPanel;

    private JButton percentButton;

    /**
     * Holds two cards: "NO", an empty bordered panel, and "YES", the main content. The code
     * switches between them by these two keys.
     */
    private JPanel cardPanel;

    private JPanel headerPanel = null;

    /**
     * Entries are ListItem objects, each wrapping one calage list. The panel itself is registered
     * as its ActionListener.
     */
    private JComboBox groupCombo = null;

    private JPanel previsionPanel = null;

    /**
     * the data store
     */
    Context store = new Context();

    /**
     * the list selection listener
     */
    private ValidationSelectionListener selectionListener = new ValidationSelectionListener(
        this);

    /**
     * the event handler
     */
    ValidationTreeListener actionHandler = new ValidationTreeListener(this);

    /**
     * the callback receiving the new states
     */
    ObservableRange callback;

    /**
     * Bottom half of the split pane: the chart in its scroll pane, plus the button panel on the
     * right.
     */
    private JPanel tablePanel = null;

    private ChartPanel chartPanel = null;

    private JScrollPane tableScrollPane = null;

    /**
     * Chart built from the rank-ordered pass, with rank percent on the x axis. It is rebuilt on
     * every computeStatistics run that finds a section.
     */
    private JFreeChart chartA;

    /**
     * Chart built from the weight-ordered pass, with weight percent on the x axis. It is replaced
     * at the same time as chartA.
     */
    private JFreeChart chartB;

    /**
     * Copy of the section's entries, sorted in place by each pass. After computeStatistics or
     * computeThresholds finishes, the list is left in weight order.
     */
    private ArrayList items;

    /**
     * Size of items. computeThresholds returns early when it is 0.
     */
    private int itemCount = 0;

    /**
     * Seven labels read from the message bundle when the panel is constructed.
     */
    String[] labelsA = {
        MetierMessages.getMessage("Validation.10.lib"),
        MetierMessages.getMessage("Validation.11.lib"),
        MetierMessages.getMessage("Validation.12.lib"),
        MetierMessages.getMessage("Validation.13.lib"),
        MetierMessages.getMessage("Validation.14.lib"),
        MetierMessages.getMessage("Validation.15.lib"),
        MetierMessages.getMessage("Validation.16.lib") };

    /**
     * Five labels read from the message bundle when the panel is constructed.
     */
    String[] labelsB = {
        MetierMessages.getMessage("Validation.21.lib"),
        MetierMessages.getMessage("Validation.17.lib"),
        MetierMessages.getMessage("Validation.18.lib"),
        MetierMessages.getMessage("Validation.19.lib"),
        MetierMessages.getMessage("Validation.20.lib") };

    /**
     * This constructor creates the panel
     */
    public ValidationListPanel(Project application, ObservableRange callback) {
        // The callback must be non-null before any selection change. valueChanged and
        // actionPerformed call it without checking.
        super();
        this.callback = callback;

        // build the panel
        JScrollPane scrollPane = new JScrollPane();
        // The inner panel has a fixed preferred size, so the outer scroll pane shows scroll bars
        // once the panel is displayed smaller than 350 by 500.
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(350, 500));
        Insets insets = new Insets(1, 1, 1, 1);
        panel.setLayout(new GridBagLayout());
        GridBagConstraints constraints = LayoutUtil
            .createConstraints(0, 0, 1, 1, insets, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, 0, 0);
        // The header with the calage combo comes first. getDetailPanel actually builds headerPanel
        // here, not the detailPanel field.
        panel.add(getDetailPanel(), constraints);
        constraints = LayoutUtil.createConstraints(0, 1, 1, 1, insets,
            GridBagConstraints.LINE_START, GridBagConstraints.BOTH, 10, 10);
        // Building the card panel also builds the tables, the chart panel and every button. It
        // must run in the constructor so that later helpers find those fields already set.
        panel.add(getCardPanel(), constraints);

        scrollPane.setBorder(null);
        scrollPane.setViewportView(panel);

        // A GridLayout with one cell makes the scroll pane fill the whole panel.
        this.setLayout(new GridLayout());
        this.add(scrollPane);
    }

    /**
     * creates the panel for card layout
     * 
     * @return the panel
     */
    final JPanel getCardPanel() {

        CardLayout cardLayout;

        // Every child is created only on the first call. Later calls, such as the two in setStore,
        // just return the existing panel.
        if (cardPanel == null) {
            cardPanel = new JPanel();
            cardPanel.setLayout(new CardLayout());

            // add an empty panel
            if (emptyPanel == null) {
                emptyPanel = new JPanel();
                emptyPanel.setLayout(new BorderLayout());
                emptyPanel.setBorder(new LineBorder(Color.black));
            }
            // The empty card is registered under "NO". refreshValidations shows it when the calage
            // list has no sections.
            cardPanel.add(emptyPanel, "NO");

            // add a main panel

            if (mainPanel == null) {
                mainPanel = new JPanel();
                Insets insets = new Insets(1, 1, 1, 1);
                mainPanel.setLayout(new GridBagLayout());

                GridBagConstraints constraints = LayoutUtil
                    .createConstraints(0, 0, 1, 1, insets,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL, 0, 0);
                // The forecast panel sits above the split pane and holds the section table.
                // setStore hides it.
                mainPanel.add(getPrevisionPanel(), constraints);
                constraints = LayoutUtil.createConstraints(0, 1, 1, 1, insets,
                    GridBagConstraints.LINE_START, GridBagConstraints.BOTH, 10,
                    10);

                // build the splitPane
                if (splitPane == null) {
                    // Continuous layout redraws both halves while the divider is being dragged,
                    // instead of only when it is released.
                    splitPane = new JSplitPane();
                    splitPane.setContinuousLayout(true);
                    // build the top component
                    if (topScrollPane == null) {
                        // The cast selects the JScrollPane(Component) constructor with no view.
                        // The view is set once detailPanel has been built.
                        topScrollPane = new JScrollPane((java.awt.Component) null);
                        if (detailPanel == null) {
                            Insets insets2 = LayoutUtil.tightInsets();
                            detailPanel = new JPanel();
                            detailPanel.setLayout(new GridBagLayout());
                            GridBagConstraints c = LayoutUtil
                                .createConstraints(0, 0, 1, 1, insets2,
                                    GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, 10, 0);
                            if (listScrollPane == null) {
                                listScrollPane = new JScrollPane();
                                listScrollPane.setAlignmentX(0);
                                // The summary table must exist before its scroll pane is shown.
                                // getListTable creates it on demand.
                                listScrollPane.setViewportView(getListTable());
                                listScrollPane
                                    .setPreferredSize(new Dimension(100, 40));
                            }
                            detailPanel.add(listScrollPane, c);
                            c = LayoutUtil.createConstraints(1, 0, 1, 1,
                                insets2, GridBagConstraints.LINE_END,
                                GridBagConstraints.NONE, 0, 0);
                            if (copyTablePanel == null) {
                                copyTablePanel = new JPanel();

                                copyTablePanel.setLayout(new FlowLayout(
                                    FlowLayout.CENTER));
                                if (copyTableButton == null) {
                                    copyTableButton = new JButton();
                                    copyTableButton.setText(UiMessages
                                        .translate("COPIER_TABLEAU"));
                                    // This button copies through PrintTableListener, while the
                                    // button below with the same text uses ExportTableListener.
                                    copyTableButton
                                        .addActionListener(new PrintTableListener(
                                            this));
                                    copyTableButton.setPreferredSize(new Dimension(
                                            120, 21));
                                }
                                copyTablePanel.add(copyTableButton, null);

                                copyTablePanel.setPreferredSize(new Dimension(
                                    150, 55));
                                copyTablePanel.setMinimumSize(new Dimension(150,
                                    55));
                            }
                            detailPanel.add(copyTablePanel, c);

                            c = LayoutUtil.createConstraints(0, 1, 1, 1,
                                insets2, GridBagConstraints.LINE_START,
                                GridBagConstraints.HORIZONTAL, 10, 0);
                            if (detailScrollPane == null) {
                                detailScrollPane = new JScrollPane();
                                detailScrollPane.setAlignmentX(0);
                                // The rates table is built here. Building it also resets
                                // thresholdValueA to 0.
                                detailScrollPane.setViewportView(getDetailTable());
                                detailScrollPane.setPreferredSize(new Dimension(
                                    100, 100));
                                detailScrollPane.setBorder(null);
                            }
                            detailPanel.add(detailScrollPane, c);

                            c = LayoutUtil.createConstraints(1, 1, 1, 1,
                                insets2, GridBagConstraints.LINE_END,
                                GridBagConstraints.NONE, 0, 0);
                            if (copyPanel == null) {
                                copyPanel = new JPanel();

                                copyPanel.setLayout(new FlowLayout(
                                    FlowLayout.CENTER));
                                copyPanel.setBorder(null);
                                if (copyButton == null) {
                                    copyButton = new JButton();
                                    copyButton.setText(UiMessages
                                        .translate("COPIER_TABLEAU"));
                                    copyButton
                                        .addActionListener(new ExportTableListener(
                                            this));
                                    copyButton.setPreferredSize(new Dimension(
                                        120, 21));
                                }
                                copyPanel.add(copyButton, null);

                                copyPanel.setPreferredSize(new Dimension(150,
                                    55));
                                copyPanel
                                    .setMinimumSize(new Dimension(150, 55));
                            }
                            detailPanel.add(copyPanel, c);

                            c = LayoutUtil.createConstraints(0, 2, 2, 1,
                                insets2, GridBagConstraints.LINE_START,
                                GridBagConstraints.HORIZONTAL, 1, 0);
                            if (percentPanel == null) {
                                Insets insets3 = new Insets(1, 5, 1, 5);
                                percentPanel = new JPanel();

                                percentPanel.setLayout(new GridBagLayout());
                                if (percentValueLabel == null) {
                                    percentValueLabel = new JLabel();
                                    percentValueLabel
                                        .setText(Messages
                                            .translate("JPanelListeValidations.10"));
                                }
                                GridBagConstraints c1 = LayoutUtil
                                    .createConstraints(0, 0, 1, 1, insets3,
                                        GridBagConstraints.LINE_END,
                                        GridBagConstraints.NONE, 0, 0);
                                percentPanel.add(percentValueLabel, c1);

                                if (percentField == null) {
                                    percentField = new JTextField();
                                    // The default of 10 percent gives a percentThreshold of 0.1 on
                                    // the first computeStatistics run.
                                    percentField.setText("10");
                                    percentField
                                        .setPreferredSize(new Dimension(50, 21));
                                }
                                c1 = LayoutUtil.createConstraints(1, 0, 1, 1,
                                    insets3, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, 0, 0);
                                percentPanel.add(percentField, c1);

                                c1 = LayoutUtil.createConstraints(2, 0, 2, 1,
                                    insets3, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, 0, 0);
                                if (percentButton == null) {
                                    percentButton = new JButton();
                                    percentButton
                                        .setText(Messages
                                            .translate("JPanelListeValidations.9"));
                                    percentButton.setEnabled(true);
                                    percentButton.setPreferredSize(new Dimension(
                                        100, 21));
                                    // Pressing the percent button hands control to
                                    // ValidationRefreshListener, which receives this panel.
                                    percentButton
                                        .addActionListener(new ValidationRefreshListener(
                                            this));
                                }
                                percentPanel.add(percentButton);

                                c1 = LayoutUtil.createConstraints(4, 0, 1, 1,
                                    insets3, GridBagConstraints.LINE_END,
                                    GridBagConstraints.BOTH, 10, 10);
                                // An empty label fills the last cell of the percent row.
                                percentPanel.add(new JLabel(""), c1);
                                percentPanel.setBorder(null);
                                percentPanel.setPreferredSize(new Dimension(350,
                                    25));
                            }
                            detailPanel.add(percentPanel, c);

                            // The titled border uses a bold 12-point Dialog font in dark gray, the
                            // same style as the forecast panel border.
                            detailPanel
                                .setBorder(javax.swing.BorderFactory
                                    .createTitledBorder(
                                        null,
                                        Messages
                                            .translate("JPanelListeValidations.8"),
                                        javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                                        javax.swing.border.TitledBorder.DEFAULT_POSITION,
                                        new java.awt.Font("Dialog", 1, 12),
                                        new java.awt.Color(51, 51, 51)));
                            detailPanel.setPreferredSize(new Dimension(350,
                                220));
                            detailPanel
                                .setMinimumSize(new Dimension(350, 220));
                        }
                        topScrollPane.setViewportView(detailPanel);
                        topScrollPane.setBorder(null);
                    }
                    // The top half ends up as a scroll pane around detailPanel, so the statistics
                    // tables can scroll on their own.
                    splitPane.setTopComponent(topScrollPane);

                    // build the bottom component
                    if (bottomScrollPane == null) {
                        bottomScrollPane = new JScrollPane((java.awt.Component) null);
                        if (tablePanel == null) {
                            tablePanel = new JPanel();

                            Insets insets2 = new Insets(1, 1, 1, 1);
                            tablePanel.setLayout(new GridBagLayout());
                            tablePanel.setBorder(null);
                            GridBagConstraints c = LayoutUtil
                                .createConstraints(0, 0, 1, 1, insets2,
                                    GridBagConstraints.LINE_START,
                                    GridBagConstraints.BOTH, 10, 10);
                            if (tableScrollPane == null) {
                                tableScrollPane = new JScrollPane(
                                    (java.awt.Component) null);
                                tableScrollPane.setBorder(null);
                                // The chart panel starts without a chart. showChart puts chartA or
                                // chartB into it later.
                                tableScrollPane.setViewportView(getChartPanel());
                            }
                            tablePanel.add(tableScrollPane, c);

                            c = LayoutUtil.createConstraints(1, 0, 1, 1,
                                insets2, GridBagConstraints.LINE_END,
                                GridBagConstraints.VERTICAL, 0, 0);
                            if (buttonPanel == null) {
                                buttonPanel = new JPanel();
                                buttonPanel.setAlignmentX((float) 0.5);
                                buttonPanel.setAlignmentY(0);
                                buttonPanel.setLayout(new FlowLayout());
                                buttonPanel
                                    .setBorder(LayoutUtil.createDialogBorder());
                                buttonPanel.add(getFirstRadio(), null);
                                buttonPanel.add(getSecondRadio(), null);
                                // The button group makes the two radios mutually exclusive.
                                // showChart relies on it when it selects one of them.
                                ButtonGroup group = new ButtonGroup();
                                group.add(getFirstRadio());
                                group.add(getSecondRadio());
                                // A label of spaces adds a gap in the flow layout between the
                                // radios and the action buttons.
                                JLabel label = new JLabel("                ");
                                buttonPanel.add(label, null);

                                if (secondRadioButton == null) {
                                    secondRadioButton = new JButton();
                                    secondRadioButton
                                        .setText(Messages
                                            .translate("JPanelListeValidations.20"));
                                    secondRadioButton.setEnabled(true);
                                    // The three action buttons each get their own listener class,
                                    // and each listener receives this panel.
                                    secondRadioButton
                                        .addActionListener(new ValidationAction3Listener(
                                            this));
                                    secondRadioButton.setPreferredSize(new Dimension(
                                        120, 21));
                                }
                                buttonPanel.add(secondRadioButton, null);
                                if (rightButton == null) {
                                    rightButton = new JButton();
                                    rightButton
                                        .setText(Messages
                                            .translate("JPanelListeValidations.21"));
                                    rightButton.setEnabled(true);
                                    rightButton
                                        .addActionListener(new ValidationAction4Listener(
                                            this));
                                    rightButton.setPreferredSize(new Dimension(
                                        120, 21));
                                }
                                buttonPanel.add(rightButton, null);
                                if (thirdButton == null) {
                                    thirdButton = new JButton();
                                    thirdButton
                                        .setText(Messages
                                            .translate("JPanelListeValidations.22"));
                                    thirdButton.setEnabled(true);
                                    thirdButton
                                        .addActionListener(new ValidationAction5Listener(
                                            this));
                                    thirdButton.setPreferredSize(new Dimension(
                                        120, 21));
                                }
                                buttonPanel.add(thirdButton, null);
                                buttonPanel.setPreferredSize(new Dimension(150,
                                    100));
                                buttonPanel
                                    .setMinimumSize(new Dimension(150, 100));
                            }
                            tablePanel.add(buttonPanel, c);
                            tablePanel.setPreferredSize(new Dimension(600, 300));
                            tablePanel.setMinimumSize(new Dimension(600, 300));
                        }
                        bottomScrollPane.setViewportView(tablePanel);
                        bottomScrollPane.setBorder(null);
                    }
                    // The split is set to vertical after both halves are added, so the detail
                    // block sits above the chart block.
                    splitPane.setBottomComponent(bottomScrollPane);
                    splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
                    splitPane.setBorder(null);
                }
                mainPanel.add(splitPane, constraints);
            }
            // The main content is registered under "YES". setStore and refreshValidations switch
            // to it.
            cardPanel.add(mainPanel, "YES");
            cardLayout = (CardLayout) cardPanel.getLayout();
            // The panel starts on the empty card until a store or a section list is loaded.
            cardLayout.show(cardPanel, "NO");
        }
        return cardPanel;
    }

    final JTable getListTable() {

        if (listTable == null) {
            // The summary table receives this panel both directly and through its model. Single
            // selection lets only one summary row be chosen at a time.
            listTable = new ValidationTable(this,
                new ValidationSummaryModel(this));
            listTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            AppHelpers.setColumnRenderers(listTable);

        }
        return listTable;
    }

    final JTable getDetailTable() {
        if (detailTable == null) {
            // Cleared before the rates table and its model are created.
            thresholdValueA = 0;

            detailTable = new SecondValidationTable(this,
                new ValidationRatesTableModel(this));
            // This client property makes the table stop cell editing when it loses focus, so a
            // value being typed is not left in the editor.
            detailTable.putClientProperty("terminateEditOnFocusLost",
                Boolean.TRUE);
            detailTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            AppHelpers.setColumnRenderers(detailTable);

        }
        return detailTable;
    }

    final ChartPanel getChartPanel() {

        if (chartPanel == null) {
            // The chart panel starts with no chart and without its own popup menu. copyChart,
            // saveChartAs and printChart call the same ChartPanel actions directly instead.
            chartPanel = new ChartPanel(null);
            chartPanel.setBorder(null);
            chartPanel.setPreferredSize(new Dimension(200, 200));
            chartPanel.setMinimumSize(new Dimension(200, 200));
            chartPanel.setPopupMenu(null);
        }
        return chartPanel;
    }

    final ConfigurableTable getValidationTable() {
        if (validationTable == null) {
            // The table starts on a model built with no sections and no calage set.
            // refreshValidations later replaces it through setDataModel.
            validationTable = new ConfigurableTable(new ValidationTableModel(null,
                null));

            validationTable.putClientProperty("terminateEditOnFocusLost",
                Boolean.TRUE);
            // The panel listens on the selection model rather than on the table, so valueChanged
            // gets the row-selection events.
            validationTable.getSelectionModel().addListSelectionListener(this);
            validationTable.setPreferredSize(new Dimension(100, 40));
            validationTable.setMinimumSize(new Dimension(100, 40));
        }
        return validationTable;
    }

    protected final void applyPercent() {

        try {
            // Any failure is handled by the single catch below, whether the text cannot be parsed,
            // a null comes back, or the range check throws. In each case the user sees the same
            // message and the old percentThreshold is kept.
            double d = java.lang.Double.parseDouble(percentField.getText());

            // The range is (0, 100]. "0" and "-5" are rejected, while "100" gives 1.0, which is
            // reached only on the last row.
            if (d <= 0 || d > 100) {
                throw new Exception();
            }
            // For example, "25" becomes 0.25. computeThresholds then cuts at the first row where
            // the running share reaches a quarter.
            percentThreshold = d / 100;
            computeThresholds(percentThreshold);
            // The rates table is repainted so it draws with the new threshold values.
            getDetailTable().repaint();
        } catch (Exception e) {
            JOptionPane
                .showMessageDialog(this,
                    "Le pourcentage doit \u00eatre un nombre strictement compris entre 0 (exclu) et 100");
        }
    }

    /**
     * @return the Action button
     */
    final JButton getActionButton() {
        if (actionButton == null) {
            actionButton = new JButton();
            actionButton.setText(Messages
                .translate("JPanelListeValidations.3"));
            // The button starts disabled. updateActionButton enables it only when the current
            // calage list is convergent.
            actionButton.setEnabled(false);
            actionButton.addActionListener(new NoOpValidationListener(this));
        }

        return actionButton;
    }

    /**
     * @return the first radio button
     */
    private JRadioButton getFirstRadio() {
        if (firstRadio == null) {
            firstRadio = new JRadioButton();
            firstRadio.setText(Messages
                .translate("JPanelListeValidations.5"));
            firstRadio.setEnabled(true);
            // Clicking this radio runs ValidationAction1Listener. The second radio has its own
            // ValidationAction2Listener.
            firstRadio.addActionListener(new ValidationAction1Listener(this));
            firstRadio.setPreferredSize(new Dimension(120, 31));

        }

        return firstRadio;
    }

    /**
     * @return the second radio button
     */
    private JRadioButton getSecondRadio() {
        if (secondRadio == null) {
            secondRadio = new JRadioButton();
            secondRadio.setText(Messages
                .translate("JPanelListeValidations.6"));
            secondRadio.setEnabled(true);
            secondRadio.addActionListener(new ValidationAction2Listener(this));
            secondRadio.setPreferredSize(new Dimension(120, 31));

        }

        return secondRadio;
    }

    /**
	 * Shows one of the charts in the chart panel
	 * 
	 * @param i
	 *          1 shows the first chart, 2 the second one; any other value
	 *          or a missing chart clears the chart panel
	 */
    void showChart(int i) {
        if (i == 1 && chartA != null) {
            // Selecting the radio from code keeps the button group in step with the chart.
            // AbstractButton.setSelected fires no ActionEvent, so the radio's listener does not
            // run again.
            getFirstRadio().setSelected(true);
            getChartPanel().setChart(chartA);

            XYPlot plot = chartA.getXYPlot();

            NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
            // Both axes are pinned to 0 to 100.1 with auto range turned off, so every redraw keeps
            // the same percent scale.
            rangeAxis.setRange(new Range(0.0, 100.1));
            NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
            domainAxis.setRange(new Range(0.0, 100.1));
            domainAxis.setRange(new Range(0.0, 100.1));
            rangeAxis.setAutoRange(false);
            domainAxis.setAutoRange(false);

        }
        else
            if (i == 2 && chartB != null) {
                getSecondRadio().setSelected(true);
                getChartPanel().setChart(chartB);
                XYPlot plot = chartB.getXYPlot();
                NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
                rangeAxis.setRange(new Range(0.0, 100.1));
                NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
                domainAxis.setRange(new Range(0.0, 100.1));
                domainAxis.setRange(new Range(0.0, 100.1));
                rangeAxis.setAutoRange(false);
                domainAxis.setAutoRange(false);
            }
            else {

                // A chart that is still null, for example before any statistics were computed,
                // leaves the chart panel empty.
                getChartPanel().setChart(null);
            }

    }

    /**
     * Passes the section selected in the validation table to the callback
     * and recomputes the statistics.
     * 
     * @param e
     *          list selection event
     */
    @Override
    public final void valueChanged(ListSelectionEvent e) {
        // Adjusting events are skipped, so a mouse drag over rows sends only the final selection
        // to the callback.
        if (e.getValueIsAdjusting())
            return;
        int index = getValidationTable().getSelectedModelRow();
        Validation list = null;
        // With no row selected the index is -1, and a null section is sent to the callback.
        if (index != -1) {
            ValidationTableModel model = (ValidationTableModel) getValidationTable()
                .getUnderlyingModel();
            list = model.getRow(index);

        }
        // The new state goes to the callback first. computeStatistics then works on whatever
        // section the store holds and returns early if that is null.
        callback.setState(store.withSection(list));
        computeStatistics();

    }

    /**
     * This method initializes the headerPanel
     * 
     * @return the headerPanel
     */
    private JPanel getDetailPanel() {
        // Despite its name, this method builds and returns headerPanel: a label followed by the
        // calage list combo. The constructor places it above the card panel, and setStore hides
        // it.
        GridBagConstraints gbc;
        if (headerPanel == null) {
            Insets insets = LayoutUtil.tightInsets();

            headerPanel = new JPanel();
            headerPanel.setAlignmentX(0);
            // create the layout
            headerPanel.setLayout(new GridBagLayout());
            // label
            gbc = LayoutUtil.createConstraints(0, 0, 1, 1, insets,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, 1, 1);
            if (percentLabel == null) {
                percentLabel = new JLabel();
                percentLabel.setAlignmentX(0);
                percentLabel.setText(Messages
                    .translate("JPanelListeValidations.4"));
            }
            headerPanel.add(percentLabel, gbc);

            // header
            gbc = LayoutUtil.createConstraints(1, 0, 1, 1, insets,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                10, 10);
            headerPanel.add(getGroupCombo(), gbc);

            headerPanel.setPreferredSize(new Dimension(100, 20));

        }

        return headerPanel;
    }

    /**
     * This method initializes the groupCombo
     * 
     * @return the groupCombo
     */
    final JComboBox getGroupCombo() {
        if (groupCombo == null) {
            groupCombo = new JComboBox();
            // With the panel as action listener, each change of combo selection, including ones
            // made from code, runs actionPerformed.
            groupCombo.addActionListener(this);

        }
        return groupCombo;
    }

    /**
     * Returns the selection listener
     * 
     * @return the selection listener
     */
    public final ProjectListener getSelectionListener() {
        // Always returns the same listener instance, created along with the panel.
        return selectionListener;
    }

    /**
     * Returns the action handler
     * 
     * @return the action handler
     */
    public final ChangeListener2 getActionHandler() {
        // Always returns the same handler instance. addCalageList calls onLengthChanged on it.
        return actionHandler;
    }

    /**
     * The action handler
     * 
     * @param e
     *          an action event
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        CalageList calageList = null;

        // Index -1 means nothing is selected, and a null calage list is then sent to the callback.
        int index = getGroupCombo().getSelectedIndex();
        if (index != -1) {
            // The combo model holds ListItem objects, so the cast relies on refreshCalageLists and
            // addCalageList being the only places that fill it.
            ListItem item = (ListItem) getGroupCombo().getModel()
                .getElementAt(index);
            calageList = item.getCalageList();
        }

        callback.setState(store.withCalageList(calageList));

    }

    /**
     * This method initializes previsionPanel
     * 
     * @return the previsionPanel
     */
    private JPanel getPrevisionPanel() {
        GridBagConstraints gbc;
        if (previsionPanel == null) {
            Insets insets = LayoutUtil.tightInsets();

            previsionPanel = new JPanel();
            previsionPanel.setLayout(new GridBagLayout());
            // The border title comes from the message bundle, in the same bold dark style as the
            // detail panel.
            previsionPanel
                .setBorder(javax.swing.BorderFactory.createTitledBorder(
                    null,
                    MetierMessages.getMessage("PREVISIONS"),
                    javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                    javax.swing.border.TitledBorder.DEFAULT_POSITION,
                    new java.awt.Font("Dialog", 1, 12), new java.awt.Color(51,
                        51, 51)));
            previsionPanel.setPreferredSize(new Dimension(100, 70));
            previsionPanel.setMinimumSize(new Dimension(100, 70));

            gbc = LayoutUtil.createConstraints(0, 0, 1, 1, insets,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH, 1, 1);
            if (validationsScrollPane == null) {
                validationsScrollPane = new JScrollPane();
                validationsScrollPane.setAlignmentX(0);
                // The section table is created here on first use, and its selection listener is
                // attached at the same time.
                validationsScrollPane.setViewportView(getValidationTable());
            }
            previsionPanel.add(validationsScrollPane, gbc);

        }

        return previsionPanel;
    }

    /**
     * Recomputes every statistic and both charts from the store's current section. It needs
     * getCardPanel to have run first, because it ends by calling applyPercent, which reads the
     * percent field.
     */
    final void computeStatistics() {
        Validation list = store.getSection();
        // With no section the method returns at once, and the previous fields and charts stay as
        // they were.
        if (list == null)
            return;
        Collection collection = list.getEntries();
        if (collection != null) {
            itemCount = collection.size();
            // The entries are copied into a new list, so the sorts below do not reorder the
            // section's own collection.
            items = new ArrayList(itemCount);
            items.addAll(collection);
        }
        else {
            items = new ArrayList(0);
            itemCount = 0;
        }

        double totalvalue2 = 0;
        double totalvalue1 = 0;
        double totalCost2 = 0;
        double totalCost1 = 0;
        totalWeight = 0;
        double totalMeanValue = 0;

        // The first pass only totals observed value, forecast value and weight. Those totals are
        // the denominators of every share computed below.
        for (int i = 0; i < itemCount; i++) {
            ForecastRow forecastRow = (ForecastRow) items.get(i);
            totalvalue2 += forecastRow.getObservedValue();
            totalCost2 += forecastRow.getForecastValue();
            totalWeight += forecastRow.getWeight();

        }
        totalCost = totalCost2;
        totalValue = totalvalue2;
        // For example, a forecast total of 120 and an observed total of 100 give a ratio of 1.2.
        ratio = 1 * totalCost2 / totalvalue2;
        
        // Collections.sort is stable. Sorting by weight first and then by rank leaves rows with
        // equal rank ordered by weight.
        Collections.sort(items, ForecastRow.weightComparator());

        Collections.sort(items, ForecastRow.rankComparator());

        XYSeries repartition1 = new XYSeries(Messages
            .translate("JPanelListeValidations.17"));
        XYSeries seuil1 = new XYSeries(Messages
            .translate("JPanelListeValidations.18"));
        // keep about 1000 points per curve
        int step = itemCount / 1000;

        // step is itemCount / 1000 in integer division. 2500 rows give a step of 2, so rows 0, 2,
        // 4 and so on are plotted, 1250 points in all. With fewer than 2000 rows the step is 0 or
        // 1, and every row is plotted.
        double p = 0;
        double pstep = 0;
        for (int i = 0; i < itemCount; i++) {
            double pprevious = p;
            ForecastRow forecastRow = (ForecastRow) items.get(i);
            totalvalue1 += forecastRow.getObservedValue();
            totalCost1 += forecastRow.getForecastValue();
            // pstep is the running share of the observed total in rank order. It reaches 1.0 on
            // the last row unless the total is zero.
            pstep = 1 * totalvalue1
                / totalvalue2;

            // The step of 0 or 1 is handled separately because i % 0 would throw an
            // ArithmeticException.
            if (step <= 1) {
                seuil1.add(forecastRow.getRankPercent(), forecastRow.getThresholdPercent());
                repartition1.add(forecastRow.getRankPercent(), forecastRow
                    .getDistributionPercent());
            }

            else if (i % step == 0) {
                seuil1.add(forecastRow.getRankPercent(), forecastRow.getThresholdPercent());
                repartition1.add(forecastRow.getRankPercent(), forecastRow
                    .getDistributionPercent());
            }

            p = 1.0 * (i + 1) / itemCount;
            // The running share is summed once per row, and meanValue later divides that sum by
            // the row count.
            totalMeanValue += pstep;
            // p is the share of rows seen so far, so each mark fires once, on the row where p
            // first reaches it. With 2000 rows the 0.1%, 0.5%, 1% and 5% marks fall on rows 2, 10,
            // 20 and 100. A row that passes several marks at once sets each of them: with 100 rows
            // the first row already has p = 0.01 and fills indexes 0 to 2.
            if (p >= 0.001 && pprevious < 0.001) {
                thresholdsA[0] = pstep;
                thresholdRatiosA[0] = (1 * totalCost1) / totalvalue1;
            }
            if (p >= 0.005 && pprevious < 0.005) {
                thresholdsA[1] = pstep;
                thresholdRatiosA[1] = (1 * totalCost1) / totalvalue1;
            }
            if (p >= 0.01 && pprevious < 0.01) {
                thresholdsA[2] = pstep;
                thresholdRatiosA[2] = (1 * totalCost1) / totalvalue1;
            }
            if (p >= 0.05 && pprevious < 0.05) {
                thresholdsA[3] = pstep;
                thresholdRatiosA[3] = (1 * totalCost1) / totalvalue1;
            }

        }

        // For example, three rows with observed values 2, 1 and 1 give running shares 0.5, 0.75
        // and 1, so the mean is 0.75. With no rows this becomes 0 / 0, which is NaN.
        meanValue = totalMeanValue / itemCount;
        // The second pass walks the rows in weight order. Because the sort is stable, rows with
        // equal weight keep the rank order left by the first pass.
        Collections.sort(items, ForecastRow.weightComparator());

        XYSeries repartition2 = new XYSeries(Messages
            .translate("JPanelListeValidations.17"));
        XYSeries seuil2 = new XYSeries(Messages
            .translate("JPanelListeValidations.18"));
        double totalvalueb1 = 0;
        double totalCostb1 = 0;
        double totalWeightb1 = 0;
        double q = 0;
        double qstep = 0;
        double totalMeanValueb = 0;
        for (int i = 0; i < itemCount; i++) {
            double qprevious = q;
            ForecastRow forecastRow = (ForecastRow) items.get(i);
            totalvalueb1 += forecastRow.getObservedValue();
            totalWeightb1 += forecastRow.getWeight();
            totalCostb1 += forecastRow.getForecastValue();
            // The running observed share is reused from the first pass, but here the rows are
            // taken in weight order.
            pstep = 1 * totalvalueb1
                / totalvalue2;
            // qstep is the running weight share. For example, weights 3, 1 and 1 give 0.6, 0.8 and
            // 1.0.
            qstep = totalWeightb1 / totalWeight;
            if (step <= 1) {
                repartition2.add(forecastRow.getWeightPercent(), forecastRow
                    .getWeightDistributionPercent());
                seuil2.add(forecastRow.getWeightPercent(), forecastRow
                    .getWeightThresholdPercent());
            }
            else if (i % step == 0) {
                repartition2.add(forecastRow.getWeightPercent(), forecastRow
                    .getWeightDistributionPercent());
                seuil2.add(forecastRow.getWeightPercent(), forecastRow
                    .getWeightThresholdPercent());
            }
            // Each running share is weighted by its row's weight. weightedMean then divides the
            // sum by the total weight.
            totalMeanValueb += pstep * forecastRow.getWeight();
            q = qstep;

            // These marks work like the rank ones, but they test the weight share. With weights 3,
            // 1 and 1 the first row already has q = 0.6, so it sets all four indexes at once.
            if (q >= 0.001 && qprevious < 0.001) {
                thresholdsB[0] = pstep;
                thresholdRatiosB[0] = (1 * totalCostb1) / totalvalueb1;
            }
            if (q >= 0.005 && qprevious < 0.005) {
                thresholdsB[1] = pstep;
                thresholdRatiosB[1] = (1 * totalCostb1) / totalvalueb1;
            }
            if (q >= 0.01 && qprevious < 0.01) {
                thresholdsB[2] = pstep;
                thresholdRatiosB[2] = (1 * totalCostb1) / totalvalueb1;
            }
            if (q >= 0.05 && qprevious < 0.05) {
                thresholdsB[3] = pstep;
                thresholdRatiosB[3] = (1 * totalCostb1) / totalvalueb1;
            }

        }
        // Continuing the weights 3, 1 and 1 with observed values 1, 1 and 2, the running shares
        // are 0.25, 0.5 and 1. The sum is 3·0.25 + 0.5 + 1 = 2.25, and dividing by 5 gives 0.45.
        weightedMean = totalMeanValueb / totalWeight;

        // diagonal shared by both charts
        XYSeries thresholdssA = new XYSeries(Messages
            .translate("JPanelListeValidations.14"));
        // Two points are enough to draw the diagonal from (0, 0) to (100, 100). The same series
        // object is added to both charts.
        thresholdssA.add(0.0, 0.0);

        thresholdssA.add(100.0, 100);

        XYSeriesCollection collectionA = new XYSeriesCollection();
        collectionA.addSeries(repartition1);
        collectionA.addSeries(seuil1);
        collectionA.addSeries(thresholdssA);

        // The arguments are the title, the x-axis label, an empty y-axis label, the dataset and
        // the orientation, followed by legend on, tooltips on and URLs off.
        chartA = ChartFactory.createXYLineChart(Messages
                .translate("JPanelListeValidations.12"), Messages
                .translate("JPanelListeValidations.15"), "", collectionA,
            PlotOrientation.VERTICAL, true, true, false);

        // The axes are fixed here when the chart is built. showChart fixes them again and turns
        // auto range off when the chart is displayed.
        XYPlot plot = chartA.getXYPlot();
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setRange(new Range(0.0, 100.1));
        NumberAxis domainAxis = (NumberAxis) plot.getDomainAxis();
        domainAxis.setRange(new Range(0.0, 100.1));

        XYSeriesCollection collectionB = new XYSeriesCollection();
        collectionB.addSeries(repartition2);
        collectionB.addSeries(seuil2);
        collectionB.addSeries(thresholdssA);

        chartB = ChartFactory.createXYLineChart(Messages
                .translate("JPanelListeValidations.13"), Messages
                .translate("JPanelListeValidations.16"), "", collectionB,
            PlotOrientation.VERTICAL, true, true, false);
        plot = chartB.getXYPlot();
        rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setRange(new Range(0.0, 100.1));
        domainAxis = (NumberAxis) plot.getDomainAxis();
        domainAxis.setRange(new Range(0.0, 100.1));

        // The threshold values at the user's percent are recomputed with the new rows and totals.
        // If the percent field holds an invalid value, the error dialog appears during this
        // recompute.
        applyPercent();
        // The summary row reads the new totals.
        ((ValidationSummaryModel) getListTable().getModel()).fireTableDataChanged();

    }

    /**
     * Finds the single cut at percentThreshold, which gives a result for any threshold in (0, 1]
     * because the running row share reaches exactly 1.0 on the last row. It reads items,
     * itemCount, totalValue and totalWeight as left by computeStatistics, so it must run after
     * that method.
     */
    private void computeThresholds(double percentThreshold) {

        Validation list = store.getSection();
        if (list == null)
            return;
        // With no rows there is nothing to cut, and the previous threshold values stay unchanged.
        if (itemCount == 0)
            return;
        // Only a rank sort is done here. Ties keep the weight order left by computeStatistics'
        // final sort, which matches the order of the statistics pass.
        Collections.sort(items, ForecastRow.rankComparator());

        double totalvaluec2 = totalValue;
        double totalvaluec1 = 0;
        double totalCostc1 = 0;
        double p = 0;
        double pstep = 0;
        for (int i = 0; i < itemCount; i++) {
            double pprevious = p;
            ForecastRow forecastRow = (ForecastRow) items.get(i);
            totalvaluec1 += forecastRow.getObservedValue();
            totalCostc1 += forecastRow.getForecastValue();
            pstep = 1 * totalvaluec1
                / totalvaluec2;
            p = 1.0 * (i + 1) / itemCount;
            // For example, with 20 rows and a threshold of 0.25, p first reaches 0.25 at i = 4 (5
            // / 20), so the running share and ratio of the first five rows are recorded.
            if (p >= percentThreshold && pprevious < percentThreshold) {
                thresholdValueA = pstep;
                thresholdRatioA = (1 * totalCostc1) / totalvaluec1;
                // The loop stops on the first hit, since later rows can only have a larger p.
                break;
            }

        }

        // The rows go back to weight order for the weight-share cut, just as in the second pass of
        // computeStatistics.
        Collections.sort(items, ForecastRow.weightComparator());
        double totalvaluecb1 = 0;
        double totalCostcb1 = 0;
        double totalWeightcb1 = 0;
        double q = 0;
        double qstep = 0;
        for (int i = 0; i < itemCount; i++) {
            double qprevious = q;
            ForecastRow forecastRow = (ForecastRow) items.get(i);
            totalvaluecb1 += forecastRow.getObservedValue();
            totalWeightcb1 += forecastRow.getWeight();
            totalCostcb1 += forecastRow.getForecastValue();
            pstep = 1 * totalvaluecb1
                / totalvaluec2;
            // The divisor is totalWeight from the last computeStatistics run, so the running
            // weight share reaches 1.0 on the last row.
            qstep = totalWeightcb1 / totalWeight;

            q = qstep;
            // For example, with weights 3, 1 and 1 and a threshold of 0.1, the first row already
            // has q = 0.6, so only that row is counted.
            if (q >= percentThreshold && qprevious < percentThreshold) {
                thresholdValueB = pstep;
                thresholdRatioB = (1 * totalCostcb1) / totalvaluecb1;
                break;
            }

        }

    }

    /**
     * Updates certain view elements when the data store has changed.
     * 
     * @param store
     *          data store
     */
    public final void setStore(Context store) {

        // store is the new data store
        this.store = store;
        // The main card is shown before the statistics are computed, so the panel displays its
        // content even if there is no section and computeStatistics returns early.
        CardLayout cardLayout = (CardLayout) getCardPanel().getLayout();
        cardLayout.show(getCardPanel(), "YES");
        computeStatistics();

        // In this mode the header with the calage combo and the forecast panel with the section
        // table are hidden, so only the statistics and the charts stay visible.
        getDetailPanel().setVisible(false);
        getPrevisionPanel().setVisible(false);

        // The rank-based chart is shown first, and its radio is selected to match.
        showChart(1);

    }

    /**
     * Adds a calage list to the combo box unless it is already listed.
     */
    static void addCalageList(ValidationListPanel panel, CalageList calageList) {
        // The cast assumes the combo holds a DefaultComboBoxModel, as refreshCalageLists installs.
        DefaultComboBoxModel model = (DefaultComboBoxModel) panel.getGroupCombo()
            .getModel();
        for (int i = 0; i < model.getSize(); i++) {
            ListItem item = (ListItem) model.getElementAt(i);
            // Lists are compared with equals. An equal list already in the combo makes the method
            // return without adding anything or notifying anyone.
            if (item.getCalageList().equals(calageList)) {
                return;
            }
        }
        model.addElement(new ListItem(calageList));
        // The action handler is notified only when the new list equals the calage list in the
        // callback's current state.
        if (calageList.equals(panel.callback.getState().getCalageList())) {
            panel.actionHandler.onLengthChanged(panel.store
                .withCalageList(calageList));
        }
    }

    /**
     * Reloads the validation table from the current calage list and selects
     * its last section.
     */
    static void refreshValidations(ValidationListPanel panel) {
        // The card layout is read first so that either branch below can switch cards.
        CardLayout cardLayout = (CardLayout) panel.getCardPanel().getLayout();
        CalageList calageList = panel.store.getCalageList();
        if (calageList != null) {
            Collection sections = calageList.getForecasts();
            if (sections != null) {
                // last is the index of the final section. An empty collection gives -1 and falls
                // through to the empty-table branch.
                int last = sections.size() - 1;
                if (last >= 0) {
                    panel.getValidationTable().setDataModel(
                        new ValidationTableModel(sections, panel.store
                            .getCalageSet()));
                    // The final row is selected right after the new model is installed.
                    panel.getValidationTable().setRowSelectionInterval(last, last);
                    ValidationTableModel model = (ValidationTableModel) panel
                        .getValidationTable().getUnderlyingModel();
                    Validation section = model.getRow(last);
                    // The callback is reopened before the last section is pushed, so the section
                    // reaches it even when this runs inside one of its notifications.
                    panel.callback.endUpdate();
                    panel.callback.setState(panel.store.withSection(section));
                    panel.computeStatistics();
                    cardLayout.show(panel.getCardPanel(), "YES");
                    return;
                }
            }
        }
        // This branch covers a missing calage list, a null section collection or an empty one. The
        // table gets an empty model that keeps the calage set, and the empty card is shown.
        panel.getValidationTable().setDataModel(
            new ValidationTableModel(null, panel.store.getCalageSet()));
        cardLayout.show(panel.getCardPanel(), "NO");
    }

    /**
     * Reloads the combo box with the available calage lists.
     */
    static void refreshCalageLists(ValidationListPanel panel) {
        // Without a calage set, calageLists stays null and the combo ends up with an empty model.
        Collection calageLists = null;
        if (panel.store.getCalageSet() != null) {
            calageLists = panel.store.getCalageSet().getActiveEntries();
        }
        if (calageLists != null) {
            // A DefaultComboBoxModel built from an array selects its first element, so the next
            // line clears the selection and no calage list is chosen by default.
            panel.getGroupCombo().setModel(
                new DefaultComboBoxModel<>(ListItem.toItems(calageLists)));
            panel.getGroupCombo().setSelectedIndex(-1);
            return;
        }
        panel.getGroupCombo().setModel(new DefaultComboBoxModel<>());
    }

    /**
     * Selects the current calage list in the combo box.
     */
    static void selectCurrentCalageList(ValidationListPanel panel) {
        CalageList calageList = panel.store.getCalageList();
        int index = -1;
        if (calageList != null) {
            ComboBoxModel model = panel.getGroupCombo().getModel();
            int size = model.getSize();
            for (int i = 0; i < size; i++) {
                ListItem item = (ListItem) panel.getGroupCombo().getItemAt(i);
                // The list is matched by identity (==), unlike addCalageList, which uses equals. A
                // list that is equal but a different object is not found, and the selection is
                // cleared.
                if (item.getCalageList() == calageList) {
                    index = i;
                    break;
                }
            }
        }
        // When the list is missing or not found, index stays -1 and the combo shows no selection.
        panel.getGroupCombo().setSelectedIndex(index);
    }

    /**
     * Enables the action button according to the current calage list.
     */
    static void updateActionButton(ValidationListPanel panel) {
        CalageList calageList = panel.store.getCalageList();
        if (calageList != null) {
            // The button follows the list's isConvergent flag. When there is no current list it is
            // disabled.
            panel.getActionButton().setEnabled(calageList.isConvergent());
            return;
        }
        panel.getActionButton().setEnabled(false);
    }

    /**
     * Selects the current section in the validation table.
     */
    static void selectCurrentSection(ValidationListPanel panel) {
        Validation section = panel.store.getSection();
        int index = -1;
        if (section != null) {
            ValidationTableModel model = (ValidationTableModel) panel
                .getValidationTable().getUnderlyingModel();
            // indexOfRow gives -1 when the section is not in the table's model. The selection is
            // then cleared below.
            index = model.indexOfRow(section);
        }
        if (index != -1) {
            panel.getValidationTable().setRowSelectionInterval(index, index);
            return;
        }
        // Clearing the selection fires a selection event, which reaches valueChanged through the
        // panel's listener.
        panel.getValidationTable().clearSelection();
    }

    static void selectChart(ValidationListPanel panel, int i) {
        // The call goes straight to showChart: 1 shows the rank chart, 2 the weight chart, and any
        // other value clears the chart panel.
        panel.showChart(i);
    }

    static void copyChart(ValidationListPanel panel) {
        // ChartPanel.doCopy puts an image of the displayed chart on the system clipboard.
        panel.getChartPanel().doCopy();
    }

    static void saveChartAs(ValidationListPanel panel) {
        try {
            // The default directory is reset first, so a directory set by an earlier call is not
            // reused. If the saved directory is rejected, the dialog opens with no default. Any
            // exception from the save itself is shown to the user in a message.
            panel.getChartPanel().setDefaultDirectoryForSaveAs(null);
            if (FormatConfig.getLastProjectDir() != null) {
                try {
                    panel.getChartPanel().setDefaultDirectoryForSaveAs(
                        FormatConfig.getLastProjectDir());
                } catch (Exception e) {
                    panel.getChartPanel().setDefaultDirectoryForSaveAs(null);
                }
            }
            panel.getChartPanel().doSaveAs();
        } catch (Exception e) {
            // The message combines a fixed French prefix with the exception's localized message,
            // and the dialog is shown as an error.
            JOptionPane.showMessageDialog(panel,
                "Impossible d'enregistrer le graphique : " + e.getLocalizedMessage(),
                null, JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    static void printChart(ValidationListPanel panel) {
        // createChartPrintJob opens the printer dialog for the chart currently in the panel.
        panel.getChartPanel().createChartPrintJob();
    }

}
