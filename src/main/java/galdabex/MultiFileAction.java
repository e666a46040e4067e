/*
 * Command-line action that validates five options. FT and FC must name existing regular files. FA
 * and FP are outputs, and DP is a directory that is created when missing and then recorded as the
 * WorkDirectory. actionPerformed runs ExportAction on FT, FC and FA against the shared Project.
 * When the export yields a ProjectInfo, it saves the project to FP through AppHelpers. A
 * cancellation or a null result is stored and rethrown by execute, so callers call execute after
 * actionPerformed.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Action en mode ligne de commande : exporte le projet puis le sauvegarde.
 * 
 */
final public class MultiFileAction  extends ThrowingAction {
	private File f0, f1, f2, f3;
	private File fe;
	private AppException e = null;
	
	
	/**
	 * Crée ou vérifie les répertoires de sortie.
	 */
	public MultiFileAction(String[] args) throws AppException {
		super();
		
		CommandLine cl = new CommandLine(args);
		
		String ff = cl.getOptionValue("FT");
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.1"), true);
		}
		
		f1 = new File(ff);
		if (!f1.exists()) {
			throw new AppException(ActionMessages2.getMessage("Slave.2"), true);
		}
		if (!f1.isFile()) {
			throw new AppException(ActionMessages2.getMessage("Slave.3"), true);
		}
		
		ff = cl.getOptionValue("FC");
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.4"), true);
		}
		f2 = new File(ff);
		if (!f2.exists()) {
			throw new AppException(ActionMessages2.getMessage("Slave.5"), true);
		}
		if (!f2.isFile()) {
			throw new AppException(ActionMessages2.getMessage("Slave.6"), true);
		}
		
		ff = cl.getOptionValue("FA");
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.7"), true);
		}
		f3 = new File(ff);
		// FA may be missing, since it is an output; if it exists it must be a regular file.
		if (f3.exists() && !f3.isFile()) {
			throw new AppException(ActionMessages2.getMessage("Slave.8"), true);
		}
		
		ff = cl.getOptionValue("FP");
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.14"), true);
		}
		fe = new File(ff);
		// FP follows the same rule: it may be absent, but an existing FP that is not a file is
		// rejected with Slave.16.
		if (fe.exists()) {
			if (!fe.isFile()) {
				throw new AppException(ActionMessages2.getMessage("Slave.16"), true);
			}
		}
		
		ff = cl.getOptionValue("DP");
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.11"), true);
		}		
		// DP is checked last, so a bad input option fails before any directory is created.
		f0 = new File(ff);
		if (f0.exists()) {
			if (f0.isFile()) {
				throw new AppException(ActionMessages2.getMessage("Slave.12"), true);
			}
		} else if (!f0.mkdirs()) {
			throw new AppException(ActionMessages2.getMessage("Slave.13"), true);
		}
		WorkDirectory.setDirectory(f0);
		
	}

	
	@Override
	final public void execute() throws AppException {
		if (e!=null)
			throw e;
	}


	@Override
	final public void actionPerformed(ActionEvent ae) {
		ExportAction act = new ExportAction(f1, f2, null, f3, Project.getInstance());
		act.perform(ae);
		// When the export is cancelled, the save to FP is never attempted.
		if (act.isCancelled()) {
			e=new AppException("", true);
			return;
		}
		
		ProjectInfo project = act.getResult();
		
		// A null result without cancellation also counts as failure, so nothing is saved.
		if (project!=null) {
			AppHelpers ah = new AppHelpers(fe, Project.getInstance());
			ah.saveProject(ae);
		} else {
			e=new AppException("", true);
			return;
		}

	}
}
