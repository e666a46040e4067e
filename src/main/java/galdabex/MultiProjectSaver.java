package galdabex;

import java.io.File;

import org.jdom.Element;

/**
 * Cette classe est l'entité chargée de produire le fichier XML d'un projet
 * multi ou mono.
 */
public final class MultiProjectSaver extends CollectionUtil {
	
	/** The project to be saved to an output file by this class. */
	private ProjectInfo project;
	
	/**
	 * Crée une nouvelle saver sur le modèle de données prévu.
	 * @param model The data for current session.
	 * @param file The target file
	 * @param formatter The formatter for dates and real numbers.
	 */
	public MultiProjectSaver(final ProjectInfo model, final File file,
			final ValueFormatter formatter) {
		super(file, formatter);
		this.project = model;
	}

	/**
	 * @see galdabex.CollectionUtil#save()
	 */
	@Override
	public boolean save() {
		// The result stays false when the project is neither a multi nor a mono project, and in
		// that case nothing is written.
		boolean result = false;
		
		// Projet multi ou mono
		if (this.project instanceof ProjetMultiReseaux) {
			// The multi type is tested first, so a project that matched both checks would be saved
			// in multi format.
			final MultiProjectWriter writer = new MultiProjectWriter(this.formatter);
			final Element root = writer.writeMultiProject((ProjetMultiReseaux) this.project);
			// The outcome is whatever saveElement reports for the built tree.
			result = saveElement(root);
			
		} else if (this.project instanceof MonoProject) {
			XmlMonoProjectWriter writer = new XmlMonoProjectWriter(this.formatter);
			final Element element = writer.toElement((MonoProject) this.project);
			result = saveElement(element);
		}
		
		return result;
	}
}
