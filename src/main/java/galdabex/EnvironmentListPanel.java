/*
 * Shows the current project's environments in a single-selection list with an edit button below
 * it, and reports the user's picks upward. The panel holds shared state: `selection` is a Context
 * that EnvironmentSelectionListener reassigns as events arrive, `context` is the owning Project,
 * and `callback` receives each new state. EnvironmentModelListener and
 * EnvironmentSelectionListener fill the list from outside, and selectEnvironment moves the
 * highlight to a given environment. User picks flow back through valueChanged into
 * callback.setState. Child components are created lazily by their getters, so each one exists only
 * once, no matter which getter asks for it first.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class EnvironmentListPanel extends JPanel implements ListSelectionListener
{

    private JList environmentList = null;

    private JButton editButton = null;

    private JScrollPane listScrollPane = null;
    private JPanel buttonPanel = null;

    private JPanel environmentPanel = null;
	/**
	 * These fields are package-private so the listeners and EnvironmentButtonListener can read
	 * them directly. `selection` starts as an empty Context and is reassigned by
	 * EnvironmentSelectionListener.
	 */
	Project context;
	Context selection = new Context();

	
	private EnvironmentModelListener modelListener;
    private EnvironmentSelectionListener selectionListener;
    ObservableRange callback;

    public EnvironmentListPanel(final Project parent, final ObservableRange sm)
    {
        super();
        context = parent;
        callback = sm;
        // Both listeners keep a back reference to this panel. Outside code gets them through
        // getModelListener and getSelectionListener to register them.
        this.modelListener = new EnvironmentModelListener(this);
        this.selectionListener = new EnvironmentSelectionListener(this);
        initialize();
    }
    
    private void initialize()
    {
        // The grid has two rows. Row 0 holds the titled list panel, which takes all extra width
        // and height (weights 1.0, fill BOTH). Row 1 holds the button bar, which stretches
        // horizontally only.
        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.gridx = 0;
        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.gridy = 0;
        this.setLayout(new GridBagLayout());
        this.add(getEnvironmentPanel(), gridBagConstraints2);
        this.add(getButtonPanel(), gridBagConstraints3);
    }

    private JScrollPane getListScrollPane()
    {
        if (listScrollPane == null)
        {
            listScrollPane = new JScrollPane();
            listScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
            listScrollPane.setViewportView(getEnvironmentList());
        }
        return listScrollPane;
    }

    final JList getEnvironmentList()
    {
        if (environmentList == null)
        {
            environmentList = new JList();
            // Single selection keeps getSelectedIndex tied to exactly one chosen environment.
            environmentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            environmentList.addListSelectionListener(this);
        }
        return environmentList;
    }
    
    final JButton getEditButton()
    {
        if (editButton == null)
        {
            editButton = new JButton();
            editButton.setText(TaskMessages.translate("JPanelListeEnvironnements.1"));
            // The button starts disabled. EnvironmentSelectionListener.onModelLoaded enables it
            // only when the loaded project info reports isComplete.
            editButton.setEnabled(false);
            editButton.addActionListener(new EnvironmentButtonListener(this));
        }
        return editButton;
    }

    public final void valueChanged(final ListSelectionEvent e)
    {
        // Skips the intermediate events fired while the user is still changing the selection, so
        // the callback sees only the settled choice.
        if (e.getValueIsAdjusting()) {return;}
        final Environment newSelection = getSelectedEnvironment();
        // Builds a new Context from the current one with the chosen environment, which is null
        // when no row is selected, and pushes it as the new state.
        callback.setState(selection == null ? null : selection.withEnvironment(newSelection));
    }

    public final void selectEnvironment(final Environment environment)
    {
        // Compares by reference against the selected environment. When the same object is already
        // selected, nothing changes and no further valueChanged is fired.
        if (environment == this.getSelectedEnvironment())
        {
            return;
        }
        if (environment == null)
        {
            this.getEnvironmentList().clearSelection();
        }
        else
        {
            final ListModel model = getEnvironmentList().getModel();
            // Scans the model in order and matches with equals, so an equal but distinct
            // Environment is found too. The first match is selected and scrolled into view. With
            // no match, the existing selection stays.
            for (int i = 0; i < model.getSize(); i++)
            {
                final EnvironmentItem itemAt = (EnvironmentItem) model.getElementAt(i);
                if (itemAt.getEnvironment().equals(environment))
                {
                    getEnvironmentList().setSelectedValue(itemAt, true);
                    return;
                }
            }
        }
    }

    /**
     * Returns the Environment behind the selected row, or null when the index is -1. Every model
     * element is cast to EnvironmentItem, which is what the listeners put in.
     */
    private Environment getSelectedEnvironment()
    {
        Environment result = null;
        final int selectedIndex = getEnvironmentList().getSelectedIndex();
        if (selectedIndex != -1)
        {
            final EnvironmentItem item = (EnvironmentItem) getEnvironmentList().getModel().getElementAt(selectedIndex);
            result = item.getEnvironment();
        }
        return result;
    }

    public final ProjectListener getModelListener()
    {
        return this.modelListener;
    }
	
    public final ChangeListener2 getSelectionListener()
    {
        return this.selectionListener;
    }

    private JPanel getEnvironmentPanel()
    {
        if (environmentPanel == null)
        {
            final GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weighty = 1.0;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.weightx = 1.0;
            environmentPanel = new JPanel();
            environmentPanel.setLayout(new GridBagLayout());
            // The title is the translated environments label passed through AppHelpers.withColon,
            // drawn in a bold 12-point Dialog font in dark grey.
            environmentPanel.setBorder(BorderFactory.createTitledBorder(null, AppHelpers.withColon(MetierMessages.getMessage("ENVIRONNEMENTS")),
                    TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51,
                            51, 51)));
            environmentPanel.add(getListScrollPane(), gridBagConstraints1);
        }
        return environmentPanel;
    }

    private JPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());
            buttonPanel.setBorder(LayoutUtil.createDialogBorder());
            buttonPanel.add(getEditButton(), null);
        }
        return buttonPanel;
    }

   

}
