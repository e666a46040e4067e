package galdabex;

import java.io.File;

/**
 * Gestion du répertoire de travail.
 * Classe singleton qui doit être initialisée à partir des app clients
 */
public final class WorkDirectory {

	private static WorkDirectory instance = null;
	private File workDirectory;
	
	
	private WorkDirectory() {
	}

	/**
	 * Applique à la prochiane demande d'instance de cette classe une instance singleton avec le directory donné.
	 * @param workDirectory
	 */
	public static void setDirectory(File workDirectory) {
		// Each call builds a new instance, so the last call wins; the command-line actions call
		// this from their constructors.
		instance = new WorkDirectory();
		instance.workDirectory = workDirectory;
	}
	
	/**
	 * Renvoie l'instance singleton suite à un appel au préalable de setDirectory.
	 * Renvoie null si cette méthode n'a pas encore été appelé.
	 */
	public static WorkDirectory getInstance() {
		return instance;
	}

	final public File getDirectory() {
		return this.workDirectory;
	}
	
	/**
	 * Determine si une instance singleton a été instancié par l'intermédiaire de setDirectory.
	 * @return True si une instance singleton a été instancié, false sinon.
	 */
	public static boolean isConfigured() {
		// True even when setDirectory was given null; getDirectory then returns null.
		if (instance!=null)
			return true;
		else
			return false;
	}
	
	

}
