/*
 * Swing dialog in which the user picks the magnitudes that form a computed pathway's domain, along
 * with a name, a description and constraints. loadData fills rows from the calibration context's
 * invalid settings, leaving out fixed magnitudes. The user then moves rows between the left and
 * right tables with the >> and << buttons or by double-clicking. The package's listener classes
 * read and write the shared fields rows, validation, result and confirmed. ChooseListener replaces
 * validation, and ValidateListener passes everything to Project.addCollectionNode. Call loadData
 * before showing the dialog, then read isConfirmed and result after it closes.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;

/** 
 * Boîte de dialogue de sélection des paramètres
 * correspondant au domaine du cheminement calculé
 */
public final class CreationCheminementDialog extends JDialog
{
	/**
	 * The two constructors differ only in owner type. Both build the whole component tree through
	 * initialize; creator and context stay null until loadData sets them.
	 */
	public CreationCheminementDialog(java.awt.Dialog owner)
	{
		super(owner);
		initialize();
	}

	public CreationCheminementDialog(java.awt.Frame owner)
	{
		super(owner);
		initialize();
	}
	
	
	

	private JPanel mainPanel = null;

	/** 
	 * This method initializes this
	 */
	private void initialize()
	{
		this.setContentPane(getMainPanel());
		// Closing from the window frame disposes the dialog without touching confirmed, so
		// isConfirmed stays false, just as after Cancel.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setTitle(CreationsBundle.lookup("JDialogCreationCheminement.0"));
        // Packing here sizes the dialog from the preferred sizes set in the panel builders, such
        // as 600x100 for the top panel.
        this.pack();
        this.setResizable(true);
	}

	/** 
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new JPanel();
			// The nested getMainPanel() call returns the field assigned just above, so the
			// BoxLayout targets mainPanel itself and does not recurse. The four panels then stack
			// top to bottom in the order they are added.
			mainPanel.setLayout(new BoxLayout(getMainPanel(), BoxLayout.Y_AXIS));
			mainPanel.add(getTopPanel(), null);
			mainPanel.add(getTablesPanel(), null);
			mainPanel.add(getDescriptionPanel(), null);
			mainPanel.add(getButtonPanel(), null);
		}
		return mainPanel;
	}
	
	private JPanel topPanel = null;
	private JPanel tablesPanel = null;
	private JPanel descriptionPanel = null;
	private JPanel buttonPanel = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JLabel nameLabel = null;
	private JTextField nameField = null;
	private JButton chooseButton = null;
	private JTextArea messageArea = null;
	
	/**
	 * Only ValidateListener sets confirmed to true, and only after addCollectionNode returns a pathway.
	 * ChooseListener replaces validation, and ValidateListener also changes it in place.
	 */
	boolean confirmed = false;
	Constraints validation = new Constraints(true);
	/**
	 * Written only by ValidateListener from addCollectionNode's return value. A non-null value is
	 * what lets that listener confirm and close the dialog.
	 */
	CalageList result;
	
	private JPanel getTopPanel()
	{
		if (topPanel == null)
		{
			// Cell (1,1) holds the description scroll area, which takes all spare width and
			// height.
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.insets = LayoutUtil.defaultInsets();
			
			// Cell (0,1) holds the description label at its natural size, aligned left.
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.insets = LayoutUtil.defaultInsets();
			
			descriptionLabel = new JLabel();
            descriptionLabel.setText(AppHelpers.withColon(MetierMessages.getCommentaire()));
            
			// gridBagConstraints3 and gridBagConstraints2 keep the default relative placement. The
			// name label and then the name field therefore fill the first row left to right, with
			// only the field stretching horizontally.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = LayoutUtil.defaultInsets();
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = LayoutUtil.defaultInsets();
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.weightx = 1.0;
			
			nameLabel = new JLabel();
            nameLabel.setText(AppHelpers.withColon(MetierMessages.getTitre()));
            
			topPanel = new JPanel();
			topPanel.setLayout(new GridBagLayout());
			topPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			topPanel.add(nameLabel, gridBagConstraints3);
			topPanel.add(getNameField(), gridBagConstraints2);
			topPanel.add(descriptionLabel, gridBagConstraints4);
			topPanel.add(getTopScroll(), gridBagConstraints5);
			topPanel.setPreferredSize(new Dimension(600, 100));
		}
		return topPanel;
	}
	
	private JLabel descriptionLabel = null;
	private JTextArea descriptionArea = null;
	
	final JTextField getNameField()
	{
		if (nameField == null)
		{
			nameField = new JTextField();
			nameField.setEditable(true);
			// The field's width is fixed at about 20 characters and does not follow the text
			// entered.
			LayoutUtil.sizeToCharacters(nameField, 20);
		}
		return nameField;
	}
	
	private JScrollPane getTopScroll()
	{
		if (topScroll == null)
		{
			topScroll = new JScrollPane();
			topScroll.setPreferredSize(new Dimension(300, 50));
			// The editable description area sits inside this scroll pane, and its text is read by
			// ValidateListener.
			topScroll.setViewportView(getDescriptionArea());
		}
		return topScroll;
	}
	
	final JTextArea getDescriptionArea()
	{
		if (descriptionArea == null)
		{
			descriptionArea = new JTextArea();
			descriptionArea.setRows(4);
			descriptionArea.setLineWrap(true);
		}
		return descriptionArea;
	}
	
	private JScrollPane topScroll = null;
	private JScrollPane messageScroll = null;
	
	private JPanel getDescriptionPanel()
	{
		if (descriptionPanel == null)
		{
			// The message area sits in column 0 and absorbs all resizing, while the Choose button
			// keeps its natural size in column 1.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 0;
			gridBagConstraints7.weightx = 1.0;
			gridBagConstraints7.insets = LayoutUtil.tightInsets();
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.insets = LayoutUtil.tightInsets();
			
			descriptionPanel = new JPanel();
			descriptionPanel.setLayout(new GridBagLayout());
			descriptionPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		    
			descriptionPanel.setBorder(BorderFactory.createTitledBorder(
		            null,
		            CreationsBundle.lookup("JDialogCreationCheminement.6"),
		            TitledBorder.DEFAULT_JUSTIFICATION,
		            TitledBorder.DEFAULT_POSITION,
		            new Font("Dialog", Font.BOLD, 12),
		            new Color(51, 51, 51)));
		    
			descriptionPanel.add(getMessageScroll(), gridBagConstraints7);
			descriptionPanel.add(getChooseButton(), gridBagConstraints6);
		}
		return descriptionPanel;
	}
	
	private JButton getChooseButton()
	{
		if (chooseButton == null)
		{
			chooseButton = new JButton();
		    chooseButton.setText(CreationsBundle.lookup("JDialogCreationCheminement.9"));
		    
			// The listener gets this dialog so it can replace validation and call refreshMessages
			// when the picker closes.
			chooseButton.addActionListener(new ChooseListener(this));
		}
		return chooseButton;
	}
	
	private JPanel getButtonPanel()
	{
		if (buttonPanel == null)
		{
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			buttonPanel.setBorder(LayoutUtil.createDialogBorder());
			buttonPanel.add(getOkButton(), null);
			buttonPanel.add(getCancelButton(), null);
		}
		return buttonPanel;
	}
	
	private JButton getOkButton()
	{
		if (okButton == null)
		{
			okButton = new JButton();
		      okButton.setText(ButtonLabels.getValidateLabel());
			
			// ValidateListener decides whether the dialog closes: it disposes only after
			// addCollectionNode returns a non-null result.
			okButton.addActionListener(new ValidateListener(this));
		}
		return okButton;
	}
	
	private JButton getCancelButton()
	{
		if (cancelButton == null)
		{
			cancelButton = new JButton();
		      cancelButton.setText(ButtonLabels.getCancelLabel());
			
			cancelButton.addActionListener(new CancelListener(this));
		}
		return cancelButton;
	}
	
	private JScrollPane getMessageScroll()
	{
		if (messageScroll == null)
		{
			messageScroll = new JScrollPane();
			messageScroll.setViewportView(getMessageArea());
		}
		return messageScroll;
	}
	
	private JTextArea getMessageArea()
	{
		if (messageArea == null)
		{
			messageArea = new JTextArea();
			messageArea.setRows(4);
			// Read-only because its text comes only from refreshMessages, which overwrites it each
			// time.
			messageArea.setEditable(false);
		}
		return messageArea;
	}

	/**
	 * @return true si la saisi a été validée
	 */
	public final boolean isConfirmed()
	{
		return confirmed;
	}
	
	private JPanel transferPanel;
	private JButton addButton = null;
	private JButton removeButton = null;
	
	private JPanel getTransferPanel()
	{
		if (transferPanel == null)
		{
			transferPanel = new JPanel();
			// As in getMainPanel, the nested getter returns the field assigned just above, so the
			// BoxLayout is bound to transferPanel.
			transferPanel.setLayout(new BoxLayout(getTransferPanel(), BoxLayout.Y_AXIS));
			transferPanel.add(getAddButton(), null);
			transferPanel.add(getRemoveButton(), null);
		}
		return transferPanel;
	}
	
	private JButton getAddButton()
	{
		if (addButton == null)
		{
			addButton = new JButton();
			addButton.setText(">>");
			addButton.addActionListener(new AddSelectedListener(this));
		}
		return addButton;
	}

	private JButton getRemoveButton()
	{
		if (removeButton == null)
		{
			removeButton = new JButton();
			removeButton.setText("<<");
			removeButton.addActionListener(new RemoveSelectedListener(this));
		}
		return removeButton;
	}
	
	private JPanel getTablesPanel()
	{
		if (tablesPanel == null)
		{
			tablesPanel = new JPanel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			// There are three columns on row 0. The left table (column 0) and the right table
			// (column 2) share spare space equally through weightx 1.0, while the transfer buttons
			// (column 1) keep their natural size.
			gridBagConstraints1.gridx = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.weighty = 1.0;
			gridBagConstraints1.insets = LayoutUtil.defaultInsets();
			
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = LayoutUtil.defaultInsets();
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.fill = GridBagConstraints.NONE;
			gridBagConstraints2.weighty = 1.0;
			gridBagConstraints2.insets = LayoutUtil.defaultInsets();
			
			tablesPanel.setLayout(new GridBagLayout());
			tablesPanel.add(getTransferPanel(), gridBagConstraints2);
			tablesPanel.add(getLeftScrollPane(), gridBagConstraints);
			tablesPanel.add(getRightScrollPane(), gridBagConstraints1);
			// These titled borders replace the ones set when the scroll panes were created, so the
			// looked-up titles are the ones displayed.
			getLeftScrollPane().setBorder(BorderFactory.createTitledBorder(null, CreationsBundle.lookup("JDialogCreationCheminement.3"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			getRightScrollPane().setBorder(BorderFactory.createTitledBorder(null, CreationsBundle.lookup("JDialogCreationCheminement.4"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			tablesPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			tablesPanel.setBorder(BorderFactory.createTitledBorder(null, CreationsBundle.lookup("JDialogCreationCheminement.5"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return tablesPanel;
	}
	
	private JScrollPane leftScroll = null;
	private JScrollPane rightScroll = null;

	private JScrollPane getLeftScrollPane()
	{
		if (leftScroll == null)
		{
			leftScroll = new JScrollPane();
			leftScroll.setBorder(BorderFactory.createTitledBorder(null, "Gauche :", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			leftScroll.setViewportView(getLeftTable());
			// Always showing the vertical scrollbar keeps the table width from changing as rows
			// are added or removed.
			leftScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			leftScroll.setPreferredSize(new Dimension(150, 180));
		}
		return leftScroll;
	}

	private JScrollPane getRightScrollPane()
	{
		if (rightScroll == null)
		{
			rightScroll = new JScrollPane();
			rightScroll.setBorder(BorderFactory.createTitledBorder(null, "Droit", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			rightScroll.setViewportView(getRightTable());
			rightScroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			rightScroll.setPreferredSize(new Dimension(300, 180));
		}
		return rightScroll;
	}
	
	JTable leftTable = null;
	JTable rightTable = null;
	/**
	 * Holds one RowItem per magnitude added by loadData, kept sorted. getSelectedItems,
	 * ValidateListener and syncSelection all read this list. loadData never clears it, so each
	 * call adds rows on top of the existing ones.
	 */
	ArrayList<RowItem> rows = new ArrayList<RowItem>();
	Project creator;
	Context context;
	
	final JTable getLeftTable()
	{
		if (leftTable == null)
		{
			leftTable = new JTable();
			leftTable.setModel(new GrandeursTableModel(this));
			// Single selection makes getSelectedRow identify the one row that addSelectedRow
			// moves.
			leftTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			leftTable.setRowHeight(21);
			leftTable.addMouseListener(new LeftTableClickAdapter(this));
			leftTable.addMouseMotionListener(new LeftTableMotionAdapter(this));
		}
		return leftTable;
	}
	
	final JTable getRightTable()
	{
		if (rightTable == null)
		{
			rightTable = new JTable();
			rightTable.setModel(new ModaliteTableModel(this));
			rightTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// This Swing client property ends an in-progress cell edit when the table loses focus,
			// for example when a button is clicked.
			rightTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			rightTable.setRowHeight(21);
			rightTable.getSelectionModel().addListSelectionListener(new RightSelectionListener(this));
			rightTable.addMouseListener(new RightTableClickAdapter(this));
			rightTable.addMouseMotionListener(new RightTableMotionAdapter(this));
		}
		return rightTable;
	}
	
	/**
	 * Moves the left table's selected row to the end of the right table. select receives the right
	 * table's current row count as the new position: with 3 rows already on the right, the moved
	 * row gets position 3. Nothing happens when no left row is selected, because getSelectedRow
	 * then returns -1.
	 */
	final void addSelectedRow()
	{
		int index;
		if((index = getLeftTable().getSelectedRow()) >= 0) {
			RowItem row = ((GrandeursTableModel) getLeftTable().getModel()).getRowItem(index);
			row.select(((ModaliteTableModel) getRightTable().getModel()).getRowCount());
			getLeftTable().revalidate();
			getLeftTable().repaint();
			getRightTable().revalidate();
			getRightTable().repaint();
			row.syncSelection(getLeftTable(), getRightTable(), rows);	
		}
	}
	
	/**
	 * Removes the right table's selected row and closes the gap in positions. Every item whose
	 * selectedRow is above the removed index moves down by one: removing index 1 from positions
	 * 0,1,2 turns 2 into 1. The removed row equals index, so it is not shifted, and it is then
	 * deselected.
	 */
	final void removeSelectedRow()
	{
		int index;
		if((index = getRightTable().getSelectedRow()) >= 0)	{
			RowItem row = ((ModaliteTableModel) getRightTable().getModel()).getRowItem(index);
			// The bound is taken from the model before deselect, so the loop also visits the row
			// being removed.
			for(int i = 0; i < ((ModaliteTableModel) getRightTable().getModel()).getRowCount(); i++)
			{
				RowItem iter;
				if((iter = ((ModaliteTableModel) getRightTable().getModel()).getRowItem(i)).selectedRow > index) {
					iter.selectedRow = iter.selectedRow - 1;
				}
			}
			row.deselect();
			getLeftTable().revalidate();
			getLeftTable().repaint();
			getRightTable().revalidate();
			getRightTable().repaint();
			row.syncSelection(getLeftTable(), getRightTable(), rows);
		}
	}
	
	/**
	 * Installs the editor for column 1 on the newly selected right row. The method skips events
	 * fired while the selection is still adjusting and skips the case where nothing is selected.
	 * getColumn(1) requires the right table to have at least two columns.
	 */
	public final void onRightSelectionChanged(ListSelectionEvent event)
	{
		int index = getRightTable().getSelectedRow();
		TableColumn column = getRightTable().getColumnModel().getColumn(1);
		if(!event.getValueIsAdjusting() && index >= 0)
		{
			((ModaliteTableModel) getRightTable().getModel()).setColumnEditor(index, column);
		}
	}

	/**
	 * Returns a new list with the item of each selected row, in the sorted order of rows. The list
	 * is empty when no row is selected.
	 */
	final Collection getSelectedItems()
	{
		Collection list = new LinkedList();
		RowItem row;
		for(Iterator it = rows.iterator(); it.hasNext();) {
			if((row = (RowItem) it.next()).isSelected())
			{
				list.add(row.getItem());
			}
		}
		return list;
	}
	
	/**
	 * Stores context and creator for ValidateListener and builds one RowItem per non-fixed
	 * magnitude in the calibration context's invalid settings. The message area is then refreshed
	 * from the current validation.
	 */
	public final void loadData(Context context, Project creator)
	{
		this.context = context;
		this.creator = creator;
		CalibrationContext calibration = this.context.getCalibrationContext();
		MagnitudeRegistry registry = calibration.getInvalidSettings();
		List list = new LinkedList();
		// Fixed magnitudes are first gathered in a separate list and then removed in one call
		// after the scan, so the registry is not changed while its all() view is being iterated.
		for(Iterator iterator = registry.all().iterator(); iterator.hasNext();)
		{
			Magnitude magnitude;
			if ((magnitude = (Magnitude) iterator.next()).isFixed())
			{
				list.add(magnitude);
			}
		}
		registry.removeAll(list);
		for(Iterator it = registry.all().iterator(); it.hasNext();)
		{
			Magnitude magnitude = (Magnitude) it.next();
			ResultGroup group = null;
			// only qualitative magnitudes carry a group of values to choose from
			if(magnitude.getClass() == QualitativeQuantity.class)
			{
				(group = (ResultGroup) calibration.getValue(magnitude)).sortMembers();
			}
			RowItem row = new RowItem(this, magnitude, group);
			rows.add(row);
			// Sorting after each add keeps rows ordered by RowItem's natural ordering, which the
			// language requires it to provide for Collections.sort. The final order is the same as
			// a single sort at the end.
			Collections.sort(rows);
		}
		refreshMessages();
		getOkButton().setEnabled(true);
		getOkButton().setEnabled(true);
	}

	/**
	 * Rebuilds the read-only message area from validation and re-packs the dialog so it fits the
	 * new text. A null validation clears the area.
	 */
	final void refreshMessages()
	{
		if(validation != null)
		{
			StringBuilder builder = new StringBuilder();
			// Each fixed flag adds its looked-up message plus a newline, so the flag lines always
			// come before the section lines.
			if(validation.getAlphaFixed())
			{
				builder.append(CreationsBundle.lookup("JDialogCreationCheminement.10"));
			    
			    builder.append("\n");
			}
			if(validation.getDeltaFixed())
			{
				builder.append(CreationsBundle.lookup("JDialogCreationCheminement.11"));
			    
			    builder.append("\n");
			}
			if(validation.getZeta0Fixed())
			{
				builder.append(CreationsBundle.lookup("JDialogCreationCheminement.120"));
			    
			builder.append("\n");
			}
			if(validation.getZeta1Fixed())
			{
				builder.append(CreationsBundle.lookup("JDialogCreationCheminement.121"));
			    
			    builder.append("\n");
			}
			boolean start = true;
			Magnitude section;
			// The update clause runs after the body has set section, so each excluded section is
			// written through the format string with its name, and newlines go only between
			// sections. Two sections A and B with alpha fixed give: alpha message, newline, A
			// line, newline, B line.
			for(Iterator it1 = validation.getExcludedSections().all().iterator(); it1.hasNext(); builder.append(String.format(CreationsBundle.lookup("JDialogCreationCheminement.13"), section.getName())))
			{
				if(start)
				{
					start = false;
				}
				else
				{
					builder.append("\n");
				}
				section = (Magnitude)it1.next();
			}
			getMessageArea().setText(builder.toString());
		}
		else
		{
			getMessageArea().setText("");
		}
		// Pack runs in both branches so the dialog resizes when the number of message lines
		// changes.
		pack();
	}
	
}
