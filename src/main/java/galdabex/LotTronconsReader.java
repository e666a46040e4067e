package galdabex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/**
 * Builds a SectionLot from a LotTroncons element. It records the Id, then resolves each RefTr
 * against the given section map, which must be filled beforehand.
 */
public final class LotTronconsReader extends LotReader {

	private Map troncons;

	public LotTronconsReader( final Map troncons, final ValueFormatter formatPair ) {
		super( formatPair );

		this.troncons = troncons;
	}

	public final SectionLot readLotTroncons( final Element element ) throws Exception {
		readLotId( element );
		// The Id is stored first so the caller can index this batch by it. The arguments are
		// evaluated left to right, so the references are resolved last.
		return new SectionLot( readName( element ), readString( "Signature", element ), readComment( element ), readTronconRefs( element ) );
	}

	private Collection readTronconRefs( final Element element ) throws Exception {
		final Element elementTroncons = element.getChild( "RefsTroncon" );
		if( elementTroncons == null ) { throw new Exception( Messages.get( "XMLReaderLotTroncons.0" ) ); }
		@SuppressWarnings( "unchecked" )
		final List liste = elementTroncons.getChildren( "RefTr" );
		final Collection result = new LinkedList();
		for( final Iterator i = liste.iterator(); i.hasNext(); ) {
			final Element element2 = (Element) i.next();
			final String reference = element2.getAttributeValue( "RefT" );
			if( reference == null ) { throw new Exception( Messages.get( "XMLReaderLotTroncons.1" ) ); }
			// A RefT with no matching section aborts the whole batch instead of being dropped.
			// Found sections keep the order of the RefTr children.
			final Troncon tronc = (Troncon) troncons.get( reference );
			if( tronc == null ) {
				throw new Exception( Messages.get( "XMLReaderLotTroncons.2" ) );
			}
			result.add( tronc );
		}
		return result;
	}

}
