package galdabex;

import org.jdom.Element;

/**
 * Lecteur de la description XML d'un réseau.
 */
public final class NetworkReader extends XmlReader {
	
	/**
	 * Constructeur.
	 */
	public NetworkReader(final ValueFormatter formatter) {
		super(formatter);
	}
	
	/**
	 * Obtient le réseau représenté par l'élément DOM fourni.
	 * @param reseau Description XML du réseau.
	 * @return Le réseau correspondant. 
	 */
	protected Network readNetwork(final Element reseau) {
		try {
			final String key = reseau.getAttributeValue("IDR"); //$NON-NLS-1$
			// IDR is the only mandatory attribute. A missing DDE or DFE reaches parseDate as null.
			if (key == null) 
				throw new Exception(Messages.getMessage("XMLReaderReseau.0"));
			
			final String dde = reseau.getAttributeValue("DDE"); //$NON-NLS-1$
			final String dfe = reseau.getAttributeValue("DFE"); //$NON-NLS-1$
			Network result = new Network(key, this.formatPair.parseDate(dde), 
					this.formatPair.parseDate(dfe));
			// The element's comment is copied onto the network, so a save followed by a load keeps
			// it.
			result.setComment(this.readComment(reseau));
			// The title is the element's own text (NetworkWriter), absent when it was not set.
			if (reseau.getText().length() > 0)
				result.title = reseau.getText();
			return result;
			
		} catch (Exception e) {
			// Parse and validation exceptions are rethrown unchanged, without wrapping.
			throw sneakyThrow(e);
		}
	}

	/**
	 * Rethrows the specified throwable without declaring it.
	 * @param thrown The throwable to rethrow.
	 * @return Never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
