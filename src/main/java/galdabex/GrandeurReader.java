/*
 * Base of the magnitude readers. Subclasses call its Id lookup, then readGrandeurCommon on the
 * magnitude they have just built.
 */
package galdabex;

import org.jdom.Element;

public class GrandeurReader extends XmlReader {

	public GrandeurReader( ValueFormatter formatPair ) {
		super( formatPair );
	}

	/** lit les caracteristiques communes a toutes les grandeurs */
	protected final void readGrandeurCommon( final Magnitude magnitude, final Element element ) throws Exception {
		final String calcul = element.getAttributeValue( "Calculee" );
		if( calcul == null ) { throw new Exception( Messages.get( "XMLReaderGrandeur.0" ) ); }
		// Calculee is required. Boolean.valueOf yields true only for "true" in any letter case, so
		// any other text means false.
		magnitude.setEditable( Boolean.valueOf( calcul.trim() ).booleanValue() );
		final Element eltType = element.getChild( "TypeCreation" );
		// Missing TypeCreation or DetailCreation children set null.
		magnitude.setComment( eltType == null ? null : eltType.getText() );
		final Element eltDetail = element.getChild( "DetailCreation" );
		magnitude.setUnit( eltDetail == null ? null : eltDetail.getText() );
	}

	/** lit l'etiquette Id */
	protected static String readId( final Element element ) throws Exception {
		final String result = element.getAttributeValue( "Id" );
		// A missing Id aborts the read. A present one is returned trimmed.
		if( result == null ) { throw new Exception( Messages.get( "XMLReaderGrandeur.1" ) ); }
		return result.trim();
	}

}
