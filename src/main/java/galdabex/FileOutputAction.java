/*
 * Command-line action that checks that option FP names an existing regular file and option DP
 * names an output directory, creating it if absent, then records DP as the WorkDirectory.
 * actionPerformed opens the FP file with OpenProjectAction on the shared Project. A failure is
 * stored rather than thrown, and execute rethrows it, so execute gives a meaningful result only
 * after actionPerformed.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Action en mode ligne de commande : ouvre un fichier projet et prépare le répertoire de sortie.
 * 
 */
final public class FileOutputAction  extends ThrowingAction {
	private File f0, fe;
	private AppException e = null;
	
	
	/**
	 * Crée ou vérifie les répertoires de sortie.
	 */
	public FileOutputAction(String[] args) throws AppException {
		super();
		
		CommandLine cl = new CommandLine(args);
		
		String ff = cl.getOptionValue("FP");
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.14"), true);
		}
		
		this.fe = new File(ff);
		if (!fe.exists()) {
			throw new AppException(ActionMessages2.getMessage("Slave.15"), true);
		}
		if (!fe.isFile()) {
			throw new AppException(ActionMessages2.getMessage("Slave.16"), true);
		}
		
		ff = cl.getOptionValue("DP");
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.11"), true);
		}
		
		this.f0 = new File(ff);
		// An existing directory is reused as is; an existing regular file is rejected.
		if (f0.exists()) {
			if (f0.isFile()) {
				throw new AppException(ActionMessages2.getMessage("Slave.12"), true);
			}
		} else if (!f0.mkdirs()) {
			throw new AppException(ActionMessages2.getMessage("Slave.13"), true);
		}
		// This runs only after every check has passed, so a constructor that throws leaves the
		// WorkDirectory unchanged.
		WorkDirectory.setDirectory(f0);
	}
	
	@Override
	final public void execute() throws AppException {
		if (e!=null)
			throw e;
	}

	@Override
	final public void actionPerformed(ActionEvent ae) {
		OpenProjectAction act = new OpenProjectAction(Project.getInstance(), fe);
		act.actionPerformed(ae);
		if (!act.isSuccess()) {
			e=new AppException("", true);
			return;
		}
	}

}
