package galdabex;

import java.awt.Window;
import java.io.File;

/**
 * La classe <i>MonoProjectFactory</i> est la fabrique implémentant l'obtention
 * d'un projet Casses-Mono, importé à partir d'un fichier de tronçons et d'un fichier de casses.
 */
public final class MonoProjectFactory extends Project {

	/**
	 * Constructeur.
	 */
	public MonoProjectFactory() { 
		super();
	}
	
	/**
	 * A mono project has no networks file: the third file is not read, and the project is built
	 * from the two others as {@link Project#createProject} does.
	 * @see Project#createModel(java.io.File, java.io.File, java.io.File, MessageCollector, java.awt.Window)
	 */
	@Override
	public ProjectInfo createModel(final File source,
			final File tab, final File sira,
			final MessageCollector collector, final Window parent) {
		return createProject(source, tab, collector, parent);
	}

	/**
	 * False: the import dialog then offers no networks file.
	 * @see Project#isAvailable()
	 */
	@Override
	public boolean isAvailable() {
		return false;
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
		if (project instanceof MonoProject)
			result = new MonoProjectSaver(project, file, formatter);
		else if (project instanceof ProjetMultiReseaux) 
			result = new MultiProjectSaver(project, file, formatter);
		
		return result;
	}

	/**
	 * @see Project#describe()
	 */
	@Override
	public String describe() {
		return CassesMessages.getMessage("ApplicationFamilyMono");
	}

	/**
	 * @see Project#getKind()
	 */
	@Override
	public String getKind() {
		// "mono" is the kind string that identifies this family.
		return "mono";
	}
}
