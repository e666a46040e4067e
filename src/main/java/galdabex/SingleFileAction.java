/*
 * Command-line action that takes the project path from the bare command argument rather than from
 * an option. It requires that path to be an existing regular file, then opens it with
 * OpenProjectAction on the shared Project. It sets no WorkDirectory.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.io.File;

final public class SingleFileAction  extends ThrowingAction {
	final private File file;
	private AppException e = null;
	public SingleFileAction(String[] args) throws AppException {
		super();
		CommandLine cl = new CommandLine(args);
		
		String ff = cl.getCommand();
		if (ff==null || ff.length()==0) {
			throw new AppException(ActionMessages2.getMessage("Slave.14"), true);
		}
		
		this.file = new File(ff);
		if (!file.exists()) {
			throw new AppException(ActionMessages2.getMessage("Slave.15"), true);
		}
		if (!file.isFile()) {
			throw new AppException(ActionMessages2.getMessage("Slave.16"), true);
		}
	}

	@Override
	final public void execute() throws AppException {
		if (e!=null)
			throw e;
	}
	
	@Override
	final public void actionPerformed(ActionEvent ae) {
		// On charge le projet
		OpenProjectAction act = new OpenProjectAction(Project.getInstance(), file);
		act.actionPerformed(ae);
		// The failure is only recorded here; execute, called after this method, rethrows it with
		// an empty message.
		if (!act.isSuccess()) {
			e=new AppException("", true);
			return;
		}
	}

}
