package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * utilise par cheminementReader, elements de troncon et casse pour la gestion
 * des modalites
 */
public class IElementReader extends XmlReader {
	/**
	 * The set's own map, not a copy: quantity to a map of modality Id to value.
	 */
	private Map modalitesByGrandeur;
	private Collection grandeursQualitatives;
	private Collection grandeursQuantitatives;
	private Collection grandeursDates;

	public IElementReader( final GrandeurSet grandeurSet, final ValueFormatter formatPair ) {
		super( formatPair );
		modalitesByGrandeur = grandeurSet.modalitesByGrandeur;
		// déduit des grandeurs les qualitatives et quantitatives
		grandeursQualitatives = ObjectFilter.filter( grandeurSet.grandeurs.all(), QualitativeQuantity.class );
		grandeursQuantitatives = ObjectFilter.filter( grandeurSet.grandeurs.all(), DoubleVariable.class );
		grandeursDates = ObjectFilter.filter(grandeurSet.grandeurs.all(), DateVariable.class );
	}

	/** lit les valeurs des grandeurs d'un element, dans le cadre <VGS> */
	protected final void readIElement( final Registry registry, final Element element ) throws Exception {
		// r. element est le xml de l'objet
		// grandeurs element attendu pour VGS
		final Element elt = element.getChild( "VGS" );
		// VGS is required. Values go in M, Q, D order, so a failure leaves the registry holding
		// the values stored before it.
		if( elt == null ) { throw new Exception( Messages.get( "XMLReaderIElement.0" ) ); }
		readMValues( registry, elt );
		readQValues( registry, elt );
		readDValues(registry, elt);
	}

	/**
	 * Driven by the known quantities, not by the XML: M elements naming no quantity are ignored.
	 */
	private void readMValues( final Registry registry, final Element element ) throws Exception {
		@SuppressWarnings( "unchecked" )
		final List collec1 = element.getChildren( "M" );
		for( final Iterator i = grandeursQualitatives.iterator(); i.hasNext(); ) {
			final QualitativeQuantity grandeur = (QualitativeQuantity) i.next();
			final Element collec2 = findByRef( grandeur.getName(), collec1 );
			if( collec2 == null ) {
				// A missing value is allowed only for fixed quantities, which are skipped and keep
				// what the registry already holds.
				if( !grandeur.isFixed() ) {
					// on recupere un message se formatant avec des %s qu'on
					// remplace en passant le nom de la grandeur.
					throw new Exception( String.format( Messages.get( "XMLReaderIElement.1" ), grandeur.getName() ) );
				}
				continue;
			}
			final String modalite = collec2.getAttributeValue( "RefM" );
			if( modalite == null ) { throw new Exception( Messages.get( "XMLReaderIElement.2" ) ); }
			// Every qualitative quantity needs a modality map, as GrandeurSetReader always stores;
			// RefM is matched exactly, untrimmed, against trimmed keys.
			final QualitativeValue qualValue = (QualitativeValue) ((Map) modalitesByGrandeur.get( grandeur )).get( modalite );
			if( qualValue == null ) { throw new Exception( Messages.get( "XMLReaderIElement.3" ) ); }
			registry.putReading( qualValue, grandeur.getName() );
		}
	}

	/**
	 * Returns the first element whose RefG equals the reference, or null. An element without RefG
	 * met before a match aborts the read; those after it are never checked.
	 */
	private static Element findByRef( final String reference, final List xml ) throws Exception {
		for( final Iterator i = xml.iterator(); i.hasNext(); ) {
			final Element element = (Element) i.next();
			final String id = element.getAttributeValue( "RefG" );
			if( id == null ) { throw new Exception( Messages.get( "XMLReaderIElement.4" ) ); }
			if( reference.equals( id ) ) { return element; }
		}
		return null;
	}

	private void readQValues( final Registry registry, final Element element ) throws Exception {
		@SuppressWarnings( "unchecked" )
		final List collec1 = element.getChildren( "Q" );
		for( final Iterator i = grandeursQuantitatives.iterator(); i.hasNext(); ) {
			final DoubleVariable grandeur = (DoubleVariable) i.next();
			final Element collec2 = findByRef( grandeur.getName(), collec1 );
			if( collec2 == null ) {
				if( !grandeur.isFixed() ) {
					// on recupere un message se formatant avec des %s qu'on
					// remplace en passant le nom de la grandeur.
					throw new Exception( String.format( Messages.get( "XMLReaderIElement.5" ), grandeur.getName() ) );
				}
				continue;
			}
			// The text is parsed with the FormatPair, so its number format must match the file.
			final double valeur = formatPair.parseDouble( collec2.getText() ).doubleValue();
			grandeur.storeValue( valeur, registry );
		}
	}

	private void readDValues(final Registry registry, final Element element) throws Exception {
		@SuppressWarnings("unchecked")
		final List collec1 = element.getChildren("D");
		for (final Iterator i = grandeursDates.iterator(); i.hasNext();) {
			final DateVariable grandeur = (DateVariable) i.next();

			final Element collec2 = findByRef(grandeur.getName(), collec1);
			if (collec2 == null) {
				// Among fixed dates without a value, only the one named DHS gets a default; the
				// others store nothing.
				if (!grandeur.isFixed()) {
					// on recupere un message se formatant avec des %s qu'on
					// remplace en passant le nom de la grandeur.
					throw new Exception(String.format(Messages.get("XMLReaderIElement.6"), grandeur.getName()));
				}else if(grandeur.getName().compareTo("DHS")==0)
				{
					// une grandeur DHS absente prend une date lointaine
					Date future2= RangeBounds.FAR_FUTURE_DATE;
					final DateValue dateValue=new DateValue(future2);
					registry.putParameter(dateValue, grandeur.getName());
				}
				continue;
			}

			// Dates go through putParameter, unlike quantitative values, which the variable stores
			// itself.
			final Date valeur = formatPair.parseDate(collec2.getText());
			final DateValue dateValue = new DateValue(valeur);
			registry.putParameter(dateValue,  grandeur.getName());
		}
	}

}
