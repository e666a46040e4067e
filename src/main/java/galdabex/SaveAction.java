package galdabex;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Action de la commande enregistrer, qui enregistre le fichier courant.
 */
public final class SaveAction extends AbstractAction {

	private Project project;
	
	/**
	 * @param project
	 */
	public SaveAction(Project project) {
		super(ActionMessages2.getMessage("ActionEnregistrer.0")); //$NON-NLS-1$
		this.project = project;
	}

	@Override
	public final void actionPerformed(ActionEvent event) {
		Frame frame = LayoutUtil.getFrameFromEvent(event);
		frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		boolean succeeded = false;
		String cause = "";
		try {
			succeeded = project.saveCurrent(FormatConfig.getInstance().getExportFormat());
		} catch (Exception ex) {
			ex.printStackTrace();
			cause = ex.getMessage();
		}
		// Reached after success, a false result or a caught Exception, so the wait cursor is
		// cleared in each case. The confirmation shows only when saveCurrent returns true, and
		// the error message otherwise.
		frame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if (succeeded) {
			JOptionPane.showMessageDialog(frame, 
					String.format(ActionMessages2.getMessage("ActionEnregistrerSous.3"), //$NON-NLS-1$
							project.getCurrentFile().getAbsolutePath()));
		} else {
			JOptionPane.showMessageDialog(frame,
					String.format(ActionMessages.getMessage("ActionEnregistrerSous.4"), //$NON-NLS-1$
							project.getCurrentFile(), cause),
					ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
		}
	}
}
