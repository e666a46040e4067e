/*
 * Closes the project edit dialog when its cancel button is pressed, and leaves the dialog's saved
 * flag as it was.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener4 implements ActionListener
{
  private ProjectEditDialog dialog;

  CancelListener4(ProjectEditDialog dialog_)
  {
    this.dialog = dialog_;
  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    dialog.dispose();
  }
}
