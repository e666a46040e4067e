package galdabex;

import java.util.Date;

import org.jdom.Element;

/**
 * La tâche de cette classe est de s'occuper de l'écriture de l'information relative à la
 * description d'un site réseau.
 */
public final class NetworkWriter extends ElementWriter {

	/**
	 * Constructeur.
	 */
	public NetworkWriter(final ValueFormatter formatter) {
		super(formatter);
	}
	
	/**
	 * Ecrit la description du site réseau fourni.
	 * @param network The network object to print as XML element.
	 * @return Description XML du réseau.
	 */
	public Element writeNetwork(final Network network) {
		Element e = new Element("Reseau");
		// IDR is always written because the reader rejects a Reseau element without it.
		e.setAttribute("IDR", network.getKey());		

		Date from = network.getStart();
		// Null dates are omitted rather than written empty, so they come back as missing
		// attributes when the file is read.
		if (from != null) 
			e.setAttribute("DDE", formatDate(from));
		
		Date to = network.getEnd();
		if (to != null) 
			e.setAttribute("DFE", formatDate(to));
		
		if (network.title != null) 
			e.setText(network.title);
		
		if (network.getComment() != null) 
			this.addComment(network.getComment(), e);
		
		return e;
	}
		
}
