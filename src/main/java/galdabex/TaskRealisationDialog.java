package galdabex;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

public final class TaskRealisationDialog extends JDialog {

	private TaskPanel	panel	= null;

	private Project		application;

	/**
	 * The task context.
	 */
	private ObservableRange taskContext;

	/**
	 * Constructs a task dialog.
	 * 
	 * @param frame
	 *					The parent frame.
	 * @param observer
	 *					The project.
	 */
	public TaskRealisationDialog(final Frame frame, final Project observer) {
		super(frame);
		this.addWindowListener(new TaskDialogWindowListener(this));
		this.application = observer;
		this.taskContext = new ObservableRange();
		// This listener is removed in saveAndClose, so every way out of the dialog must pass
		// through that method to detach it.
		Project.getInstance().addListenerLast(taskContext.getHandler());
		this.setContentPane(this.getPanel());
		this.setTitle(TaskMessages.translate("JDialogRealisationTaches.0"));
		// The window listener runs saveAndClose on windowClosing, before this default disposal
		// applies.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.pack();
	}

	/**
	 * Constructs the panel.
	 * 
	 * @return The panel.
	 */
	private TaskPanel getPanel() {
		if (this.panel == null) {
			this.panel = new TaskPanel(this.application, this.taskContext);

		}
		return this.panel;
	}

	/**
	 * Adds a calage to the dialogue.
	 * 
	 * @param calage
	 *          New calage.
	 */
	public final void addCalage(final Context calage) {
		this.getPanel().selectTabFor(calage);
		// Repacked because selecting a tab for the new calage can change the preferred size.
		this.pack();
	}

	/**
	 * Records the dialogue status and closes it.
	 */
	public final void saveAndClose() {
		// memorize current state
		Context current = this.taskContext.getState();
		
		// unbind changes listener
		this.getPanel().unbindModels();

		// detach from the project
		Project.getInstance().removeListener(this.taskContext.getHandler());

		// record the stored state
		ObservableRange.getInstance().setState(current);

		// close dialogue
		this.dispose();
	}

}
