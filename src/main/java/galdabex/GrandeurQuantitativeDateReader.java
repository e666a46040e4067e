package galdabex;

import org.jdom.Element;

/** une instance de cette classe lit les informations relatives a une grandeur date */
public final class GrandeurQuantitativeDateReader extends GrandeurReader {

	public GrandeurQuantitativeDateReader( final ValueFormatter formatPair ) {
		super( formatPair );
	}

	/** lit une grandeur date */
	public final DateVariable readDate( final Element element ) throws Exception {
		final DateVariable date = new DateVariable( readId( element ), readName( element ) );
		super.readGrandeurCommon( date, element );
		final String complete = element.getAttributeValue("Completee");
		// Completee is required; as with Calculee, any text other than "true" in any case sets the
		// flag false.
		if( complete == null ) {
			throw new Exception( Messages.get( "XMLReaderGrandeurQuantitativeDate.0" ) );
		}
		date.setFlag(Boolean.valueOf(complete.trim()).booleanValue());
		return date;
	}

}
