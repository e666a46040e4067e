package galdabex;

import java.util.Iterator;

import org.jdom.Element;

/**
 * Reads one block of quantities. The sub-readers are reused across calls, and the qualitative
 * reader's modality map is overwritten by each quantity it reads.
 */
public final class GrandeurSetReader extends XmlReader {

	/**
	 * lecteur de grandeurs qualitatives. Il est la afin de pouvoir recuperer le
	 * contenu utile (ses modalites) apres lecture, en vue de leur decodage dans
	 * les choix.
	 */
	private GrandeurQualitativeReader qualitativeReader;

	/** lecteur de grandeurs quantitatives. */
	private GrandeurQuantitativeReader quantitativeReader;

	/** lecteur de grandeurs dates. */
	private GrandeurQuantitativeDateReader dateReader;

	public GrandeurSetReader( final ValueFormatter formatPair ) {
		super( formatPair );
		this.qualitativeReader = new GrandeurQualitativeReader( formatPair );
		this.quantitativeReader = new GrandeurQuantitativeReader( formatPair );
		this.dateReader=new GrandeurQuantitativeDateReader(formatPair);
	}

	/** lit les grandeurs partagees */
	public final GrandeurSet readGrandeurs( final Element element ) throws Exception {
		final GrandeurSet result = new GrandeurSet();
		// Qualitatives, then quantitatives, then dates, whatever their order in the document;
		// children with other names are ignored.
		for( final Iterator i = element.getChildren( "GrandeurQualitative" ).iterator(); i.hasNext(); ) {
			final QualitativeQuantity magnitude = qualitativeReader.readQualitative( (Element) i.next() );
			result.grandeurs.register( magnitude );
			// Must be taken now: the next readQualitative replaces this map. Keyed by the quantity
			// object.
			result.modalitesByGrandeur.put( magnitude, qualitativeReader.modalites );
		}
		for( final Iterator i = element.getChildren( "GrandeurQuantitative" ).iterator(); i.hasNext(); ) {
			final DoubleVariable magnitude = quantitativeReader.readQuantitative( (Element) i.next() );
			result.grandeurs.register( magnitude );
		}
		for( final Iterator i = element.getChildren( "GrandeurDate" ).iterator(); i.hasNext(); ) {
			final DateVariable magnitude = dateReader.readDate( (Element) i.next() );
			result.grandeurs.register( magnitude );
		}
		return result;
	}

}
