/*
 * Limits a Swing file chooser to directories and to files whose extension is csv in any letter
 * case. Its description label comes from the import message bundle.
 */
package galdabex;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * CsvFileFilter restreint les fichiers proposés au format CSV (.csv).
 */
public final class CsvFileFilter extends FileFilter {

    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    @Override
    public final boolean accept(final File file)
    {
        // Directories are accepted so the user can still browse into them.
        if (file.isDirectory()) {
            return true;
        }

        String ext = null;
        String s = file.getAbsolutePath();
        // Only the text after the last dot of the full path counts, so "data.backup.CSV" yields
        // "CSV", which passes the case-insensitive test below.
        int i = s.lastIndexOf(".");
        if (i == -1) {
            // no extension
            return false;
        } else {
            ext = s.substring(i + 1);
        }

        if (ext.equalsIgnoreCase("csv")) {
            return true;
        } else {
            return false;
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    @Override
    public final String getDescription()
    {
        return ImportMessages.getMessage("FichierExtensionCSV");
    }
}
