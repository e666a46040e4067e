/*
 * Opens the version dialog as a modal window centred on the frame that fired the event, with a
 * wait cursor shown while the dialog is built.
 */
package galdabex;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Displays the version details dialog.
 */
public final class ShowVersionAction extends AbstractAction {

   public ShowVersionAction() {
      super(ActionMessages2.getMessage("ActionAfficherVersion.0")); //$NON-NLS-1$
   }

   public final void actionPerformed(ActionEvent e) {
      Frame frame = LayoutUtil.getFrameFromEvent(e);
      frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      
      VersionDialog dialog = new VersionDialog(frame);
      dialog.setModal(true);
      LayoutUtil.centerOn(dialog, frame, false);
      
      // The cursor is reset before the dialog is shown, because the modal setVisible call blocks
      // until the dialog closes.
      frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      dialog.setVisible(true);
   }
   
}
