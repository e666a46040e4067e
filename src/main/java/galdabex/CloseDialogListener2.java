/*
 * Handles the task panel's validate button. It finds the dialog that contains the panel and posts
 * a WINDOW_CLOSING event to it, so the dialog closes through its normal window-closing handling
 * rather than being disposed directly.
 */
package galdabex;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

final class CloseDialogListener2 implements ActionListener {

  private TaskPanel panel;

  CloseDialogListener2(TaskPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    Container container = LayoutUtil.getContainingDialog(this.panel);
    // The cast requires the container returned for the panel to be a Window.
    container.dispatchEvent(
        new WindowEvent((Window)container, WindowEvent.WINDOW_CLOSING));
  }
}
