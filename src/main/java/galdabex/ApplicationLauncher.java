package galdabex;

import java.awt.event.ActionEvent;

/**
 * Starts the user interface on the event thread: builds the command-line action the arguments
 * call for, shows the main window, then runs that action in it.
 */
public final class ApplicationLauncher implements Runnable {

	private String[] args;

	public ApplicationLauncher(String[] args) {
		this.args = args;
	}

	@Override
	public final void run() {
		Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter());

		// The action is built before the window, because its constructor sets the work directory,
		// which the menu items read when they are created.
		ThrowingAction action = null;
		try {
			action = createAction(args);
		} catch (AppException e) {
			report(e);
		}

		MainFrame frame = new MainFrame();
		frame.setVisible(true);

		if (action != null) {
			// The window is the event source, so the action's dialogs open over it.
			action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
			try {
				action.execute();
			} catch (AppException e) {
				report(e);
			}
		}
	}

	/**
	 * A first argument that is not an option names a project to open. The import options -FT,
	 * -FC or -FA select an unattended import saved to -FP; -FP or -DP alone open -FP with -DP as
	 * output directory. Any other command line starts with no action. The action's constructor
	 * checks the options it needs.
	 */
	static ThrowingAction createAction(String[] args) throws AppException {
		CommandLine cl = new CommandLine(args);
		if (cl.hasCommand()) {
			return new SingleFileAction(args);
		}
		if (cl.hasOption("FT") || cl.hasOption("FC") || cl.hasOption("FA")) {
			return new MultiFileAction(args);
		}
		if (cl.hasOption("FP") || cl.hasOption("DP")) {
			return new FileOutputAction(args);
		}
		return null;
	}

	/**
	 * An empty message means the failing step already told the user. An error the application
	 * cannot continue after ends it.
	 */
	private static void report(AppException e) {
		if (e.getMessage() != null && e.getMessage().length() > 0) {
			new ErrorDialogRunnable(e.getMessage()).run();
		}
		if (!e.getRecoverable()) {
			System.exit(1);
		}
	}
}
