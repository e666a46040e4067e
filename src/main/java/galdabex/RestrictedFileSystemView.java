package galdabex;

import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

/** Une façon de restreindre les déplacements des utilisateurs au sein du
    gestionnaire de fichiers.

    On combine cette classe avec l'appel à la méthode
    RestrictedFileChooser.setCurrentDirectory, la boîte de dialogue étant dite
    restreinte puisqu'on ne peut aller que vers les
    sous-répertoires du répertoire donné en paramètre.

    @see javax.swing.JFileChooser
    @see javax.swing.filechooser.FileSystemView
*/
public final class RestrictedFileSystemView extends FileSystemView {
    /** Racine unique de la vue. */
    private File[] roots = new File[1];
    /**
     * This is the view the chooser had before installation. Every query that does not involve the
     * root is answered by it.
     */
    private FileSystemView delegate;

    private RestrictedFileSystemView(File projectRoot, FileSystemView delegate) {
        this.roots[0] = projectRoot;
        this.delegate = delegate;
    }

    /** On installe la nouvelle vision sur la boîte de dialogue, avec un
	répertoire courant comme racine. On transfère à la nouvelle vision
	la délégation de la vision précédente, et on change le répertoire
	courant de la boîte, après le changement de vision, afin que ce
	répertoire initial soit valide étant donné les restrictions que
	va apporter la nouvelle vision.
        @param parentProjectDir le répertoire servant de racine.
        @param chooser la boîte de dialogue à adapter.
    */
    public static void install(File parentProjectDir, JFileChooser chooser) {
        // The view must be set before the directory so that the directory is checked against the
        // new root. In the other order, it would be validated by the previous view only.
        chooser.setFileSystemView(new RestrictedFileSystemView(parentProjectDir, chooser.getFileSystemView()));
        chooser.setCurrentDirectory(parentProjectDir);
    }

    @Override
    public final File createFileObject(File parent, String name) {
        /* Délégation directe, sans contrôle par rapport à la racine. */
        return delegate.createFileObject(parent, name);
    }

    @Override
    public final File createFileObject(String path) {
	/* Idem. */
        return delegate.createFileObject(path);
    }

    @Override
    public final File createNewFolder(File containingDir) throws IOException {
	/* Idem. */
        return delegate.createNewFolder(containingDir);
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode both go to the delegate, so the two stay consistent with each other.
        return delegate.equals(obj);
    }

    @Override
    public final File getChild(File parent, String fileName) {
	/* Idem. */
        return delegate.getChild(parent, fileName);
    }

    @Override
    public final File getDefaultDirectory() {
        // The default and home directories are both the root, so the chooser's start and home
        // positions never lie outside it.
        return roots[0];
    }

    @Override
    public final File[] getFiles(File dir, boolean useFileHiding) {
        return delegate.getFiles(dir, useFileHiding);
    }

    @Override
    public final File getHomeDirectory() {
        return roots[0];
    }

    @Override
    public final File getParentDirectory(File dir) {
        return delegate.getParentDirectory(dir);
    }

    @Override
    public final File[] getRoots() {
        // The field itself is returned, not a copy. Callers must not write into it, since slot 0
        // is the root used by every later check.
        return roots;
    }

    @Override
    public final String getSystemDisplayName(File f) {
        return delegate.getSystemDisplayName(f);
    }

    @Override
    public final Icon getSystemIcon(File f) {
        return delegate.getSystemIcon(f);
    }

    @Override
    public final String getSystemTypeDescription(File f) {
        return delegate.getSystemTypeDescription(f);
    }

    @Override
    public final int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public final boolean isComputerNode(File dir) {
        return delegate.isComputerNode(dir);
    }

    @Override
    public final boolean isDrive(File dir) {
        return delegate.isDrive(dir);
    }

    @Override
    public final boolean isFileSystem(File dir) {
        return delegate.isFileSystem(dir);
    }

    @Override
    public final boolean isFileSystemRoot(File dir) {
        return delegate.isFileSystemRoot(dir);
    }

    @Override
    public final boolean isFloppyDrive(File dir) {
        return delegate.isFloppyDrive(dir);
    }

    @Override
    public final boolean isHiddenFile(File f) {
        return delegate.isHiddenFile(f);
    }

    @Override
    public final boolean isParent(File folder, File file) {
        return delegate.isParent(folder, file);
    }

    @Override
    public final boolean isRoot(File f) {
	/* Seule la racine exhibée est considérée comme racine. */
        return roots[0].equals(f);
    }

    @Override
    public final Boolean isTraversable(File f) {
	/* Ici la racine sert de barrière : seuls la racine et ses
           descendants peuvent être parcourus, la réponse finale étant
           alors celle de la vision déléguée. */
        File f0 = f;
	// The walk goes from f up through its parents, and f is accepted if the root appears on the
	// way. With root /p, /p/a/b is accepted but /q and / are not. A null f gives false without
	// asking the delegate.
	boolean traversable = false;
        while (f0 != null) {
            // File.equals compares abstract pathnames, so a relative or differently spelled path
            // to the same directory does not match the root.
            if (this.roots[0].equals(f0)) {
		traversable = true;
		break;
            }
            f0 = f0.getParentFile();
        }
	if (traversable) {
	    // Inside the root, the delegate can still refuse, and its answer is the one returned.
	    return delegate.isTraversable(f);
	} else {
	    return false;
	}
    }

    @Override
    public final String toString() {
        return delegate.toString();
    }
}
