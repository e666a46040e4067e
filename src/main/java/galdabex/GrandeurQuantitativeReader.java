package galdabex;

import org.jdom.Element;

/** une instance de cette classe lit les informations relatives a une grandeur */
public final class GrandeurQuantitativeReader extends GrandeurReader {

	public GrandeurQuantitativeReader( final ValueFormatter formatPair ) {
		super( formatPair );
	}

	/** lit une grandeur quantitative */
	public final DoubleVariable readQuantitative( final Element element ) throws Exception {
		// Unite is optional: absent gives null, present is trimmed. readGrandeurCommon runs
		// afterwards on the built object.
		final DoubleVariable quant = new DoubleVariable( readId( element ), readName( element ), element.getAttributeValue( "Unite" ) == null ? null
				: element.getAttributeValue( "Unite" ).trim() );
		super.readGrandeurCommon( quant, element );
		return quant;
	}

}
