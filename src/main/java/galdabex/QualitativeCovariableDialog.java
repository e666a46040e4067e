/*
 * Edits a qualitative covariable. Its name is shown read-only, its symbol is in an editable field,
 * and its modalities are in a single-selection table with four move buttons beside it. A caller
 * first calls setCovariable, which fills the fields and installs a ValueTableModel, then shows the
 * dialog, and after it closes reads isValidated. confirmEdit commits the edit: it rejects
 * duplicate modalities, tries to set the new symbol, and only then saves the row order. moveRow
 * shifts the selected row and keeps it selected. Every widget is built lazily by a getter that
 * creates it once and returns the same instance afterwards.
 */
package galdabex;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Fenêtre de dialogue qui permet d'éditer les modalités des covariables qualitatives
 *
 */
public final class QualitativeCovariableDialog extends JDialog {
	
    /**
     * Widget fields start null and are filled by their getters on first call, so getMainPanel and
     * later methods can call the getters freely and always get the same component.
     */
    private JPanel mainPanel = null;
    private JPanel buttonPanel = null;
    private JLabel nameLabel = null;
    private JTextField valueField = null;
    private JLabel modalitiesLabel = null;
    private JTable modalityTable = null;
    private JScrollPane tableScrollPane = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    private JButton upButton = null;
    private JButton downButton = null;
    private JButton topButton = null;
    private JButton bottomButton = null;
    /**
     * Set by setCovariable; confirmEdit reads and writes it, so it must not be called before
     * setCovariable.
     */
    private QualitativeQuantity covariable = null;
    /**
     * Only confirmEdit sets this to true, right before disposing, so any other way of closing
     * leaves isValidated returning false.
     */
    private boolean validated = false;

    /**
     * Creates the dialog.
     */
    public QualitativeCovariableDialog(Frame frame) {
        super(frame);        
        initialize();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // Fixed size with resizing turned off below; the grid weights and the preferred sizes in
        // getMainPanel are laid out for this size.
        this.setSize(600, 500);
        this.setTitle(Messages.getMessage("JDialogEditionCovariableQualitative.0"));
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setContentPane(getMainPanel());
        validated = false;
        this.setResizable(false);
    }

    /**
     * This method initializes mainPanel
     */
    private JPanel getMainPanel() {
        // Grid plan: columns 0 to 3 hold captions, the name, the symbol field and the table,
        // column 4 holds the top, up, down and bottom buttons in rows 3 to 6 beside the table, and
        // row 9 holds OK and Cancel across five columns.
        if (mainPanel == null) {
        	Insets insets = LayoutUtil.tightInsets();
            mainPanel = new JPanel();
            mainPanel.setLayout(new GridBagLayout());
            
            // Row 0 has the caption in column 0 and the read-only name label across columns 1 to
            // 3.
            GridBagConstraints gbcNom = LayoutUtil.createConstraints(0, 0, 1, 1, insets,
                                             GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                             0.5, 0.5);
            JLabel nomLabel = new JLabel();
            nomLabel.setPreferredSize(new Dimension(50, 25));
            nomLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_COURT")));
            mainPanel.add(nomLabel, gbcNom);
            
            gbcNom = LayoutUtil.createConstraints(1, 0, 3, 1, insets,
                                             GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                             2, 0.5);
            mainPanel.add(getNameLabel(), gbcNom);
            
            // Row 1 pairs a caption with the editable symbol field, which also spans columns 1 to
            // 3.
            GridBagConstraints gbcValue = LayoutUtil.createConstraints(0, 1, 1, 1, insets,
                                             GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                             1.0, 1);
            JLabel valueLabel = new JLabel();
            valueLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("GRANDEUR.NOM_LONG")));
            valueLabel.setPreferredSize(new Dimension(50, 25));
            mainPanel.add(valueLabel, gbcValue);
            
            gbcValue = LayoutUtil.createConstraints(1, 1, 3, 1, insets,
                                             GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                             1.0, 1);
            mainPanel.add(getValueField(), gbcValue);
            
            GridBagConstraints gbcModalityLabel = LayoutUtil.createConstraints(0, 2, 3, 1, insets,
                                             GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                             1.0, 0.5);
            
            mainPanel.add(obtainModalitiesLabel(), gbcModalityLabel);
            
            // The table spans rows 3 to 7 in four columns and fills both ways; weighty 4 gives it
            // most of the spare height.
            GridBagConstraints gbcModalities = LayoutUtil.createConstraints(0, 3, 4, 5, insets,
                                             GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                                             1.0, 4);
            mainPanel.add(obtainTableScrollPane(), gbcModalities);
            
            GridBagConstraints gbcButton = LayoutUtil.createConstraints(0, 9, 5, 1, insets,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                             1.0, 1.0);
            mainPanel.add(obtainButtonPanel(), gbcButton);
            
            // weightx 0 keeps the button column at its natural width so the table gets the extra
            // width.
            GridBagConstraints gbcMoveUp = LayoutUtil.createConstraints(4, 4, 1, 1, insets,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                             0.0, 1.0);
            mainPanel.add(getUpButton(), gbcMoveUp);
            
            GridBagConstraints gbcMoveTop = LayoutUtil.createConstraints(4, 3, 1, 1, insets,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                             0.0, 1.0);
            mainPanel.add(getTopButton(), gbcMoveTop);
            
            GridBagConstraints gbcMoveBottom = LayoutUtil.createConstraints(4, 6, 1, 1, insets,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                             0.0, 1.0);
            mainPanel.add(getBottomButton(), gbcMoveBottom);
            
            GridBagConstraints gbcMoveDown = LayoutUtil.createConstraints(4, 5, 1, 1, insets,
                                             GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                             0.0, 1.0);
            mainPanel.add(getDownButton(), gbcMoveDown);
        }
        return mainPanel;
    }

	
	/**
	 * Change value of covariable to edit.
	 * This method must be called just before displaying dialog.
	 * Table and fields are set to covariable's values.
	 * @param covariable defines covariable to edit.
	 */
	public final void setCovariable(QualitativeQuantity covariable) {
		// Stored for confirmEdit; a null argument fails on the next line, where getName is called
		// on it.
		this.covariable = covariable;
		this.getNameLabel().setText(covariable.getName());
		getValueField().setText(covariable.getSymbol());
		// A new ValueTableModel replaces the previous one, so unsaved table changes from an
		// earlier call are dropped.
		modalityTable.setModel(new ValueTableModel(this, covariable));
	}
	
    public final boolean isValidated() {
    	return validated;
    }

    private JLabel obtainModalitiesLabel() {
		if (modalitiesLabel == null) {
			modalitiesLabel = new JLabel();
			modalitiesLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("MODALITES")));
		}
		return modalitiesLabel;
	}

	private JPanel obtainButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			buttonPanel.add(getOkButton(), null);
			buttonPanel.add(getCancelButton(), null);
		}
		return buttonPanel;
	}

	private JScrollPane obtainTableScrollPane() {
	  if (tableScrollPane == null) {
		tableScrollPane = new JScrollPane();
		tableScrollPane.setViewportView(getModalityTable());
	  }
	  return tableScrollPane;
	}

	final JTable getModalityTable() {
		if (modalityTable == null) {
			modalityTable = new StripedTable(this);
			// Single selection gives moveRow and the duplicate highlight in confirmEdit exactly
			// one row to work with.
			modalityTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// This Swing client property makes the table stop editing when focus leaves it, so a
			// cell still being edited is committed when the user clicks a button.
			modalityTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		}
		return modalityTable;
	}

	/**
	 * This method initializes nameLabel
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getNameLabel() {
		if (nameLabel == null) {
			nameLabel = new JLabel();
			// Stays empty until setCovariable writes the covariable's name.
			nameLabel.setText("");
		}
		return nameLabel;
	}

	/**
	 * This method initializes valueField
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getValueField() {
		if (valueField == null) {
			valueField = new JTextField();
			valueField.setText("");
			// The 400-pixel preferred width sizes the symbol field within the fixed-size dialog.
			valueField.setPreferredSize(new Dimension(400, 25));
		}
		return valueField;
	}

	

    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(ButtonLabels.getValidateLabel());
            okButton.addActionListener(new RefreshListener(this));
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(ButtonLabels.getCancelLabel());
            cancelButton.addActionListener(new CloseListener3(this));
        }
        return cancelButton;
     }
    
    private JButton getUpButton() {
        if (upButton == null) {
        	upButton = new JButton();
        	upButton.setPreferredSize(new Dimension(32, 32));
        	// The four move buttons share a 32 by 32 size and differ only in icon and listener.
        	upButton.setIcon(SharedIcons.loadIcon("up.gif"));
        	// Each move button passes this dialog to its listener, which calls moveRow.
        	upButton.addActionListener(new MoveDownListener(this));
        }
        return upButton;
     }
    
    private JButton getDownButton() {
        if (downButton == null) {
        	downButton = new JButton();
        	downButton.setPreferredSize(new Dimension(32, 32));
        	downButton.setIcon(SharedIcons.loadIcon("down.gif"));
        	downButton.addActionListener(new MoveUpListener(this));
        }
        return downButton;
     }
    
    private JButton getTopButton() {
        if (topButton == null) {
        	topButton = new JButton();
        	topButton.setPreferredSize(new Dimension(32, 32));
        	topButton.setIcon(SharedIcons.loadIcon("top.gif"));
        	topButton.addActionListener(new MoveTopListener(this));
        }
        return topButton;
     }
    
    private JButton getBottomButton() {
        if (bottomButton == null) {
        	bottomButton = new JButton();
        	bottomButton.setPreferredSize(new Dimension(32, 32));
        	bottomButton.setIcon(SharedIcons.loadIcon("bottom.gif"));
        	bottomButton.addActionListener(new MoveBottomListener(this));
        }
        return bottomButton;
     }

	public final void confirmEdit() {
		// Assumes the ValueTableModel installed by setCovariable is still the table's model.
		ValueTableModel tableModel = (ValueTableModel)getModalityTable().getModel();
		// find duplicates
		int index = tableModel.findDuplicateIndex();
		// A negative index means no duplicate; otherwise that row is selected so the user sees
		// which one, and the dialog stays open without changing anything.
		if (index >= 0) {
			getModalityTable().setRowSelectionInterval(index, index);
			JOptionPane.showMessageDialog(this, 
					String.format(Messages.getMessage("JDialogEditionCovariableQualitative.2")));
          return;
		}
		// validate name
		String oldName = covariable.getSymbol();
    	try {
			covariable.setSymbol(getValueField().getText());
		} catch (Exception ex) {
			// Restores the old symbol before the error message; the dialog stays open for another
			// try.
			covariable.setSymbol(oldName);
           	JOptionPane.showMessageDialog(this, 
           			Messages.getMessage("JDialogEdition2.1"), 
           			Messages.getMessage("JDialogEdition.10"),
           			JOptionPane.ERROR_MESSAGE);
			return;
		}
    	// table has been modifed : update order
		tableModel.saveOrder();
    	// all is ok : exit
	    validated = true;
    	// The caller reads isValidated after this dispose to learn the edit was accepted.
    	this.dispose();		
	}

	/**
	 * Moves the selected modality and keeps it selected at its new position.
	 */
	void moveRow(ActionEvent event, int direction) {
		// -1 when no row is selected, and then the button does nothing.
		int selectedRow = getModalityTable().getSelectedRow();
		if (selectedRow >= 0) {
			ValueTableModel tableModel = (ValueTableModel)getModalityTable().getModel();
			// The model reports where the row ended up, and that index, not selectedRow, is
			// selected again so the selection follows the moved modality.
			int newRow = tableModel.moveRow(selectedRow, direction);
			getModalityTable().setRowSelectionInterval(newRow, newRow);
			// Revalidate and repaint make the new row order appear at once.
			getModalityTable().revalidate();
			getModalityTable().repaint();
		}
	}
}
