/*
 * Opens the acknowledgements dialog, modal and centred on the frame found from the triggering
 * event. Its menu label is read from the action message bundle at construction.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action d'affichage des remerciements.
  */
public final class AboutAction extends AbstractAction {
	public AboutAction() {
		super(ActionMessages2.getMessage("ActionAfficherRemerciements.0"));
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Frame owner = LayoutUtil.getFrameFromEvent(e);
		AcknowledgementsDialog dialog = new AcknowledgementsDialog();
		LayoutUtil.centerOn(dialog, owner, false);
		dialog.setModal(true);
		dialog.setVisible(true);
	}
}
