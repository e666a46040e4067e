/*
 * Lets a file chooser show directories and files whose final suffix is exactly ksp.
 */
package galdabex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public final class KspFileFilter extends FileFilter {
	
	public KspFileFilter() {
		super();
	}
	
	@Override
	public final boolean accept(File f) {
		
		// Directories are always accepted, so the user can still browse into folders.
		if (f.isDirectory()) return true;
		

		String path = f.getAbsolutePath();
		int i = path.lastIndexOf(".");
		
		if (i == -1) return false;
		
        String suff = path.substring(i+1);
        // The check is case-sensitive, so "a.KSP" is rejected.
        return ("ksp".equals(suff));
	}
	
	@Override
	public final String getDescription() {
        return UiMessages.translate("FileType");
    }
}
