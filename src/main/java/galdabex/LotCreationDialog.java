package galdabex;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

/**
 * Dialogue de création d'un lot défini par des critères : un titre, un commentaire et, pour
 * chaque grandeur, un critère saisi dans l'éditeur de la grandeur (modalités retenues ou
 * intervalles). Valider crée le lot avec les critères saisis ; en cas d'erreur (titre invalide
 * ou déjà pris, aucun élément retenu) le message est affiché et la saisie reste ouverte.
 */
abstract class LotCreationDialog extends JDialog {

	private JTextField nameField = new JTextField();

	private JTextArea commentArea = new JTextArea(3, 20);

	private JList criteriaList = new JList();

	/** Espace de travail recevant le lot. */
	private Project workspace;

	LotCreationDialog(Frame owner, String title) {
		super(owner);
		setTitle(title);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		LayoutUtil.sizeToCharacters(nameField, 20);
		commentArea.setLineWrap(true);
		criteriaList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JPanel form = new JPanel(new GridBagLayout());
		form.add(new JLabel(AppHelpers.withColon(MetierMessages.getTitre())), LayoutUtil.createConstraints(0, 0, 1, 1,
				LayoutUtil.defaultInsets(), GridBagConstraints.WEST, GridBagConstraints.NONE, 0, 0));
		form.add(nameField, LayoutUtil.createConstraints(1, 0, 1, 1, LayoutUtil.defaultInsets(),
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 1, 0));
		form.add(new JLabel(AppHelpers.withColon(MetierMessages.getCommentaire())), LayoutUtil.createConstraints(0, 1,
				1, 1, LayoutUtil.defaultInsets(), GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 0, 0));
		form.add(new JScrollPane(commentArea), LayoutUtil.createConstraints(1, 1, 1, 1, LayoutUtil.defaultInsets(),
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 1, 0));

		// The chosen magnitude's own editor opens over this dialog; its result is kept by the item.
		JButton editButton = new JButton(ButtonLabels.getModifyLabel());
		editButton.addActionListener(e -> editSelected());
		JPanel criteria = new JPanel(new BorderLayout());
		criteria.setBorder(BorderFactory.createTitledBorder(CreationsBundle.lookup("JDialogCreationLot.1")));
		criteria.add(new JScrollPane(criteriaList), BorderLayout.CENTER);
		criteria.add(editButton, BorderLayout.EAST);
		form.add(criteria, LayoutUtil.createConstraints(0, 2, 2, 1, LayoutUtil.defaultInsets(),
				GridBagConstraints.WEST, GridBagConstraints.BOTH, 1, 1));

		JButton okButton = new JButton(ButtonLabels.getValidateLabel());
		okButton.addActionListener(e -> validateLot());
		JButton cancelButton = new JButton(ButtonLabels.getCancelLabel());
		cancelButton.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.setBorder(LayoutUtil.createDialogBorder());
		buttons.add(okButton);
		buttons.add(cancelButton);

		JPanel content = new JPanel(new BorderLayout());
		content.add(form, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);
		pack();
	}

	/**
	 * Les critères proposés : une grandeur par descripteur du projet, triées par nom.
	 * @param node le projet dont on crée un lot.
	 * @param workspace l'espace de travail qui recevra le lot.
	 */
	public final void load(ProjectInfo node, Project workspace) {
		this.workspace = workspace;
		Collection descriptors = getDescriptors(node).getVariables();
		GrandeurItem[] items = new GrandeurItem[descriptors.size()];
		int i = 0;
		for (Iterator iter = descriptors.iterator(); iter.hasNext(); i++) {
			VariableDescriptor d = (VariableDescriptor) iter.next();
			if (d instanceof ResultGroup) {
				items[i] = new CalageDialogHandler((ResultGroup) d);
			} else if (d instanceof DateRangeDescriptor) {
				items[i] = new DateItem((DateRangeDescriptor) d);
			} else {
				items[i] = new DoubleItem((ValueRangeCriterion) d);
			}
		}
		Arrays.sort(items);
		criteriaList.setListData(items);
		pack();
	}

	private void editSelected() {
		GrandeurItem item = (GrandeurItem) criteriaList.getSelectedValue();
		if (item != null) {
			item.edit(criteriaList);
		}
	}

	/**
	 * Les critères sans saisie n'entrent pas dans la définition ; sans aucun critère le lot
	 * retient tout.
	 */
	private void validateLot() {
		ConditionList conditions = new ConditionList();
		for (int i = 0; i < criteriaList.getModel().getSize(); i++) {
			RegistryVisitor condition = ((GrandeurItem) criteriaList.getModel().getElementAt(i)).getResult();
			if (condition != null) {
				conditions.add(condition);
			}
		}
		try {
			create(workspace, nameField.getText(), conditions, commentArea.getText());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
			return;
		}
		dispose();
	}

	/** Les descripteurs des grandeurs sur lesquelles portent les critères. */
	protected abstract VariableRegistry getDescriptors(ProjectInfo node);

	/** Crée le lot dans l'espace de travail. */
	protected abstract void create(Project workspace, String name, ConditionList conditions, String comment);
}
