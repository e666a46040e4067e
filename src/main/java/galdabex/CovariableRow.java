package galdabex;

import java.util.Iterator;

/**
 * Une ligne d'édition d'un {@link NodeLink}.
 */
public final class CovariableRow {

	/**
	 * Nom du calage.
	 */
	private String	name;

	/**
	 * Package-visible. It holds the comma-separated variable labels until the user edits it.
	 */
	String	variables;

	private NodeLink	calage;

	private String	label;

	/**
	 * Crée la ligne à partir d'un calage, en initialisant les variables avec
	 * leurs libellés.
	 * 
	 * @param calage
	 *          Calage gardé comme référence pour cette ligne.
	 */
	public CovariableRow(final NodeLink calage) {
		super();
		// The name stays null until setName is called.
		this.calage = calage;
		Iterator values;

		// label becomes the translated prefix with the magnitude name, followed by the joined
		// labels. variables is the joined part alone. Example: labels "a" and "b" give variables
		// "a, b".
		StringBuilder variables = new StringBuilder();
		StringBuilder label = new StringBuilder();
		variables.append(String.format(TaskMessages.translate("JDialogCovariablesFinalisation.3"),
			calage.getMagnitude().getName()));

		boolean first = true;

		QualitativeValue value;
		for (values = this.calage.getValues().iterator(); values.hasNext();) {
			value = (QualitativeValue) values.next();

			if (first) {
				first = false;
			} else {
				label.append(", ");
			}
			label.append(value.getLabel());
		}

		this.variables = label.toString();
		variables.append(this.variables);

		this.label = variables.toString();

	}

	/**
	 * Renvoie le nom du calage.
	 * 
	 * @return Le nom du calage.
	 */
	public final String getName() {
		return this.name;
	}

	/**
	 * Donne le nom du calage.
	 * 
	 * @param name
	 *          Le nom du calage.
	 */
	public final void setName(final String name) {
		this.name = name;
	}

	/**
	 * Renvoie les libellés des variables du calage.
	 * 
	 * @return Les libellés des variables du calage.
	 */
	public final String getVariables() {
		return this.variables;
	}

	/**
	 * Donne les libellés des variables du calage.
	 * 
	 * @param variables
	 *          Les libellés des variables du calage.
	 */
	public final void setVariables(final String variables) {
		this.variables = variables;
	}

	/**
	 * Renvoie le calage sur lequel les valeurs originelles des éléments de la
	 * ligne sont basées.
	 * 
	 * @return Le calage de la ligne.
	 */
	public final NodeLink getCalage() {
		return this.calage;
	}

	/**
	 * @return Returns the label.
	 */
	public final String getLabel() {
		return this.label;
	}

}
