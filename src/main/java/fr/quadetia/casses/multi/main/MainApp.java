/*
 * Runs the same start-up steps, but installs a MultiApplicationFamily as the shared Project and
 * wraps them in a try block.
 */
package fr.quadetia.casses.multi.main;

import galdabex.ActionMessages2;
import galdabex.AppHelpers;
import galdabex.ApplicationLauncher;
import galdabex.ConfigLoader;
import galdabex.ErrorDialogRunnable;
import galdabex.MultiApplicationFamily;
import galdabex.Project;
import galdabex.CassesMessages;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Est le point d'entrée dans l'application.
 */
public class MainApp {

	/**
	 * Méthode principale.
	 * @param args Les arguments passée au lancement.
	 */
	public static void main(String[] args) {
		
		AppHelpers.applyLanguage("casses");
		
		try {
			String res;

			// The "OK" comparison is case-sensitive; any other result, including NOT_FOUND, still
			// lets start-up continue after the dialog.
			if ((res=ConfigLoader.load()).compareTo("OK")!=0) {
				String s = res.compareTo("NOT_FOUND")==0? "" : res;
				JOptionPane.showMessageDialog(null, String.format(CassesMessages.getMessage("FichierNombresMagiques"), s));
			}
			Project.setInstance(new MultiApplicationFamily());
			SwingUtilities.invokeLater(new ApplicationLauncher(args));
		}
		catch (Exception e) {
			// Any exception from config loading, project setup or queuing skips the launcher;
			// instead an error dialog is queued on the Swing event thread.
			SwingUtilities.invokeLater(new ErrorDialogRunnable(ActionMessages2.getMessage("Validation.0")));
		}
	}

}
