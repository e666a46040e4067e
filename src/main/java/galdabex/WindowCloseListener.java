/*
 * Handles the main window's close button. The application exits only when the project is not dirty
 * or the user confirms; otherwise the window stays open. Before exiting it refreshes the model and
 * removes every listener the MainFrame constructor added.
 */
package galdabex;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public final class WindowCloseListener extends WindowAdapter {
	
	private MainFrame frame;
	
	public WindowCloseListener(MainFrame f) {
		super();
		frame = f;
	}
	
	@Override
	public final void windowClosing(WindowEvent e) {
		
		if (! Project.getInstance().isDirty() || AppHelpers.confirmExit(frame)) {
			frame.getViewPanel().refreshModel();
			ObservableRange s = ObservableRange.getInstance();
			s.removeListener(frame.getImportPanel());
			s.removeListener(frame.getViewPanel().getSelectionListener());
			
			// The removals mirror the registrations in the MainFrame constructor, so that no
			// listener keeps a reference to the disposed frame.
			frame.removeWindowListener(frame.closeListener);
			
			Project m = Project.getInstance();
			m.removeListener(frame.forwarder);
			
			m.removeListener(frame.getImportPanel().stateUpdater);
			
			frame.dispose();
			
			System.exit(0);
		}
	}
}
