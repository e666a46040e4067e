/*
 * Moves the task panel's tabbed pane one tab back. It does nothing when no tab is selected (-1) or
 * when the first tab (0) is already showing.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousTabListener implements ActionListener {

  private TaskPanel panel;

  PreviousTabListener(TaskPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    int index = this.panel.getTabbedPane().getSelectedIndex();
    // For example, index 3 selects 2, while index 0 fails the test, so the index never drops below
    // zero.
    if ((index != -1) && (index > 0)) {
      this.panel.getTabbedPane().setSelectedIndex(index - 1);
    }
  }
}
