/*
 * Resizes the split pane to fill the content panel whenever that panel is resized. The divider is
 * set to 15% of the width only on the first resize, and the frame's flag then keeps later resizes
 * from moving it.
 */
package galdabex;

import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class MainFrameResizeListener extends ComponentAdapter {
	
	private MainFrame frame;
	
	MainFrameResizeListener(MainFrame f) {
		frame = f;
	}

	@Override
	public final void componentResized(ComponentEvent e) {
		Rectangle r = frame.getContentPanel().getBounds();
		// The bounds are moved to the origin so the split pane's position is measured inside the
		// content panel.
		r.setLocation(0, 0);
		frame.getSplitPane().setBounds(r);
		
		if (! frame.dividerInitialized) {
			frame.getSplitPane().setDividerLocation(0.15d);
			frame.dividerInitialized = true;
		}
		
		frame.getSplitPane().validate();
	}
}
