package galdabex;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Composant d'édition de dates de début et de fin.
 * 
 */
public final class DateRangePanel extends JPanel {

	/**
	 * Zone de saisie de la date de début.
	 */
	JTextField startField;

	/**
	 * Zone de saisie de la date de fin.
	 */
	JTextField endField;

	private JLabel startLabel;

	private JLabel endLabel;

	private JLabel alternativeLabel;

	private TitledBorder border;

	// A l'écoute des changements de valeur.
	ArrayList listeners = new ArrayList();
	
	/**
	 * Construire le panneau d'édition d'une pleage temporelle.
	 */
	public DateRangePanel() {
		super();
		// One verifier instance is shared by both date fields.
		DateInputVerifier dateVerifier = new DateInputVerifier(this);
		Insets insets = new Insets(1, 10, 1, 1);
		// The placeholder title is meant to be replaced through setTitle.
		border = new TitledBorder("titre");
		setBorder(border);
		setLayout(new GridBagLayout());
		// Row 0 holds, from left to right: start label, start field, spacer, end label, end field.
		// The alternative label takes row 1 across all five columns.
		GridBagConstraints gbc = LayoutUtil.createConstraints(0, 0, 1, 1, insets,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 0.5,
				1.0);
		add(getStartLabel(), gbc);
		gbc = LayoutUtil.createConstraints(1, 0, 1, 1, insets,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 0, 1.0);
		add(getStartField(), gbc);
		getStartField().setInputVerifier(dateVerifier);
		gbc = LayoutUtil.createConstraints(2, 0, 1, 1, insets,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 10.0,
				1.0);
		JPanel espaceur = new JPanel();
		espaceur.setSize(50, 25);
		add(espaceur, gbc);
		gbc = LayoutUtil.createConstraints(3, 0, 1, 1, insets,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 0.5,
				1.0);
		add(getEndLabel(), gbc);
		gbc = LayoutUtil.createConstraints(4, 0, 1, 1, insets,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 0, 1.0);
		add(getEndField(), gbc);
		getEndField().setInputVerifier(dateVerifier);
		gbc = LayoutUtil.createConstraints(0, 1, 5, 1, insets,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, 0.5,
				1.0);
		add(getAlternativeLabel(), gbc);
		// Hidden until setAlternativeMode(false) swaps it in for the date fields.
		getAlternativeLabel().setVisible(false);
		setMinimumSize(new Dimension(74, 50));
		setPreferredSize(new Dimension(124, 50));
		setSize(getPreferredSize());
	}

	/**
	 * Ajouter un auditeur aux changements de valeurs.
	 * 
	 * @param listener
	 *            l'auditeur à ajouter.
	 */
	public final void addListener(ValueVisitor listener) {
		// Duplicates are kept, so a listener added twice is notified twice.
		listeners.add(listener);
	}

	/**
	 * Instancier le composant affichant le libellé du champ de saisie de la
	 * date de début.
	 * 
	 * @return le libellé du champ de saisie de la date de début.
	 */
	private JLabel getStartLabel() {
		if (startLabel == null) {
			startLabel = new JLabel();
			startLabel.setText("jLabel0"); //$NON-NLS-1$
		}
		return startLabel;
	}

	/**
	 * Instancier le composant affichant le libellé du champ de saisie de la
	 * date de fin.
	 * 
	 * @return le libellé du champ de saisie de la date de fin.
	 */
	private JLabel getEndLabel() {
		if (endLabel == null) {
			endLabel = new JLabel();
			endLabel.setText("jLabel1"); //$NON-NLS-1$
		}
		return endLabel;
	}

	/**
	 * Instancier le composant de saisie de la date de fin.
	 * 
	 * @return le composant de saisie de la date de fin.
	 */
	private JTextField getEndField() {
		if (endField == null) {
			endField = new JTextField();
			endField.setText("jTextField1"); //$NON-NLS-1$
			LayoutUtil.sizeToCharacters(endField, 12);
			// The end field reports edits through DocumentUpdateListener, while the start field
			// uses FieldChangeListener plus a focus-loss listener.
			endField.getDocument().addDocumentListener(
					new DocumentUpdateListener(this));
		}
		return endField;
	}
	
	/**
	 * Instancier le composant de saisie de la date de début.
	 * 
	 * @return le composant de saisie de la date de début.
	 */
	private JTextField getStartField() {
		if (startField == null) {
			startField = new JTextField();
			startField.setText("jTextField0"); //$NON-NLS-1$
			LayoutUtil.sizeToCharacters(startField, 12);
			startField.addFocusListener(new FocusLossListener(this));
			startField.getDocument().addDocumentListener(
					new FieldChangeListener(this));
		}
		return startField;
	}

	/**
	 * Instancier le composant permettant d'afficher un texte en lieu et place
	 * de la fourchette de dates lorsqu'il est impossible de le faire.
	 * 
	 * @return le composant permettant d'afficher un texte en lieu et place de
	 *         la fourchette de dates.
	 */
	private JLabel getAlternativeLabel() {
		if (alternativeLabel == null) {
			alternativeLabel = new JLabel();
			alternativeLabel.setText("jLabelAlternatif"); //$NON-NLS-1$
			alternativeLabel.setAlignmentY(TOP_ALIGNMENT);
		}
		return alternativeLabel;
	}

	/**
	 * Positionner le titre applicable à ce panneau.
	 * 
	 * @param title
	 *            le titre du panneau latéral d'édition.
	 */
	public final void setTitle(String title) {
		this.border.setTitle(title);
	}

	/**
	 * Remplacer les libellés associés aux zones de date.
	 * 
	 * @param firstText
	 *            e nouveau libellé du champ de saisie de la date de début.
	 * @param lastText
	 *            e nouveau libellé du champ de saisie de la date de fin.
	 */
	public final void setLabels(String firstText, String lastText) {
		// Reads the label fields directly. This is only valid because the constructor has already
		// created both labels.
		startLabel.setText(firstText);
		endLabel.setText(lastText);
	}

	/**
	 * Initialiser l'affichage des champs de date avec des dates nouvelles. La
	 * valeur null permet de vider le contenu d'un champ.
	 * 
	 * @param from
	 *            la nouvelle valeur de la date de début.
	 * @param to
	 *            la nouvelle valeur de la date de fin.
	 */
	public final void setDates(Date from, Date to) {
		if (from != null) {
			// setText replaces the document's contents, so the fields' document listeners fire for
			// each value set here. A null date clears the field.
			getStartField().setText(FormatConfig.getDateFormat().formatDate(from));
		} else {
			getStartField().setText(""); //$NON-NLS-1$
		}
		if (to != null) {
			getEndField().setText(FormatConfig.getDateFormat().formatDate(to));
		} else {
			getEndField().setText(""); //$NON-NLS-1$
		}
	}

	/**
	 * Retourner la date de début saisie par l'utilisateur.
	 * 
	 * @return la date de début saisie par l'utilisateur.
	 * @throws ParseException
	 *             si la date de début saisie par l'utilisateur est incorrecte.
	 */
	public final Date getStartDate() throws ParseException {
		DateFormatter fmt = FormatConfig.getDateFormat();
		// Throws ParseException when the text does not match the configured date format.
		Date result = fmt.parseDate(getStartField().getText());
		return result;
	}

	/**
	 * Retourner la date de fin saisie par l'utilisateur.
	 * 
	 * @return la date de fin saisie par l'utilisateur.
	 * @throws ParseException
	 *             si la date de fin saisie par l'utilisateur est incorrecte.
	 */
	public final Date getEndDate() throws ParseException {
		DateFormatter fmt = FormatConfig.getDateFormat();
		Date result = fmt.parseDate(getEndField().getText());
		return result;
	}

	/**
	 * Positionner l'alternative à la fourchette de date affichée lorsqu'il est
	 * impossible de le faire.
	 * 
	 * @param alternative
	 *            le texte alternatif à la fourchette de date.
	 */
	public final void setAlternativeText(String alternative) {
		getAlternativeLabel().setText(alternative);
	}

	/**
	 * Activer le mode où les dates du filtre sont affichés, ou le mode où le
	 * libellé alternatif est affiché.
	 * 
	 * @param standard
	 *            la case à cocher d'affichage de la plage de dates.
	 */
	public final void setAlternativeMode(boolean standard) {
		// true shows the two labels and two fields, and false shows only the alternative label.
		getAlternativeLabel().setVisible(!standard);
		getEndLabel().setVisible(standard);
		getStartLabel().setVisible(standard);
		getEndField().setVisible(standard);
		getStartField().setVisible(standard);
	}

	/**
	 * Only the fields' editability changes. The panel's own enabled state is left as it is.
	 */
	@Override
	public final void setEnabled(boolean enabled) {
		getStartField().setEditable(enabled);
		getEndField().setEditable(enabled);
	}

	/**
	 * Notifier chaque auditeur d'un changement de valeur.
	 */
	void notifyListeners() {
		// Listeners are notified in the order they were added, and each is passed this panel.
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			ValueVisitor listener = (ValueVisitor) i.next();
			listener.visit(this);
		}
	}

	/**
	 * Parcourir les auditeurs sans les notifier.
	 */
	void iterateListeners() {
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			i.next();
		}
	}

}
