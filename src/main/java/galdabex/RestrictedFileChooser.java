package galdabex;

import java.io.File;

import javax.swing.JFileChooser;

/** Une boîte de dialogue d'ouverture de fichier en mode restreint.

    Elle ne peut rien faire en elle-même si la classe
    RestrictedFileSystemView ne l'a pas adaptée au cas.
    @see javax.swing.JFileChooser
    @see RestrictedFileSystemView
*/
public final class RestrictedFileChooser extends JFileChooser {
    /** Pour les raisons soulignées dans la classe RestrictedFileSystemView, on
        revient au répertoire de base si le répertoire demandé n'est pas
        autorisé.
	@param dir le répertoire demandé.
     */
    @Override
    public final void setCurrentDirectory(File dir) {
	// The requested directory is applied first. If the restricted view refuses it, the root
	// replaces it.
	super.setCurrentDirectory(dir);
	// Before install has set the view, the chooser has an ordinary view and no restriction
	// applies.
	if (this.getFileSystemView() instanceof RestrictedFileSystemView) {
	    RestrictedFileSystemView fsv = (RestrictedFileSystemView) this.getFileSystemView();
	    // A null dir is not traversable, so it also leads back to the root.
	    if (! fsv.isTraversable(dir)) {
		super.setCurrentDirectory(fsv.getHomeDirectory());
	    }
	}
    }
}
