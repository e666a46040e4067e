package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

/**
 * Quits the application the way closing the main window does: the window's close listener asks
 * for confirmation when the project has unsaved changes, then exits.
 */
public final class QuitAction extends AbstractAction {

	public QuitAction() {
		super(ActionMessages.getMessage("ActionFermerApplication.0"));
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Frame frame = LayoutUtil.getFrameFromEvent(e);
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
	}
}
