package galdabex;

import org.jdom.Element;

/**
 * La classe <i>XmlMonoProjectWriter</i> est l'écrivain capable de fabriquer le fichier de sortie
 * décrivant un projet mono : le contenu commun des projets et sa période d'observation.
 */
public final class XmlMonoProjectWriter extends StudyWriter {

	/**
	 * Instancie un nouvel écrivain de projet mono.
	 * @param formatter The formatter of dates and real numbers.
	 */
	public XmlMonoProjectWriter(final ValueFormatter formatter) {
		super(formatter);
	}

	/**
	 * This method builds the root element of the file for the specified mono project.
	 * @param project The project to save.
	 * @return The root element, holding a single Projet element.
	 */
	public Element toElement(final MonoProject project) {
		// Élément racine du fichier et projet complet.
		Element root = this.createRootElement("CassesMono");
		// Without a Reseaux child, the reader takes the file for a mono project.
		Element projet = new Element("Projet");

		// Période d'observation, read back by ProjectReader.readMonoProject.
		Element observation = new Element("Observation");
		this.setDateAttribute(project.getStartDate(), observation, "DDO");
		this.setDateAttribute(project.getEndDate(), observation, "DFO");
		projet.addContent(observation);

		// Descriptions communes du projet
		super.writeStudy(project, projet);
		root.addContent(projet);

		return root;
	}
}
