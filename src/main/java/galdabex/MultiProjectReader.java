package galdabex;

import java.io.File;

import org.jdom.Element;

/**
 * Lecteur d'un fichier XML de projet, mono ou multi.
 */
public final class MultiProjectReader extends ProjectReader {
	
	/**
	 * Nouveau lecteur sur le modèle de XML fourni.
	 * @param file Le fichier XML à lire et décrivant un projet Casses-Multi.
	 */
	public MultiProjectReader(final File file) {
		super(file);
	}
	
	/**
	 * @see ProjectReader#read()
	 */
	@Override
	public ProjectInfo read() {
		ProjectInfo project = null;
		
		try {
			this.parseDocument();
			// The root element is read only after these two calls.
			this.prepare();
			
			// L'élément Projet est obligatoire.
			final Element projet = this.root.getChild("Projet");
			// Without a Projet element the file is rejected, whether it is mono or multi.
			if (projet == null) 
				throw new Exception(Messages.getMessage("LecteurXMLMulti.1"));
				
			// On utilise ici la présence du tag {@code Reseaux} pour distinguer entre
			// mono et multi.
			final Element multi = projet.getChild("Reseaux");
			// The presence of Reseaux alone decides the format. An empty Reseaux still counts as
			// MULTI and is then rejected by the loader for having no Reseau child.
			final ProjectKind kind = (multi != null) ? ProjectKind.MULTI: ProjectKind.MONO;
			
			if (kind.equals(ProjectKind.MONO)) {
				project = this.readMonoProject();
				
			} else if (kind.equals(ProjectKind.MULTI)) {
				MultiProjectLoader loader = new MultiProjectLoader(this.formatter);
				// The loader receives the document root and locates Projet itself.
				project = loader.loadMultiProject(this.root);
			}
			
		} catch (Exception e) {
			// Every failure, including the missing Projet, is replaced by a new Exception whose
			// message joins two fixed lines with the cause's message. The original exception type
			// and stack trace are not kept.
			throw sneakyThrow(new Exception(Messages.getMessage("LecteurXML.6") // $NON-NLS-1$
					+ "\n" + Messages.getMessage("LecteurXML.7") + "\n" //$NON-NLS-1$
					+ e.getMessage()));
		}
		
		return project;
	}

	/**
	 * Rethrows the specified throwable without declaring it.
	 * @param thrown The throwable to rethrow.
	 * @return Never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The unchecked cast to T lets a checked exception escape without a throws clause. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
