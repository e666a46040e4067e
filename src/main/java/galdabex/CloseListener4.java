/*
 * Closes the system information dialog when its button fires, by disposing the dialog handed to
 * the constructor.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ferme le dialogue des informations système.
 *
 */
final class CloseListener4
    implements ActionListener
{
  private SystemInfoDialog dialog;



  CloseListener4(SystemInfoDialog dlg) {
    super();
    this.dialog=dlg;
  }


  public final void actionPerformed(ActionEvent event)
  {
    dialog.dispose();
  }
}
