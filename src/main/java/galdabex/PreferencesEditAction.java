/*
 * Action that opens the user preferences dialog, centred on the frame that fired the event; its
 * label is the bundle message followed by an ellipsis.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class PreferencesEditAction
    extends AbstractAction {
  public PreferencesEditAction() {
    super(ActionMessages2.
          getMessage("ActionEditerPreferencesUtilisateur.0") +
          "...");

  }

  public final void actionPerformed(ActionEvent e) {
    Frame parent=LayoutUtil.getFrameFromEvent(e);
    UserPreferencesDialog dialog = new UserPreferencesDialog(parent);
    LayoutUtil.centerOn(dialog,parent,false);
    // Modality is set before setVisible, so setVisible blocks until the dialog is closed.
    dialog.setModal(true);
    dialog.setVisible(true);
  }
}
