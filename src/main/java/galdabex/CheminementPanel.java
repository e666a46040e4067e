/*
 * Shows a CalageList in one Swing panel: a path description at the top, a table of its grandeurs,
 * and the descriptions of its constraints in a read-only text area, with two buttons below.
 * display is the entry point. It stores the Context that the export button later reads, so display
 * has to run before that button has anything to export. Each child component is created lazily by
 * its getter and then reused. The constructor calls every getter once, so all children exist when
 * construction ends.
 */
package galdabex;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** 
 * Displays the grandeurs of a {@link CalageList} and the description
 * of its constraints.
 */
public final class CheminementPanel extends JPanel {
	/**
	 * Set only by display and read directly by RunActionListener when the export button is
	 * pressed; it stays null until the first display call.
	 */
	Context context;
	private PathPanel textPanel = null;
	private JScrollPane scrollPane = null;
	private ConfigurableTable table2 = null;
	private JLabel labelFirst = null;
	private JLabel labelSecond = null;
	private JTextArea textArea = null;
	private JPanel buttonPanel = null;
	private JButton copyLotsButton = null;
	private JButton copyTableButton = null;
	public CheminementPanel() {
		super();
		// Components are stacked in one column: the path panel uses relative placement and is
		// added first, then a label at row 1, the table at row 2, a second label at row 3, the
		// constraints text at row 4 and the buttons at row 5.
		GridBagConstraints grandeursPanelConstraints = new GridBagConstraints();
		grandeursPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		grandeursPanelConstraints.weightx = 1.0D;
		grandeursPanelConstraints.anchor = java.awt.GridBagConstraints.WEST;
		grandeursPanelConstraints.insets = LayoutUtil.defaultInsets();
		GridBagConstraints grandeursLabelConstraints = new GridBagConstraints();
		grandeursLabelConstraints.gridx = 0;
		grandeursLabelConstraints.gridy = 1;
		grandeursLabelConstraints.insets = LayoutUtil.defaultInsets();
		labelFirst = new JLabel();
		labelFirst.setText(ExploMessages.getMessage("JPanelExploCheminementParametrage.4"));
		GridBagConstraints scrollPaneConstraints = new GridBagConstraints();
		scrollPaneConstraints.fill = java.awt.GridBagConstraints.BOTH;
		scrollPaneConstraints.gridx = 0;
		scrollPaneConstraints.gridy = 2;
		scrollPaneConstraints.weightx = 1.0;
		// Only the table and the constraints text area have weighty 1, so they share the extra
		// height while the labels, path panel and buttons keep their preferred height.
		scrollPaneConstraints.weighty = 1.0D;
		scrollPaneConstraints.anchor = java.awt.GridBagConstraints.WEST;
		scrollPaneConstraints.insets = LayoutUtil.defaultInsets();
		GridBagConstraints restrictionsLabelConstraints = new GridBagConstraints();
		restrictionsLabelConstraints.gridy = 3;
		restrictionsLabelConstraints.gridx = 0;
		restrictionsLabelConstraints.insets = LayoutUtil.defaultInsets();
		labelSecond = new JLabel();
		labelSecond.setText(ExploMessages.getMessage("JPanelExploCheminementParametrage.3"));
		GridBagConstraints restrictionsTextAreaConstraints = new GridBagConstraints();
		restrictionsTextAreaConstraints.fill = java.awt.GridBagConstraints.BOTH;
		restrictionsTextAreaConstraints.weighty = 1.0D;
		restrictionsTextAreaConstraints.gridx = 0;
		restrictionsTextAreaConstraints.gridy = 4;
		restrictionsTextAreaConstraints.weightx = 1.0D;
		restrictionsTextAreaConstraints.insets = LayoutUtil.defaultInsets();
		GridBagConstraints buttonPanelConstraints = new GridBagConstraints();
		buttonPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		buttonPanelConstraints.gridx = 0;
		buttonPanelConstraints.gridy = 5;
		buttonPanelConstraints.weightx = 1.0D;
		buttonPanelConstraints.anchor = java.awt.GridBagConstraints.WEST;
		buttonPanelConstraints.insets = LayoutUtil.defaultInsets();
		this.setLayout(new GridBagLayout());
		this.add(getTextPanel(), grandeursPanelConstraints);
		this.add(labelFirst, grandeursLabelConstraints);
		this.add(getScrollPane(), scrollPaneConstraints);
		this.add(labelSecond, restrictionsLabelConstraints);
		this.add(getTextArea(), restrictionsTextAreaConstraints);
		this.add(getButtonPanel(), buttonPanelConstraints);

	}

	private  JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}
	
	/**
	 * Package-private so that CopyTableActionListener reaches this same table; the one instance is
	 * kept, and display only swaps its data model.
	 */
	final  ConfigurableTable getTable() {
		if (table2 == null) {
			table2 = new ConfigurableTable();
		}
		return table2;
	}
	
	public final void display(String description, Context context) {
		this.context = context;
		// set description
		setDescription(description);
		// display the grandeurs
		final CalageList calageList = context.getCalageList();
		// The CalageList constructor records the sections, so this model also shows the
		// reference-modality column.
		GrandeursTableModel2 tableModel = new GrandeursTableModel2(calageList);
		this.getTable().setDataModel(tableModel);

		// display constraints
		final Constraints constraints = calageList.getConstraints();
		Collection<String> messages = constraints.describe();
		// When there are no constraint messages, a fixed message is shown instead of an empty
		// area.
		if (messages.size() == 0) {
			getTextArea().setText(ExploMessages.getMessage("JPanelExploCheminementParametrage.5"));
		} else {
			// Messages are joined with a line break between them and none after the last, so
			// messages a and b give a, a line break, then b.
			StringBuilder lines = new StringBuilder();
			boolean first = true;
			for (String s : messages) {
				if (first) {
					first = false;
				} else {
					lines.append("\n");
				}
				lines.append(s);
			}
			getTextArea().setText(lines.toString());
		}
	}
	
	private  JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			// Read-only because each display call rewrites the text.
			textArea.setEditable(false);
		}
		return textArea;
	}

	private  PathPanel getTextPanel() {
		if (textPanel == null) {
			textPanel = new PathPanel();
		}
		return textPanel;
	}
	
	/**
	 * Writes to the same path text area that display fills, without touching the table or the
	 * constraints.
	 */
	public final  void setDescription(String description) {
		getTextPanel().getTextArea().setText(description);
	}
	
	@SuppressWarnings("synthetic-access")
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			// The copy-table button comes before the export button in the flow layout.
			buttonPanel.add(getCopyTableButton(), null);
			buttonPanel.add(getCopyLotsButton(), null);
		}
		return buttonPanel;
	}


	private  JButton getCopyLotsButton() {
		if (copyLotsButton == null) {
			copyLotsButton = new JButton();
			copyLotsButton.setText(ExploMessages.getMessage("JPanelExploLotsIElements.3"));
			// RunActionListener exports the panel's stored context, so this button acts on
			// whatever context display last received.
			copyLotsButton.addActionListener(new RunActionListener(this));
		}
		return copyLotsButton;
	}

	private JButton getCopyTableButton() {
		if (copyTableButton == null) {
			copyTableButton = new JButton();
			copyTableButton.setText(UiMessages.translate("COPIER_TABLEAU"));
			copyTableButton.addActionListener(new CopyTableActionListener(this));
		}
		return copyTableButton;
	}


}
