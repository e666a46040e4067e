package galdabex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Base des classes qui enregistrent un projet dans un fichier XML : une sous-classe construit
 * l'arbre du projet dans save() et le confie à saveElement.
 */
public abstract class CollectionUtil {

	/** Le fichier de sortie. */
	private File file;

	/** The formatter for dates and real numbers written in the file. */
	protected ValueFormatter formatter;

	/** Result of save(), null until the save has run. */
	private Boolean success;

	/**
	 * @param file The target file
	 * @param formatter The formatter for dates and real numbers.
	 */
	protected CollectionUtil(final File file, final ValueFormatter formatter) {
		this.file = file;
		this.formatter = formatter;
	}

	/**
	 * Construit l'arbre XML du projet et l'écrit dans le fichier.
	 * @return true if the file was written.
	 */
	public abstract boolean save();

	/**
	 * Writes the element as the root of a new UTF-8 document in the file, replacing its content.
	 * The raw format keeps every text exactly as it was set.
	 * @param root The root element of the project tree.
	 * @return true if the file was written, false on an output error.
	 */
	protected final boolean saveElement(final Element root) {
		try (OutputStream out = new FileOutputStream(this.file)) {
			new XMLOutputter(Format.getRawFormat()).output(new Document(root), out);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs the save on the first call, which is what the callers of computeResult rely on, and
	 * returns its result on every later call without writing again.
	 * @return true if the project was written.
	 */
	public final boolean isSuccess() {
		if (this.success == null) {
			this.success = Boolean.valueOf(save());
		}
		return this.success.booleanValue();
	}
}
