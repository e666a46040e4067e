package galdabex;

import java.io.File;

import org.jdom.Element;

/**
 * Cette classe est l'entité chargée de produire le fichier XML d'un projet mono.
 */
public final class MonoProjectSaver extends CollectionUtil {

	/** The project to be saved to an output file by this class. */
	private ProjectInfo project;

	/**
	 * Crée une nouvelle saver sur le modèle de données prévu.
	 * @param model The data for current session, a MonoProject.
	 * @param file The target file
	 * @param formatter The formatter for dates and real numbers.
	 */
	public MonoProjectSaver(final ProjectInfo model, final File file,
			final ValueFormatter formatter) {
		super(file, formatter);
		this.project = model;
	}

	/**
	 * @see galdabex.CollectionUtil#save()
	 */
	@Override
	public boolean save() {
		final XmlMonoProjectWriter writer = new XmlMonoProjectWriter(this.formatter);
		final Element root = writer.toElement((MonoProject) this.project);
		return saveElement(root);
	}
}
