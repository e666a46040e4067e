/*
 * Window showing an import report taken from a ReportSource: one read-only label and value row per
 * source row, a table the source fills through bindTable, and save, stop and continue buttons.
 * Continue, wired to AcceptListener, is enabled only when the source is valid; stop uses
 * RejectListener, and save writes the source's table data through SaveReportListener. The result
 * lives in accepted, which those listeners set directly before disposing the dialog and which
 * callers read through isAccepted after it closes.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Dialogue JDialogRapportImport : rapport d'un import.
 */
public final class ImportReportDialog extends JDialog {

    private JPanel mainPanel = null;
    private JPanel buttonPanel = null;
    private JScrollPane scrollPane = null;
    private ConfigurableTable table = null;
    private JPanel fieldsPanel = null;
    private JButton saveButton = null;
	private JButton cancelButton = null;
    private JButton okButton = null;

    /**
     * Starts true and is cleared in the constructor for an invalid report, so closing the window
     * with its close box keeps true for a valid report and false for an invalid one.
     */
    protected boolean accepted = true;
    
    /**
     * Kept for SaveReportListener, which reads its default directory and table data.
     */
    ReportSource model;
    
    public ImportReportDialog(Frame parent, ReportSource dmodel) {
    	super(parent);
    	model = dmodel;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // mainPanel is always null here, so the whole layout is built once per dialog.
        if (mainPanel == null) {
        	
        	// Main panel rows: fields at 0, table at 1 taking all extra space, buttons at 2.
        	GridBagConstraints gnm3 = new GridBagConstraints();
        	gnm3.gridx = 0;
        	gnm3.fill = GridBagConstraints.HORIZONTAL;
        	gnm3.gridy = 2;
        	
        	GridBagConstraints gnm2 = new GridBagConstraints();
        	gnm2.gridx = 0;
        	gnm2.fill = GridBagConstraints.HORIZONTAL;
        	gnm2.gridy = 0;
        	
        	GridBagConstraints gnm11 = new GridBagConstraints();
        	gnm11.fill = GridBagConstraints.BOTH;
        	gnm11.weighty = 1.0;
        	gnm11.gridx = 0;
        	gnm11.gridy = 1;
        	gnm11.weightx = 1.0;
        	gnm11.insets = LayoutUtil.defaultInsets();
        	
        	mainPanel = new JPanel();
        	mainPanel.setLayout(new GridBagLayout());
            mainPanel.add(getFieldsPanel(), gnm2);
            if (scrollPane == null) {
                scrollPane = new JScrollPane();
                scrollPane.setViewportView(getTable());
            }
            mainPanel.add(scrollPane, gnm11);
            if (buttonPanel == null) {
                buttonPanel = new JPanel();
                buttonPanel.setLayout(new FlowLayout());
                if (saveButton == null) {
                    saveButton = new JButton();
                    saveButton.setText(ImportMessages.getMessage("JDialogRapportImport.2"));
                    saveButton.addActionListener(new SaveReportListener(this));
                }
                buttonPanel.add(saveButton, null);
                if (cancelButton == null) {
                    cancelButton = new JButton();
                    cancelButton.setText(ButtonLabels.getStopLabel());
                    cancelButton.addActionListener(new RejectListener(this));
                }
                buttonPanel.add(cancelButton, null);
                buttonPanel.add(getOkButton(), null);
            }
            mainPanel.add(buttonPanel, gnm3);
        }
        setContentPane(mainPanel);
        
        
        
		// Row i of the source becomes grid row i in the fields panel, so three source rows fill
		// grid rows 0 to 2.
		for (int i = 0; i< model.getRowCount(); i++) {
			
			String label = model.getLabel(i);
			String value = model.getValue(i);
			
			GridBagConstraints gnm1 = new GridBagConstraints();
			gnm1.gridx = 0;
			gnm1.anchor = GridBagConstraints.WEST;
			gnm1.gridy = i;
			gnm1.insets = LayoutUtil.defaultInsets();
			JLabel l = new JLabel();
			// withColon adds the label separator to the source's label.
			l.setText( AppHelpers.withColon(label) );
			getFieldsPanel().add(l, gnm1);
			
			GridBagConstraints gnm = new GridBagConstraints();
			gnm.fill = GridBagConstraints.HORIZONTAL;
			gnm.gridx = 1;
			gnm.gridy = i;
			gnm.weightx = 1.0;
			gnm.anchor = GridBagConstraints.WEST;
			gnm.insets = LayoutUtil.defaultInsets();
			final JTextField textField = new JTextField();
			textField.setText(value);
			// The values are for display only.
			textField.setEditable(false);
			getFieldsPanel().add(textField,gnm);
		}
        
		// Called after the table is placed in the scroll pane; the source decides the table's
		// model and columns.
		model.bindTable(getTable());
		
        if (model.isValid()) {
            setTitle(ImportMessages.getMessage("JDialogRapportImport.0"));
        } else {
            setTitle(ImportMessages.getMessage("JDialogRapportImport.1"));
            // An invalid report starts rejected and gets the alternate title.
            accepted = false;
        }
        // Continue is disabled for an invalid report, so only stop or the close box can end it,
        // leaving accepted false.
        getOkButton().setEnabled(model.isValid());
        // Sizes the window after all rows and the table have been added.
        this.pack();
    }

    /**
     * The getters create their component on first use and return the same instance afterwards.
     */
    private ConfigurableTable getTable() {
        if (table == null) {
            table = new ConfigurableTable();
        }
        return table;
    }

    private JPanel getFieldsPanel() {
        if (fieldsPanel == null) {
            fieldsPanel = new JPanel();
            fieldsPanel.setLayout(new GridBagLayout());
        }
        return fieldsPanel;
    }

    private JButton getOkButton() {
        if (okButton == null) {
            okButton = new JButton();
            okButton.setText(ButtonLabels.getContinueLabel());
            okButton.addActionListener(new AcceptListener(this));
        }
        return okButton;
    }

    public final boolean isAccepted() {
        return accepted;
    }

}
