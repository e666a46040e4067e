package galdabex;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Listener qui prend en charge la mise-à-jour des menus d'une barre de menu
 * principale.
 */

final class MainMenuListener implements MenuListener {

	private MainMenuBar menuBar;

	MainMenuListener(MainMenuBar menuBar) {
		this.menuBar = menuBar;
	}

	@Override
	public final void menuSelected(MenuEvent e) {
		/*
		 * Il faut à nouveau associer chaque action au composant de menu.
		 */
		menuBar.getLastCalageItem().setAction(new ShowLastCalageAction());
		menuBar.getImportReportItem().setAction(new ShowImportReportAction());
	}

	@Override
	public final void menuDeselected(MenuEvent e) {
		// Do nothing.
	}

	@Override
	public final void menuCanceled(MenuEvent e) {
		// Do nothing.
	}

}
