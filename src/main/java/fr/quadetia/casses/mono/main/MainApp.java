/*
 * Starts the application: applies the "casses" language, loads the constants file and reports any
 * non-OK result in a dialog, installs a MonoProjectFactory as the shared Project, then queues the
 * launcher on the Swing event thread.
 */
package fr.quadetia.casses.mono.main;

import galdabex.AppHelpers;
import galdabex.ApplicationLauncher;
import galdabex.CassesMessages;
import galdabex.ConfigLoader;
import galdabex.MonoProjectFactory;
import galdabex.Project;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MainApp {

	public static void main(String[] args) {
		String res;

		AppHelpers.applyLanguage("casses");
		
		// chargement du fichier de constantes
		if ((res=ConfigLoader.load()).compareTo("OK")!=0) {
			// A NOT_FOUND result fills the message with an empty detail; any other non-OK text is
			// shown inside it.
			String s = res.compareTo("NOT_FOUND")==0? "" : res;
			JOptionPane.showMessageDialog(null, String.format(CassesMessages.getMessage("FichierNombresMagiques"), s));
		}
		// This must run before the launcher is queued, because actions reach the project through
		// Project.getInstance().
		Project.setInstance(new MonoProjectFactory());
		SwingUtilities.invokeLater(new ApplicationLauncher(args));
	}
}
