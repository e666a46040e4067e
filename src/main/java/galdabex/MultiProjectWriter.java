package galdabex;

import java.util.Iterator;

import org.jdom.Element;

/**
 * La classe <i>MultiProjectWriter</i> est l'écrivain capable de fabriquer le fichier de sortie
 * décrivant un projet sous la forme d'un projet de Casses-Multi-Réseaux.
 */
public final class MultiProjectWriter extends StudyWriter {
	
	/** The writer for the set of sites. */
	private NetworkWriter networkWriter;
	
	/**
	 * Instancie un nouvel écrivain de projet multi.
	 * @param formatter The formatter of dates and real numbers.
	 */
	public MultiProjectWriter(final ValueFormatter formatter) {
		super(formatter);
	}
	
	/**
	 * This method builds the new root element in target operation for the specified
	 * multi-project.
	 * @param project The project to save in specified format.
	 * @return The root element containing the elements of {@code project} in requested format.
	 */
	public Element writeMultiProject(
			final ProjetMultiReseaux project) {
		// Élément racine du fichier et projet complet.
		Element root = this.createRootElement("CassesMulti"); 
		// Children of Projet are written in a fixed order: Reseaux first, then the optional
		// ImportReseaux, then the common study content.
		Element projet = new Element("Projet"); //$NON-NLS-1$

		// Sites du réseau
		projet.addContent(this.writeNetworks(project));

		// Source de données
		if (project.getIdentifier() != null) {
			// ImportReseaux is written only when an identifier exists, matching the reader, which
			// treats the element as optional.
			Element rdfImp = new Element("ImportReseaux"); //$NON-NLS-1$
			rdfImp.setText(project.getIdentifier());
			projet.addContent(rdfImp);
		}
		
		// Descriptions communes du projet
		super.writeStudy(project, projet);
		// The root holds a single Projet element.
		root.addContent(projet);

		return root;
	}
	
	/**
	 * Ecrit la description des réseaux.
	 * @param rdf Projet fourni.
	 * @return Description XML des réseaux.
	 */
	private Element writeNetworks(final ProjetMultiReseaux rdf) {
		Element e = new Element("Reseaux");
		
		// A new NetworkWriter is built on each call, using the context returned by getContext() as
		// its formatter.
		this.networkWriter = new NetworkWriter(this.getContext());
			
		// Networks are written in the iteration order of getSites().
		for (Iterator it = rdf.getSites().iterator(); it.hasNext();) {
			Network network = (Network) it.next();
			e.addContent(this.networkWriter.writeNetwork(network));
		}
		
		return e;
	}
	
}
