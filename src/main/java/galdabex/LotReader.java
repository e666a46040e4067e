/*
 * Base of the batch readers. readLotId stores the Id in the id field, which callers read after
 * each batch to index it.
 */
package galdabex;

import org.jdom.Element;

public class LotReader extends XmlReader {

	/** l'identifiant du lot lu */
	protected String id;

	public LotReader( final ValueFormatter formatPair ) {
		super( formatPair );
	}

	/** lit l'etiquette Id */
	protected final void readLotId( final Element element ) throws Exception {
		this.id = element.getAttributeValue( "Id" );
		if( id == null ) { throw new Exception( Messages.get( "XMLReaderLotIElements.0" ) ); }
	}

}
