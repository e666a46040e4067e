/*
 * Handles the lot detail panel's export button by building a basic ExportAction for the panel's
 * context and running it at once with a synthetic event.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class ExportListener implements ActionListener
{
  private LotDetailPanel panel;

  ExportListener(LotDetailPanel panel_)
  {
    this.panel = panel_;
  }

  /**
   * Lance l'export du tableau.
   * 
   * @param e
   *          l'evenement
   */
  @Override
  public final void actionPerformed(ActionEvent e)
  {
    // Read at click time, so this is the context stored by the panel's last refresh, or null if
    // refresh has not run yet.
    final Context newNode = this.panel.study;
    ExportAction action = ExportAction
        .createBasicExportAction(newNode);

    // The event names the panel as its source and carries an empty command, the current time in
    // milliseconds and no modifiers.
    action.actionPerformed(new ActionEvent(this.panel,
        ActionEvent.ACTION_PERFORMED, "",
        new Date().getTime(), 0));

  }

}
