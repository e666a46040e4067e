/*
 * Base reader for calibration covariates. Its static readRef returns an element's RefG attribute
 * and, when the attribute is missing, throws an exception carrying a message, passed on unchecked
 * through rethrow.
 */
package galdabex;

import org.jdom.Element;

public class CovariableReader extends XmlReader {
	public CovariableReader(ValueFormatter formatter) {
		super(formatter);
	}

	public static String readRef(Element calageElem) {
		try {
			String ref = calageElem.getAttributeValue("RefG");
			if (ref == null)
				throw new Exception(
					Messages.getMessage("XMLReaderCalageCovariable.0"));
			return ref;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Lets checked exceptions pass without a throws clause
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
