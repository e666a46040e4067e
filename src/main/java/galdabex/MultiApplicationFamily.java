package galdabex;

import java.awt.Window;
import java.io.File;

/**
 * La classe <i>MultiApplicationFamily</i> est la fabrique implémentant l'obtention
 * d'un projet Casses-Multi à charger à partir d'un certain nombre de fichiers.
 */
public final class MultiApplicationFamily extends Project {

	/**
	 * Constructeur.
	 */
	public MultiApplicationFamily() { 
		super();
	}
	
	/**
	 * @see Project#createModel(java.io.File, java.io.File, java.io.File, MessageCollector, java.awt.Window)
	 */
	@Override
	public ProjectInfo createModel(final File projet,
			final File networks, final File observations,
			final MessageCollector collector, final Window parent) {
		// If loadFullModel returns null, no names are set and null is returned to the caller.
		ProjetMultiReseaux project = AppHelpers
				.loadFullModel(projet, networks, observations, collector, parent);
		
		if (project != null) {
			// Only the file names, without directories, are stored: the project file as reference,
			// the networks file as label and the observations file as identifier.
			project.setReference(projet.getName());
			project.setLabel(networks.getName());
			project.setIdentifier(observations.getName());
		}
		
		return project;
	}

	/**
	 * @see Project#isAvailable()
	 */
	@Override
	public boolean isAvailable() {
		return true;
	}

	/**
	 * @see Project#readModel(java.io.File)
	 */
	@Override
	public ProjectReader readModel(final File file) {
		return new MultiProjectReader(file);
	}

	/**
	 * @see Project#computeResult(ProjectInfo, java.io.File, ValueFormatter)
	 */
	@Override
	public CollectionUtil computeResult(final ProjectInfo project,
			final File file, final ValueFormatter formatter) {
		CollectionUtil result = null;
		
		// The saver is picked by the runtime type of the project. Any other project type yields
		// null.
		if (project instanceof ProjetMultiReseaux) 
			result = new MultiProjectSaver(project, file, formatter);
		else if (project instanceof MonoProject)
			result = new MonoProjectSaver(project, file, formatter);
		
		return result;
	}

	/**
	 * @see Project#describe()
	 */
	@Override
	public String describe() {
		return CassesMessages.getMessage("ApplicationFamilyMulti");
	}

	/**
	 * @see Project#getKind()
	 */
	@Override
	public String getKind() {
		// "multi" is the kind string that identifies this family.
		return "multi";
	}
}
