/*
 * Sends a window close to saveAndClose, so the dialog's task state is stored and its listeners
 * detached before it is disposed.
 */
package galdabex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The calling window listener.
 */
public final class TaskDialogWindowListener extends WindowAdapter {

	private TaskRealisationDialog	dialog;

	public TaskDialogWindowListener(final TaskRealisationDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void windowClosing(final WindowEvent e) {

		this.dialog.saveAndClose();

	}
}
