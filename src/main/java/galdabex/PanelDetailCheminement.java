/*
 * Swing panel for the currently selected pathway: a header with its name in a read-only field, a
 * list of its magnitudes with their sections, a list of constraint messages, and export and save
 * buttons. The selection Context sits in a package field that PathSelectionListener and
 * PathStateChangeHandler replace before redrawing through updateButtonStates,
 * refreshCheminementList and refreshMessageList. Export runs the automatic computation and save
 * the semi-automatic one; both can write the result buffer to the configured rcal file and then
 * notify the project. Components are created lazily by getters, so each getter returns the same
 * instance on every call.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class PanelDetailCheminement extends JPanel
{
	private JLabel titleLabel = null;
	private JPanel listsPanel = null;
	private JPanel bottomPanel = null;
	private JButton exportButton = null;
	private JButton saveButton = null;
	private JList cheminementList = null;
	private JList messageList = null;
	private JPanel cheminementPanel = null;
	private JPanel messagePanel = null;
	private JPanel headerPanel = null;
	private JTextField pathField = null;
	/**
	 * Project that receives notifyInserted after each export or save.
	 */
	Project owner;
	/**
	 * Current context; starts as a new Context, is replaced by the listeners, and is read by every
	 * refresh method and by both compute actions.
	 */
	Context selection;
	private PathSelectionListener selectionListener;
	private PathStateChangeHandler stateListener;

	public PanelDetailCheminement(Project project)
	{
		selection = new Context();
		// Both listeners hold a reference to this panel; getSelectionListener and getStateListener
		// hand them out.
		selectionListener = new PathSelectionListener(this, (byte)0);
		stateListener = new PathStateChangeHandler(this, (byte)0);
		owner = project;
		GridBagConstraints gridbagconstraints1 = new GridBagConstraints();
		// One column with three rows: buttons at gridy 2, lists at gridy 1 taking all extra space
		// (weights 1.0, fill BOTH), header at gridy 0. Anchor 17 is GridBagConstraints.WEST and
		// fill 2 is HORIZONTAL.
		gridbagconstraints1.gridy = 2;
		gridbagconstraints1.anchor = 17;
		gridbagconstraints1.fill = 2;
		gridbagconstraints1.gridx = 0;
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.gridx = 0;
		gridbagconstraints.anchor = 17;
		gridbagconstraints.fill = 1;
		gridbagconstraints.weighty = 1.0D;
		gridbagconstraints.weightx = 1.0D;
		gridbagconstraints.gridy = 1;
		GridBagConstraints gridbagconstraints2 = new GridBagConstraints();
		gridbagconstraints2.gridx = 0;
		gridbagconstraints2.anchor = 17;
		gridbagconstraints2.fill = 2;
		gridbagconstraints2.gridy = 0;
		setLayout(new GridBagLayout());
		PanelDetailCheminement panelDetailCheminement = this;
		if (panelDetailCheminement.headerPanel == null)
		{
			// Header row: the title label in column 0 and the path field in column 1, which takes
			// the extra width (weightx 1.0).
			GridBagConstraints gridbagconstraints3 = new GridBagConstraints();
			gridbagconstraints3.anchor = 17;
			gridbagconstraints3.gridy = 0;
			gridbagconstraints3.gridx = 0;
			gridbagconstraints3.insets = LayoutUtil.defaultInsets();
			GridBagConstraints gridbagconstraints4 = new GridBagConstraints();
			gridbagconstraints4.fill = 2;
			gridbagconstraints4.gridy = 0;
			gridbagconstraints4.weightx = 1.0D;
			gridbagconstraints4.anchor = 17;
			gridbagconstraints4.gridx = 1;
			gridbagconstraints4.insets = LayoutUtil.defaultInsets();
			panelDetailCheminement.headerPanel = new JPanel();
			panelDetailCheminement.headerPanel.setLayout(new GridBagLayout());
			JPanel jPanel1 = panelDetailCheminement.headerPanel;
			JLabel jLabel = titleLabel;
			if (jLabel == null)
			{
				jLabel = titleLabel = new JLabel();
				jLabel.setAlignmentX(0.0F);
				jLabel.setText(AppHelpers.withColon(MetierMessages.getMessage("CHEMINEMENT")));
				jLabel.setBorder(LayoutUtil.createDialogBorder());
			}
			jPanel1.add(jLabel, gridbagconstraints3);
			panelDetailCheminement.headerPanel.add(panelDetailCheminement.getPathField(), gridbagconstraints4);
			panelDetailCheminement.headerPanel.setAlignmentX(0.0F);
		}
		panelDetailCheminement.add(panelDetailCheminement.headerPanel, gridbagconstraints2);
		panelDetailCheminement.add(panelDetailCheminement.getListsPanel(), gridbagconstraints);
		if (panelDetailCheminement.bottomPanel == null)
		{
			panelDetailCheminement.bottomPanel = new JPanel();
			panelDetailCheminement.bottomPanel.setAlignmentX(0.0F);
			panelDetailCheminement.bottomPanel.setLayout(new FlowLayout());
			panelDetailCheminement.bottomPanel.setBorder(LayoutUtil.createDialogBorder());
			// Both buttons start disabled; updateButtonStates enables them once a pathway that is
			// not yet computed is selected.
			panelDetailCheminement.bottomPanel.add(panelDetailCheminement.getExportButton(), null);
			panelDetailCheminement.bottomPanel.add(panelDetailCheminement.getSaveButton(), null);
		}
		panelDetailCheminement.add(panelDetailCheminement.bottomPanel, gridbagconstraints1);
	}

	private JPanel getListsPanel()
	{
		if (listsPanel == null)
		{
			listsPanel = new JPanel();
			// The preferred size is kept small; the lists region grows from its GridBag weights,
			// not from this size.
			listsPanel.setPreferredSize(new Dimension(100, 100));
			listsPanel.setAlignmentX(0.0F);
			// The two list panels sit side by side. The inner getListsPanel call returns the panel
			// just assigned, because the field is already non-null.
			listsPanel.setLayout(new BoxLayout(getListsPanel(), BoxLayout.X_AXIS));
			JPanel jPanel = listsPanel;
			PanelDetailCheminement panelDetailCheminement = this;
			if (panelDetailCheminement.cheminementPanel == null)
			{
				GridLayout gridlayout = new GridLayout();
				// A one-row grid makes the single list fill its titled box; the message panel
				// below is built the same way.
				gridlayout.setRows(1);
				panelDetailCheminement.cheminementPanel = new JPanel();
				panelDetailCheminement.cheminementPanel.setLayout(gridlayout);
				panelDetailCheminement.cheminementPanel.setBorder(BorderFactory.createTitledBorder(
						BorderFactory.createLineBorder(Color.BLACK),
						TaskMessages.translate("JPanelDetailCheminement.2"),
						2, 1));
				panelDetailCheminement.cheminementPanel.setPreferredSize(new Dimension(100, 50));
				panelDetailCheminement.cheminementPanel.add(panelDetailCheminement.getCheminementList(), null);
			}
			jPanel.add(panelDetailCheminement.cheminementPanel, null);
			jPanel = listsPanel;
			panelDetailCheminement = this;
			if (panelDetailCheminement.messagePanel == null)
			{
				GridLayout gridlayout = new GridLayout();
				gridlayout.setRows(1);
				panelDetailCheminement.messagePanel = new JPanel();
				panelDetailCheminement.messagePanel.setLayout(gridlayout);
				panelDetailCheminement.messagePanel.setPreferredSize(new Dimension(100, 50));
				panelDetailCheminement.messagePanel.setBorder(BorderFactory.createTitledBorder(
						BorderFactory.createLineBorder(Color.BLACK),
						TaskMessages.translate("JPanelDetailCheminement.3"),
						2, 1));
				panelDetailCheminement.messagePanel.add(panelDetailCheminement.getMessageList(), null);
			}
			jPanel.add(panelDetailCheminement.messagePanel, null);
		}
		return listsPanel;
	}

	final JButton getExportButton()
	{
		if (exportButton == null)
		{
			exportButton = new JButton();
			exportButton.setText(TaskMessages.translate("JPanelDetailCheminement.0"));
			// Stays disabled until updateButtonStates finds a selected pathway that is not
			// computed.
			exportButton.setEnabled(false);
			exportButton.addActionListener(new ExportActionListener(this));
		}
		return exportButton;
	}

	final JButton getSaveButton()
	{
		if (saveButton == null)
		{
			saveButton = new JButton();
			saveButton.setText(TaskMessages.translate("JPanelDetailCheminement.1"));
			saveButton.setEnabled(false);
			saveButton.addActionListener(new SaveActionListener(this));
		}
		return saveButton;
	}

	private JList getCheminementList()
	{
		if (cheminementList == null)
			cheminementList = new JList();
		return cheminementList;
	}

	final JList getMessageList()
	{
		if (messageList == null)
			messageList = new JList();
		return messageList;
	}

	public final void refreshCheminementList()
	{
		// With no pathway, the list is cleared. Otherwise there is one item per magnitude of the
		// pathway's network, each paired with the section that findSection returns, which may be
		// null.
		CalageList pathway = selection.getPathway();
		Collection collection;
		if (pathway == null)
			collection = null;
		else
			collection = pathway.getNetwork().buildList().all();
		if (collection != null)
		{
			JList jlist = getCheminementList();
			CalageList pathway1 = pathway;
			Collection collection1 = collection;
			// The array is sized to the collection, and the loop fills exactly one slot per
			// iterated magnitude.
			CheminementListItem acheminementlistitem[] = new CheminementListItem[collection.size()];
			int i = 0;
			Magnitude element;
			QualitativeValue qualValue;
			// The item is created in the update clause, after the body has assigned element and
			// qualValue for the current magnitude.
			for (Iterator iterator = collection1.iterator(); iterator.hasNext(); acheminementlistitem[i++] = new CheminementListItem(element, qualValue))
			{
				element = (Magnitude)iterator.next();
				qualValue = pathway1.findSection(element);
			}

			jlist.setListData(acheminementlistitem);
		} else
		{
			// An empty array, not null, clears the list.
			getCheminementList().setListData(new CheminementListItem[0]);
		}
	}

	final JTextField getPathField()
	{
		if (pathField == null)
		{
			pathField = new JTextField();
			pathField.setEditable(false);
		}
		return pathField;
	}

	/**
	 * Writes the buffer to the configured rcal file, replacing its contents, and does nothing when
	 * no file is configured. The writer is closed whenever it was opened; an IOException, from
	 * the write or the close, is printed and shown to the user over parent, not thrown.
	 */
	static void writeFile(LineBuffer b, Component parent)
	{
		File rcalFile = FormatConfig.getRcalFile();
		if (rcalFile == null)
			return;
		try (FileWriter writer = new FileWriter(rcalFile))
		{
			b.writeTo(writer);
		} catch (IOException e)
		{
			e.printStackTrace();
			JOptionPane.showMessageDialog(parent, String.format(ActionMessages2.getMessage("ActionExporterCSV.2"),
					rcalFile.getAbsolutePath()), ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
		}
	}

	public final ProjectListener getSelectionListener()
	{
		return selectionListener;
	}

	public final ChangeListener2 getStateListener()
	{
		return stateListener;
	}

	/**
	 * The path field shows the pathway name, and both buttons are enabled only when a pathway is
	 * selected and not yet computed. Example: after a successful save isComputed is true, so both
	 * buttons are disabled while the field still shows the name. With no selection the field is
	 * cleared.
	 */
	static void updateButtonStates(PanelDetailCheminement p)
	{
		CalageList pathway = p.selection.getPathway();
		JButton jbutton;
		boolean flag;
		if (pathway == null)
		{
			p.getPathField().setText("");
			p.getExportButton().setEnabled(false);
			jbutton = p.getSaveButton();
			flag = false;
		} else
		{
			p.getPathField().setText(pathway.getName());
			p.getExportButton().setEnabled(pathway.isComputed() == false);
			jbutton = p.getSaveButton();
			// flag1 ends up equal to !isComputed(), the same value export uses.
			boolean flag1 = false;
			if (pathway.isComputed() == false)
				flag1 = true;
			flag = flag1;
		}
		jbutton.setEnabled(flag);
	}

	/**
	 * Lists the constraints of the selected pathway, or clears the list when there is no pathway
	 * or it has no constraints.
	 */
	static void refreshMessageList(PanelDetailCheminement p)
	{
		CalageList pathway = p.selection.getPathway();
		Constraints constraints;
		if (pathway == null)
			constraints = null;
		else
			constraints = pathway.getConstraints();
		if (constraints != null)
		{
			MagnitudeRegistry registry = constraints.getExcludedSections();
			Collection linkedlist = new LinkedList();
			Magnitude magnitude;
			// Alpha fixed adds messages 7 and 90. Zeta0 adds 90 only when alpha is not fixed, so
			// with alpha and zeta0 both fixed, 90 appears once. Zeta1 adds 91 only when zeta0 is
			// not fixed.
			if ((constraints.getAlphaFixed()) == true)
			{
				linkedlist.add(TaskMessages.translate("JPanelDetailCheminement.7"));
				linkedlist.add(TaskMessages.translate("JPanelDetailCheminement.90"));
			}
			if ((constraints.getDeltaFixed()) == true)
				linkedlist.add(TaskMessages.translate("JPanelDetailCheminement.8"));
			if ((((constraints.getZeta0Fixed()) == true)) && ((constraints.getAlphaFixed()) == false))
				linkedlist.add(TaskMessages.translate("JPanelDetailCheminement.90"));
			if ((((constraints.getZeta1Fixed()) == true)) && ((constraints.getZeta0Fixed()) == false))
				linkedlist.add(TaskMessages.translate("JPanelDetailCheminement.91"));
			// After the flags, one line per excluded section: message 10 is used as a format with
			// the magnitude name as its argument. The add runs in the update clause, after the
			// body assigns magnitude.
			for (Iterator iterator = registry.all().iterator(); iterator.hasNext(); linkedlist.add(String.format(TaskMessages.translate("JPanelDetailCheminement.10"), new Object[] {
					magnitude.getName()
			})))
				magnitude = (Magnitude)iterator.next();
			
			// Messages appear in the order added: flag messages first, then excluded sections in
			// the registry's order.
			p.getMessageList().setListData(linkedlist.toArray());
		} else
		{
			p.getMessageList().setListData(new String[0]);
		}
	}

	/**
	 * Needs a selected pathway; the export button is only enabled when one is present. The wait
	 * cursor is set around the blocking computation.
	 */
	static void exportCheminement(PanelDetailCheminement p)
	{
		CalageList pathway = p.selection.getPathway();
		LineBuffer linebuffer = new LineBuffer();
		p.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		pathway.computeAutomatic(linebuffer);
		p.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The buffer is written whatever the computation's outcome. notifyInserted then passes the
		// current selection to the project, which lets a registered PathSelectionListener redraw
		// this panel.
		writeFile(linebuffer, p);
		p.owner.notifyInserted(p.selection);
	}

	/**
	 * Same flow as export, but using the semi-automatic computation. No comment on export's
	 * javadoc about the enabled button applies here beyond the same pathway requirement.
	 */
	static void saveCheminement(PanelDetailCheminement p)
	{
		CalageList pathway = p.selection.getPathway();
		LineBuffer linebuffer = new LineBuffer();
		p.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		pathway.computeSemiAutomatic(linebuffer);
		p.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		// The file is written only if the computation left the pathway computed; the project is
		// notified either way.
		if (pathway.isComputed())
			writeFile(linebuffer, p);
		p.owner.notifyInserted(p.selection);
	}
}
