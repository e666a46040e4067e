/*
 * Reads a qualitative magnitude: its Id and name, then the attributes common to all magnitudes,
 * then each Modalite child, which is added to it as a value. The same values are kept in the
 * modalites field, keyed by trimmed Id, for the caller to collect.
 */
package galdabex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/** une instance sert a lire les modalites d'une grandeur qualitative. */
public final class GrandeurQualitativeReader extends GrandeurReader {

	/**
	 * A new map is built on every readQualitative call, so it holds only the last magnitude's
	 * modalites and must be taken before the next read.
	 */
	Map modalites;

	public GrandeurQualitativeReader( final ValueFormatter formatPair ) {
		super( formatPair );
	}

	/** lit une grandeur qualitative */
	public final QualitativeQuantity readQualitative( final Element element ) throws Exception {
		final QualitativeQuantity quant = new QualitativeQuantity( readId( element ), readName( element ) );
		super.readGrandeurCommon( quant, element );
		modalites = new HashMap();
		final Element elementModalites = element.getChild( "Modalites" );
		if( elementModalites == null ) { throw new Exception( Messages.get( "XMLReaderGrandeurQualitative.0" ) ); }
		@SuppressWarnings( "unchecked" )
		final List currentModalites = elementModalites.getChildren( "Modalite" );
		for( final Iterator i = currentModalites.iterator(); i.hasNext(); ) {
			final Element collec4 = (Element) i.next();
			final String idModalite = collec4.getAttributeValue( "Id" );
			if( idModalite == null ) { throw new Exception( Messages.get( "XMLReaderGrandeurQualitative.1" ) ); }
			int rank;
			try {
				// The Id is also the value's rank. A non-numeric Id gets the same message as a
				// missing one.
				rank = Integer.parseInt( idModalite );
			} catch( final Exception ex ) {
				throw new Exception( Messages.get( "XMLReaderGrandeurQualitative.1" ) );
			}
			final String reference = collec4.getText();
			if( reference == null ) { throw new Exception( Messages.get( "XMLReaderGrandeurQualitative.2" ) ); }
			String label = reference;
			// The element text is the value reference. A LibelleModalite child, when present,
			// replaces it as the label.
			final Element eltLibelleModalite = collec4.getChild( "LibelleModalite" );
			if( eltLibelleModalite != null ) {
				label = eltLibelleModalite.getText();
			}
			final QualitativeValue qualValue = quant.addValue( reference.trim(), label.trim(), rank );
			modalites.put( idModalite.trim(), qualValue );
		}
		return quant;
	}

}
