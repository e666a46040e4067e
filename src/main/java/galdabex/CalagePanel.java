package galdabex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for choosing a pathway in the combo box and one of its calages in the list. It listens to
 * its own combo and list, and pushes each selection change to navigator as a state event built by
 * dataModel.
 */
public final class CalagePanel extends JPanel implements ActionListener, ListSelectionListener {

    /**
     * Le champ <code>buttonPanel</code> is the Panel of export and edit buttons.
     * @see #getButtonPanel()
     */
    private JPanel buttonPanel = null;

    private JButton exportButton = null;

    private JButton editButton = null;

    private JList calageList = null;

    private JScrollPane listScrollPane = null;

    /**
     * Le champ <code>cheminementPanel</code> is the panel displaying
     * path selection and validation.
     * @see #getCheminementPanel()
     */
    private JPanel cheminementPanel = null;

    /**
     * Le champ <code>cheminementLabel</code> is the label of the path selection.
     * @see #getCheminementPanel()
     */
    private JLabel cheminementLabel = null;

    private JComboBox itemComboBox = null;

    /**
     * Le champ <code>calagesPanel</code> is the Panel of the list of settings.
     * @see #getCalagesPanel()
     */
    private JPanel calagesPanel = null;

    /** Le champ <code>secondLabel</code> is the label used
     * as comment in the block displaying the selected path.  */
    private JLabel secondLabel = null;

    private JTextField statusField = null;

    private JLabel firstLabel = null;

    private JTextField detailField = null;

    Project parentListener;

    Context dataModel = new Context();

    private ReferenceCheckListener panelListener = new ReferenceCheckListener(this);

    private ParameterChangeListener selectionListener = new ParameterChangeListener(this);

    ObservableRange navigator;

    public CalagePanel(Project parent, ObservableRange navigator) {
	super();
	this.parentListener = parent;
	this.navigator = navigator;
	this.initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
	// Layout has three rows: the pathway block in row 0, the calage list in row 1 and the buttons
	// in row 2. Only row 1 has weighty, so it takes all extra vertical space.
	GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.weighty = 1.0D;
	// Anchor 17 is GridBagConstraints.WEST and fill 1 is BOTH. The fill 2 used below is
	// HORIZONTAL.
	gridBagConstraints1.anchor = 17;
	gridBagConstraints1.fill = 1;
	gridBagConstraints1.weightx = 1.0D;
	gridBagConstraints1.gridy = 1;
	GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.fill = 2;
	gridBagConstraints2.anchor = 17;
	gridBagConstraints2.gridy = 0;
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	gridBagConstraints.gridx = 0;
	gridBagConstraints.anchor = 17;
	gridBagConstraints.fill = 2;
	gridBagConstraints.gridy = 2;
	this.setLayout(new GridBagLayout());
	this.add(this.getCheminementPanel(), gridBagConstraints2);
	this.add(this.getCalagesPanel(), gridBagConstraints1);
	this.add(this.getButtonPanel(), gridBagConstraints);
    }

    /**
     * This method initializes the path selection panel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCheminementPanel() {
	// Built on the first call; later calls return the same panel. Each row puts a label in column
	// 0 and a read-only field in column 1, and weightx lets the fields stretch.
	if (this.cheminementPanel == null) {
	    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	    gridBagConstraints3.fill = 2;
	    gridBagConstraints3.gridy = 2;
	    gridBagConstraints3.weightx = 1.0D;
	    gridBagConstraints3.anchor = 17;
	    gridBagConstraints3.gridx = 1;
	    gridBagConstraints3.insets = LayoutUtil.defaultInsets();
	    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
	    gridBagConstraints4.gridx = 0;
	    gridBagConstraints4.anchor = 17;
	    gridBagConstraints4.gridy = 2;
	    gridBagConstraints4.insets = LayoutUtil.defaultInsets();
	    this.firstLabel = new JLabel();
	    this.firstLabel.setText(TaskMessages.translate("JPanelListeCalages.3"));
	    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
	    gridBagConstraints5.fill = 2;
	    gridBagConstraints5.gridy = 1;
	    gridBagConstraints5.weightx = 1.0D;
	    gridBagConstraints5.anchor = 17;
	    gridBagConstraints5.gridx = 1;
	    gridBagConstraints5.insets = LayoutUtil.defaultInsets();
	    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	    gridBagConstraints6.gridx = 0;
	    gridBagConstraints6.anchor = 17;
	    gridBagConstraints6.gridy = 1;
	    gridBagConstraints6.insets = LayoutUtil.defaultInsets();
	    this.secondLabel = new JLabel();
	    this.secondLabel.setText(TaskMessages.translate("JPanelListeCalages.4"));
	    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
	    gridBagConstraints7.fill = 2;
	    gridBagConstraints7.gridx = 1;
	    gridBagConstraints7.gridy = 0;
	    gridBagConstraints7.weightx = 1.0D;
	    gridBagConstraints7.anchor = 17;
	    gridBagConstraints7.insets = LayoutUtil.defaultInsets();
	    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
	    gridBagConstraints8.gridy = 0;
	    gridBagConstraints8.anchor = 17;
	    gridBagConstraints8.gridx = 0;
	    gridBagConstraints8.insets = LayoutUtil.defaultInsets();
	    this.cheminementLabel = new JLabel();
	    this.cheminementLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("CHEMINEMENT")));
	    this.cheminementPanel = new JPanel();
	    this.cheminementPanel.setBorder(LayoutUtil.createDialogBorder());
	    this.cheminementPanel.setAlignmentX(0.0F);
	    this.cheminementPanel.setLayout(new GridBagLayout());
	    this.cheminementPanel.add(this.cheminementLabel, gridBagConstraints8);
	    this.cheminementPanel.add(this.getItemComboBox(), gridBagConstraints7);
	    this.cheminementPanel.add(this.secondLabel, gridBagConstraints6);
	    this.cheminementPanel.add(this.getStatusField(), gridBagConstraints5);
	    this.cheminementPanel.add(this.firstLabel, gridBagConstraints4);
	    this.cheminementPanel.add(this.getDetailField(), gridBagConstraints3);
	}
	return this.cheminementPanel;
    }

    /**
     * This method initializes the panel of the list of settings.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCalagesPanel() {
	if (this.calagesPanel == null) {
	    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
	    gridBagConstraints3.fill = 1;
	    gridBagConstraints3.gridy = 0;
	    gridBagConstraints3.weightx = 1.0D;
	    gridBagConstraints3.weighty = 1.0D;
	    gridBagConstraints3.gridx = 0;
	    this.calagesPanel = new JPanel();
	    // A small preferred size keeps the list from forcing the window larger. The weights let it
	    // grow to fill the free space.
	    this.calagesPanel.setPreferredSize(new Dimension(50, 50));
	    this.calagesPanel.setAlignmentX(0.0F);
	    this.calagesPanel.setLayout(new GridBagLayout());
	    // Justification and position 0 are the border defaults; font style 1 is bold.
	    this.calagesPanel.setBorder(BorderFactory.createTitledBorder(null, MetierMessages.getMessage("CALAGES"),
		    0, 0, new Font("Dialog", 1, 12), new Color(51, 51, 51)));
	    this.calagesPanel.add(this.getListScrollPane(), gridBagConstraints3);
	}
	return this.calagesPanel;
    }

    /**
     * This method initializes the scroll pane of the list.
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getListScrollPane() {
	if (this.listScrollPane == null) {
	    this.listScrollPane = new JScrollPane();
	    this.listScrollPane.setAlignmentX(0.0F);
	    this.listScrollPane.setViewportView(this.getCalageList());
	}
	return this.listScrollPane;
    }

    /**
     * This method initializes the button panel.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {
	if (this.buttonPanel == null) {
	    this.buttonPanel = new JPanel();
	    this.buttonPanel.setAlignmentX(0.0F);
	    this.buttonPanel.setLayout(new FlowLayout());
	    this.buttonPanel.setBorder(LayoutUtil.createDialogBorder());
	    this.buttonPanel.add(this.getExportButton(), null);
	    this.buttonPanel.add(this.getEditButton(), null);
	}
	return this.buttonPanel;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    final JButton getExportButton() {
	if (this.exportButton == null) {
	    this.exportButton = new JButton();
	    this.exportButton.setText(TaskMessages.translate("JPanelListeCalages.1"));
	    // Stays disabled until refreshReferenceCheck finds a valid semi-automatic result.
	    this.exportButton.setEnabled(false);
	    this.exportButton.addActionListener(new ExportListener2(this));
	}
	return this.exportButton;
    }

    /**
     * This method initializes the edit button.
     *
     * @return javax.swing.JButton
     */
    final JButton getEditButton() {
	if (this.editButton == null) {
	    this.editButton = new JButton();
	    this.editButton.setText(TaskMessages.translate("JPanelListeCalages.2"));
	    // Enabled only through refreshReferenceCheck, from pathway.isConvergent().
	    this.editButton.setEnabled(false);
	    this.editButton.addActionListener(new EditListener(this));
	}
	return this.editButton;
    }

    /**
     * This method initializes jList.
     *
     * @return javax.swing.JList
     */
    final JList getCalageList() {
	if (this.calageList == null) {
	    this.calageList = new JList();
	    this.calageList.setAlignmentX(0.0F);
	    // Single selection, so getSelectedIndex identifies the one chosen calage.
	    this.calageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    this.calageList.addListSelectionListener(this);
	}
	return this.calageList;
    }

    /**
     * custom ListSelectionListener interface method
     * @param e ListSelectionEvent
     */
    @Override
    public final void valueChanged(ListSelectionEvent e) {
	// Events fired while the selection is still adjusting are skipped, so only the final selection
	// is published.
	if (e.getValueIsAdjusting()) {
	    return;
	}
	int selection = this.getCalageList().getSelectedIndex();
	Calage item = null;
	// The index is -1 when nothing is selected, including after the list is emptied. A null calage
	// is then published.
	if (selection != -1) {
	    CalageItem elt = (CalageItem) this.getCalageList().getModel()
	        .getElementAt(selection);
	    Calage calage = elt.getCalage();
	    item = calage;
	}
	// This only publishes through navigator; dataModel is not changed here.
	this.navigator.setState(this.dataModel.createCalageEvent(item));
    }

    /**
     * This method initializes jComboBox2.
     *
     * @return JComboBox
     */
    final JComboBox getItemComboBox() {
	if (this.itemComboBox == null) {
	    this.itemComboBox = new JComboBox();
	    // Programmatic setSelectedIndex calls also reach actionPerformed, not only user choices.
	    this.itemComboBox.addActionListener(this);
	}
	return this.itemComboBox;
    }

    /**
     * custom ActionListener method for itemComboBox selection change
    */
    @Override
    public final void actionPerformed(ActionEvent e) {
	// get navigator state as required
	CalageList _projet = this.getSelectedItem();
	// The pathway is null when the combo has no selection.
	this.navigator.setState(this.dataModel.createPathwayEvent(_projet));
    }

    /**
     * This method initializes jTextField.
     *
     * @return javax.swing.JTextField
     */
    final JTextField getStatusField() {
	if (this.statusField == null) {
	    this.statusField = new JTextField();
	    // Read-only; only refreshReferenceCheck writes its text.
	    this.statusField.setEditable(false);
	}
	return this.statusField;
    }

    /**
     * This method initializes jTextField2.
     *
     * @return JTextField
     */
    final JTextField getDetailField() {
	if (this.detailField == null) {
	    this.detailField = new JTextField();
	    this.detailField.setEditable(false);
	}
	return this.detailField;
    }

    /**
     * Always the same instance, created with the panel.
     */
    public final ProjectListener getPanelListener() {
	return this.panelListener;
    }

    public final ChangeListener2 getSelectionListener() {
	return this.selectionListener;
    }

    /**
     * Return the JCombobox projet selection as a Pathway.
     * @return the selected Pathway, or null if none is selected
     */
    final CalageList getSelectedItem() {
	// -1 means no selection. Entries are CalageItem2 objects placed by configureStatusDisplay.
	int selection = this.getItemComboBox().getSelectedIndex();
	if (selection == -1) {
	    return null;
	}
	CalageItem2 elt = (CalageItem2) this.getItemComboBox().getModel()
	    .getElementAt(selection);
	return elt.getProjet();
    }

    /**
     * Refreshes the text fields and the buttons from the current pathway.
     */
    final void refreshReferenceCheck() {
	// A null pathway clears every field and disables both buttons.
	CalageList pathway = this.dataModel.getPathway();
	if (pathway != null) {
	    this.getDetailField().setText(pathway.isStarted() ? ExploMessages.getMessage("JPanelExploCheminementModele.0") : ExploMessages.getMessage("JPanelExploCheminementModele.2"));
	    // Export (the next step) is enabled only for a semi-automatic pathway that is not started
	    // and whose suggestion proposes a step. A started pathway never enables it.
	    if (!pathway.isStarted() && pathway.getMode() != null && pathway.getMode() == CalculMode.SEMI_AUTOMATIQUE) {
		Suggestion result = pathway.getSuggestion();
		if (result != null && result.isActionable()) {
		    this.getExportButton().setEnabled(true);
		} else {
		    this.getExportButton().setEnabled(false);
		}
	    } else {
		this.getExportButton().setEnabled(false);
	    }
	    this.getEditButton().setEnabled(pathway.isConvergent());
	    // Semi-automatic and automatic modes each get their own message; any other mode, or null,
	    // empties the field.
	    if (pathway.getMode() != null) {
		if (pathway.getMode() == CalculMode.SEMI_AUTOMATIQUE) {
		    this.getStatusField().setText(TaskMessages.translate("JPanelListeCalages.11"));
		    return;
		}
		if (pathway.getMode() == CalculMode.AUTOMATIQUE) {
		    this.getStatusField().setText(TaskMessages.translate("JPanelListeCalages.12"));
		    return;
		}
		this.getStatusField().setText("");
		return;
	    }
	    this.getStatusField().setText("");
	    return;
	}
	this.getDetailField().setText("");
	this.getExportButton().setEnabled(false);
	this.getEditButton().setEnabled(false);
	this.getStatusField().setText("");
    }

    /**
     * Fills the list with the calages of the current pathway
     * and selects the last one.
     */
    final void refreshCalageList() {
	// A null pathway and a pathway with null calages both end in an empty list.
	List calages = this.dataModel.getPathway() == null ? null : this.dataModel.getPathway().getSteps();
	// Navigator state is cleared before the list is refilled. The selection made below then
	// publishes the new calage through valueChanged.
	this.navigator.endUpdate();
	if (calages != null) {
	    JList list = this.getCalageList();
	    CalageItem[] items = new CalageItem[calages.size()];
	    int f = 0;
	    for (Calage calage : (List<Calage>) calages) {
		// Items are numbered from 1 in list order, so three calages become 1, 2 and 3.
		items[f] = new CalageItem(calage, f + 1);
		f++;
	    }
	    list.setListData(items);
	    if (calages.size() > 0) {
		// Selects the last calage, for example index 2 of 3. That fires valueChanged.
		this.getCalageList().setSelectedIndex(calages.size() - 1);
		return;
	    }
	    this.getCalageList().setSelectedIndex(-1);
	    return;
	}
	// Replacing the model drops the items of the previous pathway.
	this.getCalageList().setModel(new DefaultListModel());
	this.getCalageList().setSelectedIndex(-1);
    }

    /**
     * Fills the combo box with the pathways of the current sub project.
     */
    final void configureStatusDisplay() {
	Collection pathways = this.dataModel.getSubProject() == null ? null
	    : this.dataModel.getSubProject().getEntries();
	if (pathways != null) {
	    // Entries follow the collection's iteration order. Index -1 leaves no pathway chosen.
	    this.getItemComboBox().setModel(new DefaultComboBoxModel(CalageItem2.wrapItems(pathways)));
	    this.getItemComboBox().setSelectedIndex(-1);
	    return;
	}
	this.getItemComboBox().setModel(new DefaultComboBoxModel());
    }

    /**
     * Selects in the combo box the current pathway of the data model.
     */
    final void refreshDataModelView() {
	CalageList selected = this.getSelectedItem();
	CalageList current = this.dataModel.getPathway();
	// Identity comparison. The combo is left untouched when it already shows this exact instance.
	if (selected != current) {
	    int index = -1;
	    if (current != null) {
		ComboBoxModel model = this.getItemComboBox().getModel();
		int size = model.getSize();
		// Matches by identity. If current is null or absent, index stays -1 and the selection is
		// cleared.
		for (int f = 0; f < size; f++) {
		    CalageItem2 item = (CalageItem2) this.getItemComboBox().getItemAt(f);
		    if (item.getProjet() == current) {
			index = f;
			break;
		    }
		}
	    }
	    this.getItemComboBox().setSelectedIndex(index);
	}
    }

    /**
     * Selects the given calage in the list, or clears the selection if null.
     * @param calage the calage to select
     */
    final void selectCalage(Calage calage) {
	if (calage != null) {
	    ListModel model = this.getCalageList().getModel();
	    int size = model.getSize();
	    CalageItem found = null;
	    for (int f = 0; f < size; f++) {
		CalageItem item = (CalageItem) model.getElementAt(f);
		// Matches by identity. If nothing matches, found stays null and the selection is cleared;
		// true scrolls a match into view.
		if (item.getCalage() == calage) {
		    found = item;
		    break;
		}
	    }
	    this.getCalageList().setSelectedValue(found, true);
	    return;
	}
	this.getCalageList().clearSelection();
    }
}
