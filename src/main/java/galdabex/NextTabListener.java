/*
 * Moves the task panel's tabbed pane one tab forward. It does nothing when no tab is selected (-1)
 * or when the index is above 4.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextTabListener implements ActionListener {

  private TaskPanel panel;

  NextTabListener(TaskPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void actionPerformed(ActionEvent event) {
    int index = this.panel.getTabbedPane().getSelectedIndex();
    // With the six tabs of TaskPanel, index 4 moves to 5, the last tab; at 5 the test fails, so
    // the index never goes past the end.
    if ((index != -1) && (index <= 4)) {
      this.panel.getTabbedPane().setSelectedIndex(index + 1);
    }
  }
}
