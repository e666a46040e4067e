/*
 * Abstract panel with a title, a vertical split of two tables and a row of buttons. Selecting a
 * row in the upper table makes valueChanged ask the upper model, which must be an
 * AbstractLotTableModel, for a detail model to show in the lower table, and enables the detail and
 * lower copy buttons. Components are created lazily by their getters on first call, and the
 * constructor places them in grid rows 0 to 2. Subclasses supply the upper model and openItem,
 * which the detail button calls with the selected model row.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class SplitTablePanel extends ModelPanel implements ListSelectionListener {
    
    /**
     * Each component field stays null until its getter first runs, so code should go through the
     * getters rather than the fields.
     */
    private JLabel titleLabel = null;
    private ConfigurableTable topTable = null;
    private ConfigurableTable bottomTable = null;
    private JButton detailButton = null;  
    private JScrollPane bottomScroll=null;  
    private JScrollPane topScroll=null;  
    private JSplitPane splitPane=null;  
    private JPanel buttonPanel=null;  
    private JButton copyTopButton=null;
    private JButton copyBottomButton=null;
    
    /**
     *This is the default constructor
     */
    public SplitTablePanel() {
        super();
        
        // The title sits at grid row 0, the split pane at row 1 taking all spare space, and the
        // button panel at row 2 stretched across.
        this.setLayout(new GridBagLayout());
        // using GridBagConstraints
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.weighty = 0.0;
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.weightx = 1.0;
        
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = LayoutUtil.defaultInsets();
        
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.weightx = 0.0;
        gridBagConstraints6.weighty = 0.0;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.insets = LayoutUtil.defaultInsets();

        // Adding through the getters creates the tables, scroll panes and buttons here, before the
        // subclass constructor body runs.
        this.add(getTitleLabel(), gridBagConstraints6);
        this.add(getSplitPane(), gridBagConstraints7);
        this.add(getButtonPanel(), gridBagConstraints8);


        
       // Registered last, so selection changes the subclass makes after super() reach
       // valueChanged.
       getTopTable().getSelectionModel().addListSelectionListener(this);
    }
    
    protected final ConfigurableTable getTopTable() {
        if(topTable == null) {
            topTable=new ConfigurableTable();
            // Standard JTable client property: an edit in progress ends when the table loses
            // focus.
            topTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            }
        return topTable;
    }
    
    protected final ConfigurableTable getBottomTable() {
        if(bottomTable == null) {
            bottomTable=new ConfigurableTable();
            bottomTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            }
        return bottomTable;
    }
    
 
    /**
     * This method initializes detailButton	
     * 	
     * @return javax.swing.JButton	
     */    
    private JButton getDetailButton() {
        if (detailButton == null) {
            detailButton = new JButton();
            detailButton.setText(ExploMessages.getMessage("JPanelExploLotsIElements.3"));
            // Disabled until valueChanged sees a selected row.
            detailButton.setEnabled(false);
            detailButton.addActionListener(new DetailButtonListener2(this));
        }
        return detailButton;
    }
    
    /**
     * This method initializes titleLabel	
     * 	
     * @return javax.swing.JLabel	
     */    
    public final JLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new JLabel();
            // Default title; LotsPanel replaces it with its own text.
            titleLabel.setText(ExploMessages.getMessage("JPanelExploLotsIElements.4"));
        }
        return titleLabel;
    }
    
    /**
     * This method initializes bottomScroll	
     * 	
     * @return javax.swing.JScrollPane	
     */    
    private JScrollPane getBottomScroll() {
        if (bottomScroll == null) {
            bottomScroll = new JScrollPane();
            bottomScroll.setViewportView(getBottomTable());
        }
        return bottomScroll;
    }
    
    /**
     * This method initializes topScroll	
     * 	
     * @return javax.swing.JScrollPane	
     */    
    private JScrollPane getTopScroll() {
        if (topScroll == null) {
            topScroll = new JScrollPane();
            topScroll.setViewportView(getTopTable());
        }
        return topScroll;
    }
    public void valueChanged(ListSelectionEvent e) {
        final boolean enabled;
        final int row=getTopTable().getSelectedModelRow();
        // No selection hides the lower table and disables both selection-bound buttons.
        if(row==-1) {
            getBottomTable().setVisible(false);
            enabled=false;
        }
        else {
            // The cast assumes the subclass installed an AbstractLotTableModel; another model type
            // throws ClassCastException here.
            final AbstractLotTableModel model=(AbstractLotTableModel) getTopTable().getUnderlyingModel();    
            // A fresh detail model is built on each selection change, so the renderers are set
            // again for its columns.
            getBottomTable().setDataModel(model.getDetail(row));
            AppHelpers.setColumnRenderers(getBottomTable()); 
            getBottomTable().setVisible(true);
            enabled=true;
            }
        getDetailButton().setEnabled(enabled);
        getCopyBottomButton().setEnabled(enabled);
    }

    
    /**
     * This method initializes splitPane	
     * 	
     * @return javax.swing.JSplitPane	
     */    
    private JSplitPane getSplitPane() {
        if (splitPane == null) {
            splitPane = new JSplitPane();
            splitPane.setContinuousLayout(true);
            splitPane.setTopComponent(getTopScroll());
            splitPane.setBottomComponent(getBottomScroll());
            splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
            // A resize weight of 0.5 gives each table half of any extra height.
            splitPane.setResizeWeight(0.5);
        }
        return splitPane;
    }
    
    
    /**
     * DetailButtonListener2 calls this only after checking that the selected row is not -1.
     */
    protected abstract void openItem(int row);
    
    /**
     * This method initializes the button panel	
     * 	
     * @return javax.swing.JPanel	
     */    
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            final GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.anchor = GridBagConstraints.EAST;
            gridBagConstraints.gridx = -1;
            gridBagConstraints.gridy = -1;
            gridBagConstraints.insets = LayoutUtil.defaultInsets();
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout());
            // The upper copy button is always enabled and is built here rather than by its own
            // getter.
            if (copyTopButton == null) {
                copyTopButton = new JButton();
                copyTopButton.setText(UiMessages.translate("COPIER_TABLEAU_HAUT"));
                copyTopButton.addActionListener(new LotsExportListener(this));
            }
            buttonPanel.add(copyTopButton, null);
            buttonPanel.add(getCopyBottomButton(), null);
            buttonPanel.add(getDetailButton(), null);
        }
        return buttonPanel;
    }
    
    /**
     * This method initializes copyBottomButton	
     * 	
     * @return javax.swing.JButton	
     */    
    private JButton getCopyBottomButton() {
        if (copyBottomButton == null) {
            copyBottomButton = new JButton();
            copyBottomButton.setText(UiMessages.translate("COPIER_TABLEAU_BAS"));
            // Enabled and disabled by valueChanged together with the detail button.
            copyBottomButton.setEnabled(false);
            copyBottomButton.addActionListener(new LotsPrintListener(this));
        }
        return copyBottomButton;
    }

}
