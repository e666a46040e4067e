/*
 * Builds a CaseBatch from a LotCasses element. It first records the Id, then resolves each
 * RefCasse against the given observation map, which must already be filled.
 */
package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public final class LotCassesReader extends LotReader {

	private Map casses;

	public LotCassesReader( final Map casses, final ValueFormatter formatPair ) {
		super( formatPair );

		this.casses = casses;
	}

	public final CaseBatch readLotCasses( final Element element ) throws Exception {
		readLotId( element );
		// readLotId runs first, so the id field names this batch when the caller indexes the
		// result. The arguments are evaluated left to right, so the references are resolved last.
		return new CaseBatch( readName( element ), readString( "Signature", element ), readComment( element ), readCasseRefs( element ) );
	}

	private Collection readCasseRefs( final Element element ) throws Exception {
		final Element elementCasses = element.getChild( "RefsCasse" );
		if( elementCasses == null ) { throw new Exception( Messages.get( "XMLReaderLotCasses.0" ) ); }
		@SuppressWarnings( "unchecked" )
		final List liste = elementCasses.getChildren( "RefCasse" );
		final Collection result = new LinkedList();
		for( final Iterator i = liste.iterator(); i.hasNext(); ) {
			final Element element2 = (Element) i.next();
			final String reference = element2.getAttributeValue( "RefC" );
			if( reference == null ) { throw new Exception( Messages.get( "XMLReaderLotCasses.1" ) ); }
			// Every reference must match a known observation. One unknown key aborts the whole
			// batch rather than being skipped, and the kept order follows the RefCasse children.
			final Observation casse = (Observation) casses.get( reference );
			if( casse == null ) {
				throw new Exception( Messages.get( "XMLReaderLotCasses.2" ) );
			}
			result.add( casse );
		}
		return result;
	}
}
