/*
 * Builds a six-tab workflow panel (environments, sub-projects, paths, calages, validation,
 * forecasts) over a shared project model and calage model, with previous, validate and next
 * buttons beneath the tabs. Each editor is created lazily by its getter, placed in a split pane,
 * and registered with both models in the constructor; the listeners stay registered until
 * unbindModels removes them. Because a Swing component can sit in only one parent, updateButtons
 * moves the sub-project and path editors into the tab being shown and toggles the arrow buttons on
 * every tab change. selectTabFor pushes a selection into the calage model and opens the matching
 * tab.
 */
package galdabex;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Task panel.
 */
public final class TaskPanel extends JPanel implements ChangeListener {

  /**
   * Tab indices 0 to 5 follow the order of addTab in getTabbedPane. updateButtons, NextTabListener
   * and PreviousTabListener all depend on that order.
   */
  private JTabbedPane tabbedPane = null;
  private SplitTablePanel2 environmentPanel = null;
  private SplitTablePanel2 subProjectPanel = null;
  private SplitTablePanel2 pathPanel = null;
  private SplitTablePanel2 validationPanel = null;
  private SplitTablePanel2 calagePanel = null;
  private SplitTablePanel2 forecastPanel = null;
  private JButton previousButton = null;
  private JButton nextButton = null;
  private EnvironmentListPanel environmentEditor = null;
  private SubProjectPanel subProjectEditor = null;
  private CheminementPanel2 pathEditor = null;
  private PanelDetailCheminement calageEditor = null;
  private CalagePanel calageChart = null;
  private CalageDetailPanel validationEditor = null;
  private ValidationListPanel validationTable = null;
  private ForecastPanel forecastOptions = null;
  private PrevisionPanel forecastEditor = null;
  private PrevisionPanel2 forecastTable = null;
  private JPanel buttonBar = null;
  /**
   * Shared by every editor: passed to those built with models and used as the source of the
   * listeners registered in the constructor.
   */
  private Project projectModel;
  private ObservableRange calageModel;
  /**
   * The validate button, which closes the dialog holding this panel.
   */
  private JButton okButton = null;

  /**
   * Constructor.
   */
  public TaskPanel(Project projectModel, ObservableRange calageModel) {
    // Both models must be assigned before getTabbedPane runs below, because the editor getters it
    // triggers pass these fields to the editors' constructors.
    this.projectModel = projectModel;
    this.calageModel = calageModel;
    this.setLayout(new GridBagLayout());

    // Row 0 takes all spare height for the tabs. Row 1 (barConstraint) has a weighty of 0, so the
    // button bar keeps its preferred height and only stretches horizontally.
    GridBagConstraints tabConstraint = new GridBagConstraints();
    tabConstraint.fill = GridBagConstraints.BOTH;
    tabConstraint.gridy = 0;
    tabConstraint.weightx = 1.0;
    tabConstraint.weighty = 1.0;
    tabConstraint.gridx = 0;

    GridBagConstraints barConstraint = new GridBagConstraints();
    barConstraint.gridy = 1;
    barConstraint.fill = GridBagConstraints.HORIZONTAL;
    barConstraint.weightx = 1.0;
    barConstraint.weighty = 0.0;
    barConstraint.gridx = 0;

    // Adding the tabbed pane first creates every split pane and editor through the lazy getters.
    // getButtonBar then finds the arrow buttons already built by the first updateButtons call.
    this.add(this.getTabbedPane(), tabConstraint);
    this.add(this.getButtonBar(), barConstraint);

    // Setup event handlers
    this.projectModel
        .addListener(this.getEnvironmentEditor().getModelListener());
    // The editor getters here return the instances already placed in the tabs, so these listeners
    // belong to the displayed editors. Each editor gets exactly one listener on each model,
    // including editors built without model arguments.
    this.calageModel.addListener(this.getEnvironmentEditor()
        .getSelectionListener());
    this.projectModel.addListener(this.getSubProjectEditor()
        .getSelectionListener());
    this.calageModel.addListener(this.getSubProjectEditor()
        .getModelChangeListener());
    this.projectModel.addListener(this.getPathEditor().getSelectionListener());
    this.calageModel.addListener(this.getPathEditor().getCalageListener());
    this.projectModel
        .addListener(this.getCalageEditor().getSelectionListener());
    this.calageModel.addListener(this.getCalageEditor().getStateListener());
    this.projectModel.addListener(this.getCalageChart().getPanelListener());
    this.calageModel.addListener(this.getCalageChart().getSelectionListener());
    this.projectModel.addListener(this.getValidationEditor().getActions());
    this.calageModel.addListener(this.getValidationEditor()
        .getSelectionHandler());
    this.projectModel
        .addListener(this.getValidationTable().getSelectionListener());
    this.calageModel.addListener(this.getValidationTable().getActionHandler());
    this.projectModel
        .addListener(this.getForecastOptions().getSelectionAdapter());
    this.calageModel.addListener(this.getForecastOptions()
        .getSelectionListener());
    this.projectModel.addListener(this.getForecastEditor().getModelListener());
    this.calageModel.addListener(this.getForecastEditor().getSelectionListener());
    this.projectModel.addListener(this.getForecastTable().getSelectionListener());
    this.calageModel.addListener(this.getForecastTable().getModelChangeListener());
  }

  /**
   * Package-private so the arrow-button listeners can read and change the selected index.
   */
  final JTabbedPane getTabbedPane() {
    if (this.tabbedPane == null) {
      this.tabbedPane = new JTabbedPane();
      this.tabbedPane.setAlignmentX(0.0F);
      this.tabbedPane.setTabPlacement(JTabbedPane.TOP);
      // The first addTab selects index 0. At that point this panel is not yet a change listener,
      // so no stateChanged call happens during construction.
      this.tabbedPane.addTab(
          MetierMessages.getMessage("ENVIRONNEMENTS2"),
          null,
          this.getEnvironmentPanel(),
          null);
      this.tabbedPane.addTab(
          MetierMessages.getMessage("SOUS_PROJETS"),
          null,
          this.getSubProjectPanel(),
          null);
      this.tabbedPane.addTab(
          MetierMessages.getMessage("CHEMINEMENTS"),
          null,
          this.getPathPanel(),
          null);
      this.tabbedPane.addTab(
          MetierMessages.getMessage("CALAGES"),
          null,
          this.getCalagePanel(),
          null);
      this.tabbedPane.addTab(
          MetierMessages.getMessage("VALIDATION"),
          null,
          this.getValidationPanel(),
          null);
      this.tabbedPane.addTab(
          MetierMessages.getMessage("PREVISIONS"),
          null,
          this.getForecastPanel(),
          null);
      // Registered only after all six tabs exist. The explicit updateButtons call that follows
      // does the setup for the initial tab that no event announced.
      this.tabbedPane.addChangeListener(this);
      this.updateButtons(this.tabbedPane.getSelectedIndex());
    }
    return this.tabbedPane;
  }

  /**
   * The right side is filled by updateButtons case 0, which moves the sub-project editor here.
   */
  private SplitTablePanel2 getEnvironmentPanel() {
    if (this.environmentPanel == null) {
      this.environmentPanel = new SplitTablePanel2();
      this.environmentPanel.setLeftPanel(this.getEnvironmentEditor());
    }
    return this.environmentPanel;
  }

  /**
   * Starts empty; updateButtons case 1 fills both sides when this tab is shown.
   */
  private SplitTablePanel2 getSubProjectPanel() {
    if (this.subProjectPanel == null) {
      this.subProjectPanel = new SplitTablePanel2();
    }
    return this.subProjectPanel;
  }

  /**
   * The left side receives the path editor from updateButtons case 2. The right side holds the
   * calage editor permanently.
   */
  private SplitTablePanel2 getPathPanel() {
    if (this.pathPanel == null) {
      this.pathPanel = new SplitTablePanel2();
      this.pathPanel.setRightPanel(this.getCalageEditor());
    }
    return this.pathPanel;
  }

  private SplitTablePanel2 getCalagePanel() {
    if (this.calagePanel == null) {
      this.calagePanel = new SplitTablePanel2();
      this.calagePanel.setLeftPanel(this.getCalageChart());
      this.calagePanel.setRightPanel(this.getValidationEditor());
    }
    return this.calagePanel;
  }

  private SplitTablePanel2 getValidationPanel() {
    if (this.validationPanel == null) {
      this.validationPanel = new SplitTablePanel2();
      this.validationPanel.setLeftPanel(this.getValidationTable());
      this.validationPanel.setRightPanel(this.getForecastOptions());
    }
    return this.validationPanel;
  }

  private SplitTablePanel2 getForecastPanel() {
    if (this.forecastPanel == null) {
      this.forecastPanel = new SplitTablePanel2();
      this.forecastPanel.setLeftPanel(this.getForecastEditor());
      this.forecastPanel.setRightPanel(this.getForecastTable());
    }
    return this.forecastPanel;
  }

  /**
   * Runs on every selection change, including those made by selectTabFor and the arrow buttons.
   */
  @Override
  public final void stateChanged(ChangeEvent e) {
    this.updateButtons(this.getTabbedPane().getSelectedIndex());
  }

  /**
   * Moving an editor into a split pane removes it from its previous parent, because a component
   * has one parent. For example, the sub-project editor sits on the right of tab 0 and on the left
   * of tab 1, and the path editor sits on the right of tab 1 and on the left of tab 2. Each case
   * re-places them for the tab now showing.
   */
  private void updateButtons(int tabIndex) {
    // -1 means no tab is selected, so there is nothing to place and the buttons are left as they
    // are.
    if (tabIndex == -1) {
      return;
    }
    switch (tabIndex) {
    // Environments
      case 0:
        SplitTablePanel2 environments = this.getEnvironmentPanel();
        environments.setRightPanel(this.getSubProjectEditor());
        // The first tab has nothing before it, so only the next arrow is shown.
        this.getPreviousButton().setVisible(false);
        this.getNextButton().setVisible(true);
        break;

      // Sous-projets
      case 1:
        SplitTablePanel2 subProjects = this.getSubProjectPanel();
        subProjects.setLeftPanel(this.getSubProjectEditor());
        subProjects.setRightPanel(this.getPathEditor());
        this.getPreviousButton().setVisible(true);
        this.getNextButton().setVisible(true);
        break;

      // Cheminements
      case 2:
        SplitTablePanel2 directions = this.getPathPanel();
        directions.setLeftPanel(this.getPathEditor());
        this.getPreviousButton().setVisible(true);
        this.getNextButton().setVisible(true);
        break;

      // Calages
      case 3:
        // The calages and validation tabs keep fixed contents, so only the arrows change.
        this.getPreviousButton().setVisible(true);
        this.getNextButton().setVisible(true);
        break;

      // Validation
      case 4:
        this.getPreviousButton().setVisible(true);
        this.getNextButton().setVisible(true);
        break;

      // Previsions
      case 5:
        // The last tab hides the next arrow. This matches NextTabListener, which would not move
        // past index 5 anyway.
        this.getPreviousButton().setVisible(true);
        this.getNextButton().setVisible(false);
        break;
    }
  }

  private EnvironmentListPanel getEnvironmentEditor() {
    if (this.environmentEditor == null) {
      this.environmentEditor = new EnvironmentListPanel(
                                                        this.projectModel,
                                                        this.calageModel);
    }
    return this.environmentEditor;
  }

  private SubProjectPanel getSubProjectEditor() {
    if (this.subProjectEditor == null) {
      this.subProjectEditor = new SubProjectPanel(
                                                  this.projectModel,
                                                  this.calageModel);
    }
    return this.subProjectEditor;
  }

  private CheminementPanel2 getPathEditor() {
    if (this.pathEditor == null) {
      this.pathEditor = new CheminementPanel2(
                                              this.projectModel,
                                              this.calageModel);
    }
    return this.pathEditor;
  }

  private PanelDetailCheminement getCalageEditor() {
    if (this.calageEditor == null) {
      // Built with the project model only. It is also registered on the calage model in the
      // constructor.
      this.calageEditor = new PanelDetailCheminement(this.projectModel);
    }
    return this.calageEditor;
  }

  private CalagePanel getCalageChart() {
    if (this.calageChart == null) {
      this.calageChart = new CalagePanel(this.projectModel, this.calageModel);
    }
    return this.calageChart;
  }

  private CalageDetailPanel getValidationEditor() {
    if (this.validationEditor == null) {
      // Created without model arguments. It still receives one listener on each model in the
      // constructor.
      this.validationEditor = new CalageDetailPanel();
    }
    return this.validationEditor;
  }

  private ValidationListPanel getValidationTable() {
    if (this.validationTable == null) {
      this.validationTable = new ValidationListPanel(
                                                     this.projectModel,
                                                     this.calageModel);
    }
    return this.validationTable;
  }

  private ForecastPanel getForecastOptions() {
    if (this.forecastOptions == null) {
      this.forecastOptions = new ForecastPanel();
    }
    return this.forecastOptions;
  }

  private PrevisionPanel getForecastEditor() {
    if (this.forecastEditor == null) {
      this.forecastEditor = new PrevisionPanel(
                                               this.projectModel,
                                               this.calageModel);
    }
    return this.forecastEditor;
  }

  private PrevisionPanel2 getForecastTable() {
    if (this.forecastTable == null) {
      this.forecastTable = new PrevisionPanel2();
    }
    return this.forecastTable;
  }

  /**
   * The inner getButtonBar call returns the panel just assigned to the field, so BoxLayout
   * receives the bar itself as its target.
   */
  private JPanel getButtonBar() {
    if (this.buttonBar == null) {
      this.buttonBar = new JPanel();
      this.buttonBar.setBorder(LayoutUtil.createDialogBorder());
      this.buttonBar.setAlignmentX(0.0F);
      this.buttonBar.setLayout(new BoxLayout(this.getButtonBar(), BoxLayout.X_AXIS));
      this.buttonBar.add(this.getPreviousButton(), null);
      // The two glue areas share the spare width, keeping the validate button centred with the
      // arrows at the edges.
      this.buttonBar.add(Box.createHorizontalGlue(), null);
      this.buttonBar.add(this.getValidateButton(), null);
      this.buttonBar.add(Box.createHorizontalGlue(), null);
      this.buttonBar.add(this.getNextButton(), null);
    }
    return this.buttonBar;
  }
  private JButton getPreviousButton() {
    if (this.previousButton == null) {
      this.previousButton = new JButton();
      this.previousButton.setText("<<");
      this.previousButton.addActionListener(new PreviousTabListener(this));
    }
    return this.previousButton;
  }

  private JButton getNextButton() {
    if (this.nextButton == null) {
      this.nextButton = new JButton();
      this.nextButton.setText(">>");
      this.nextButton.addActionListener(new NextTabListener(this));
    }
    return this.nextButton;
  }

  /**
   * Stores the selection in the calage model, then opens the tab for the deepest level that is
   * set. No environment or no sub-project opens environments. No path opens sub-projects, a path
   * alone opens paths, a calage or a validation opens validation, and a forecast (the selection
   * holds one leaf at most) opens forecasts. A null
   * project updates the model but leaves the tab unchanged. The calages tab is never chosen here.
   * selection must not be null.
   */
  public final void selectTabFor(Context selection) {
    // The model is updated before any tab change, so listeners see the new selection before
    // stateChanged rearranges the editors. When getValue is null, no tab is chosen at all.
    this.calageModel.setState(selection);
    if (selection.getValue() != null) {
      Context source = new Context(selection.getValue());
      if (selection.getEnvironment() != null) {
        Context destination = source.select(selection.getEnvironment());
        if (selection.getSubProject() != null) {
          destination.select(selection.getSubProject());
          if (selection.getPath() == null) {
            this.getTabbedPane().setSelectedComponent(
                                                      this.getSubProjectPanel());
          } else {
            // Worked case: environment, sub-project and path set, a calage set and no forecast
            // gives the validation tab (index 4). Adding a forecast gives the forecasts tab (index
            // 5), which then hides the next arrow.
            if (selection.getCalage() == null && selection.getValidation() == null && selection.getForecast() == null) {
              this.getTabbedPane().setSelectedComponent(this.getPathPanel());
            } else {
              if (selection.getForecast() == null) {
                this.getTabbedPane().setSelectedComponent(
                                                          this.getValidationPanel());
              } else {
                this.getTabbedPane().setSelectedComponent(
                                                          this.getForecastPanel());
              }
            }
          }
        } else {
          this.getTabbedPane().setSelectedComponent(this.getEnvironmentPanel());
        }
      } else {
        this.getTabbedPane().setSelectedComponent(this.getEnvironmentPanel());
      }
    }
  }

  /**
   * Removes the same listener objects the constructor registered, in reverse order. The getters
   * return the existing editors, so each removal targets the listener that was added.
   */
  public final void unbindModels() {
    this.projectModel.removeListener(this.getForecastTable()
        .getSelectionListener());
    this.calageModel.removeListener(this.getForecastTable()
        .getModelChangeListener());
    this.projectModel
        .removeListener(this.getForecastEditor().getModelListener());
    this.calageModel.removeListener(this.getForecastEditor()
        .getSelectionListener());
    this.projectModel.removeListener(this.getForecastOptions()
        .getSelectionAdapter());
    this.calageModel
        .removeListener(this.getForecastOptions().getSelectionListener());
    this.projectModel
        .removeListener(this.getValidationTable().getSelectionListener());
    this.calageModel.removeListener(this.getValidationTable()
        .getActionHandler());
    this.projectModel.removeListener(this.getValidationEditor().getActions());
    this.calageModel.removeListener(this.getValidationEditor()
        .getSelectionHandler());
    this.projectModel.removeListener(this.getCalageChart().getPanelListener());
    this.calageModel
        .removeListener(this.getCalageChart().getSelectionListener());
    this.projectModel
        .removeListener(this.getCalageEditor().getSelectionListener());
    this.calageModel.removeListener(this.getCalageEditor().getStateListener());
    this.projectModel.removeListener(this.getPathEditor().getSelectionListener());
    this.calageModel.removeListener(this.getPathEditor().getCalageListener());
    this.projectModel.removeListener(this.getSubProjectEditor()
        .getSelectionListener());
    this.calageModel.removeListener(this.getSubProjectEditor()
        .getModelChangeListener());
    this.projectModel.removeListener(this.getEnvironmentEditor()
        .getModelListener());
    this.calageModel.removeListener(this.getEnvironmentEditor()
        .getSelectionListener());
  }

  private JButton getValidateButton() {
    if (this.okButton == null) {
      this.okButton = new JButton();
      // Text comes from the task message bundle, which returns the key wrapped in '!' when it is
      // missing.
      this.okButton.setText(TaskMessages.translate("JPanelRealisationTaches.4"));
      this.okButton.addActionListener(new CloseDialogListener2(this));
    }
    return this.okButton;
  }

}
