/*
 * On each action, calls the owning dialog's confirmEdit; the only state kept is that dialog
 * reference.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

	private QualitativeCovariableDialog owner;

	RefreshListener(QualitativeCovariableDialog dialog) {
		owner = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.confirmEdit();
	}

}
