package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Boîte de dialogue permettant de créer ou d'éditer des filtres avec des
 * critères sur une grandeur quantitative.
 */
public final class QuantitativeFilterDialog
		extends JDialog
		implements ListSelectionListener {

	private JPanel mainPanel = null;

	private JPanel tablePanel = null;

	private JPanel buttonPanel = null;

	private JButton deleteButton = null;

	private JButton addButton = null;

	private JScrollPane scrollPane = null;

	private JTable table = null;

	private JCheckBox checkBox = null;

	private JPanel closePanel = null;

	private JButton closeButton = null;

	/**
	 * Initialiser une boîte de dialogue.
	 */
	public QuantitativeFilterDialog() {
		super();
		initialize();
	}

	/**
	 * Initialiser une boîte de dialogue.
	 * 
	 * @param owner
	 *            la boîte parente.
	 */
	public QuantitativeFilterDialog(Dialog owner) {
		super(owner);
		initialize();
	}

	/**
	 * Initialiser une boîte de dialogue.
	 * 
	 * @param owner
	 *            la fenêtre parente.
	 */
	public QuantitativeFilterDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Initiliser le contenu de la boîte.
	 */
	private void initialize() {
		// Closing from the window frame disposes the dialog, the same as the close button does
		// once editing has stopped.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setTitle(CreationsBundle
				.lookup("JDialogFiltreGrandeurQuantitative.4"));
		setContentPane(getContentPanel());
		// pack must come after the content pane is set, so the size is computed from the real
		// components.
		pack();
	}

	/**
	 * Créer le contenu de la boîte.
	 * 
	 * @return le panneau contenant le contenu de la boîte.
	 */
	private JPanel getContentPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			// This recursive call returns mainPanel at once, because the field has just been
			// assigned. BoxLayout needs the very panel it lays out.
			mainPanel.setLayout(new BoxLayout(getContentPanel(),
					BoxLayout.Y_AXIS));
			mainPanel.add(getTablePanel(), null);
			mainPanel.add(getButtonPanel(), null);
			mainPanel.add(getClosePanel(), null);
		}
		return mainPanel;
	}

	/**
	 * Créer le panneau contenant la liste des critères.
	 * 
	 * @return le panneau contenant la liste des critères.
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel();
			// Row 0 is unused. The table fills row 1 and takes all extra space, and the checkbox
			// sits on row 2, anchored left.
			final GridBagConstraints gbc_checkBox = new GridBagConstraints();
			gbc_checkBox.gridx = 0;
			gbc_checkBox.anchor = GridBagConstraints.WEST;
			gbc_checkBox.gridy = 2;
			gbc_checkBox.insets = LayoutUtil.defaultInsets();
			final GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.weighty = 1.0;
			gbc_scrollPane.gridy = 1;
			gbc_scrollPane.weightx = 1.0;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.anchor = GridBagConstraints.WEST;
			gbc_scrollPane.insets = LayoutUtil.defaultInsets();
			tablePanel.setLayout(new GridBagLayout());
			tablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			tablePanel.setBorder(BorderFactory.createTitledBorder(null,
					CreationsBundle
							.lookup("JDialogFiltreGrandeurQuantitative.5"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			tablePanel.add(getScrollPane(), gbc_scrollPane);
			tablePanel.add(getCheckBox(), gbc_checkBox);
		}
		return tablePanel;
	}

	/**
	 * Créer le panneau contenant les bouton des critères.
	 * 
	 * @return le panneau contenant le bouton des critères.
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout());
			buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			buttonPanel.setBorder(LayoutUtil.createDialogBorder());
			buttonPanel.add(getDeleteButton(), null);
			buttonPanel.add(getAddButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * Retournet le bouton de suppresiion d'un critère.
	 * 
	 * @return le bouton de suppresion d'un critère.
	 */
	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton();
			deleteButton.setText(CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.6"));
			// Disabled until a row is selected, and valueChanged keeps it in step with the
			// selection.
			deleteButton.setEnabled(false);
			deleteButton.addActionListener(new DeleteRowListener(this));
		}
		return deleteButton;
	}

	/**
	 * Retourner le bouton d'ajout d'un nouveau critère.
	 * 
	 * @return le bouton d'ajout d'un nouveau critère.
	 */
	private JButton getAddButton() {
		if (addButton == null) {
			addButton = new JButton();
			addButton.setText(CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.7"));
			addButton.addActionListener(new AddRowListener(this));
		}
		return addButton;
	}

	/**
	 * Retourner le panneau de défilement de la liste des critères.
	 * 
	 * @return le panneau de défilement de la liste des critères.
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setBorder(null);
			scrollPane.setViewportView(getTable());
		}
		return scrollPane;
	}

	/**
	 * Retourner la table d'affichage et d'édition des critères.
	 * 
	 * @return une table d'affichage et d'édition des critères.
	 */
	final JTable getTable() {
		if (table == null) {
			table = new JTable();
			table.setTransferHandler(new TableTransferHandler());
			// Makes the table end an edit in progress when focus moves elsewhere, such as onto a
			// button.
			table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
			// Single selection lets the delete listener act on exactly one row, given by
			// getSelectedRow.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(this);
		}
		return table;
	}

	/**
	 * Retourner le modèle de données gérés par la table.
	 * 
	 * @return le modèle de données gérés par la table.
	 */
	final QuantitativeTableModel getTableModel() {
		// Throws ClassCastException until setData has installed a QuantitativeTableModel, because
		// a new JTable holds a default model.
		return (QuantitativeTableModel) getTable().getModel();
	}

	/**
	 * Répondre à une modification de la sélection.
	 * 
	 * @param evt
	 *            la notification de changement de la sélection.
	 */
	@Override
	public final void valueChanged(ListSelectionEvent evt) {
		int selectedRow;
		// -1 means no row is selected, and then deletion is turned off.
		if ((selectedRow = getTable().getSelectedRow()) == -1) {
			// Aucune ligne sélectionnée.
			getDeleteButton().setEnabled(false);
			return;
		}
		getDeleteButton().setEnabled(true);
	}

	/**
	 * Remplacer les données présentées par la table.
	 * 
	 * @param tableModel
	 *            le modèle de données de la table.
	 */
	public final void setData(QuantitativeTableModel tableModel, Boolean checked) {
		getTable().setModel(tableModel);
		// Renderers are reapplied after every model change, because setModel can rebuild the
		// table's columns.
		AppHelpers.setColumnRenderers(getTable());
		// A null flag leaves the checkbox's state and visibility unchanged.
		if (checked != null) {
			getCheckBox().setSelected(checked.booleanValue());
			getCheckBox().setVisible(true);
		}
	}

	/**
	 * Retourner la case à cocher permettant d'activaer la grandeur quantitative
	 * du critère.
	 * 
	 * @return la case à cocher permettant d'activaer la grandeur quantitative
	 *         du critère.
	 */
	private JCheckBox getCheckBox() {
		if (checkBox == null) {
			checkBox = new JCheckBox();
			checkBox.setText(CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.10"));
		}
		return checkBox;
	}

	/**
	 * Retourner l'état de la case à cocher qui active le critère sur la
	 * grandeur quantitative.
	 * 
	 * @return l'état de la case à cocher qui active le critère sur la grandeur
	 *         quantitative.
	 */
	public final Boolean getCheckBoxState() {
		ButtonModel model = getCheckBox().getModel();
		// null signals a disabled checkbox. Otherwise the result is its selected state.
		if (!model.isEnabled()) {
			return null;
		}
		return Boolean.valueOf(model.isSelected());
	}

	/**
	 * Retourner le panneau qui contient le bouton de fermeture de la boîte.
	 * 
	 * @return le panneau qui contient le bouton de fermerture la boîte.
	 */
	private JPanel getClosePanel() {
		if (closePanel == null) {
			closePanel = new JPanel();
			closePanel.setLayout(new FlowLayout());
			closePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
			closePanel.add(getCloseButton(), null);
		}
		return closePanel;
	}

	/**
	 * Retourner le bouton de fermerture de la boîte.
	 * 
	 * @return le bouton de fermeture de la boîte.
	 */
	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText(CreationsBundle
					.lookup("JDialogFiltreGrandeurQuantitative.9"));
			closeButton.addActionListener(new CloseDialogButtonListener(this));
		}
		return closeButton;
	}

}
