/*
 * Reads a forecast element. It reads the name and the DDPP–DFPP period, reads each TrPrev child
 * through a PrevisionObserveReader built for that period, then reads the Calculee flag and the
 * comment.
 */
package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class PrevisionReader extends XmlReader {
	Map references;
	/**
	 * Replaced on every readPrevision call, so readTrPrevs works with the period of the forecast
	 * being read. It stays null until the first readPrevision call.
	 */
	PrevisionObserveReader trPrevReader;

	public PrevisionReader(Map references, final ValueFormatter formatPair) {
		super(formatPair);
		this.references = references;
	}

	/** lit une prevision. */
	public Prevision readPrevision(final Element element) throws Exception {
		final String name = readName(element);
		final DateInterval period = readPeriod( element );
		// This must precede the constructor call below, because readTrPrevs runs as one of its
		// arguments.
		trPrevReader = new PrevisionObserveReader(period, references, formatPair);
		final Prevision prevision = new Prevision(
				name,
				readTrPrevs(element),
				period,
				readBoolean("Calculee", element));
		prevision.setComment( readComment( element ) );
		return prevision;
	}

	/**
	 * lit les troncons de prevision. le cadre est <TronconsPrevision>
	 */
	protected Collection readTrPrevs(final Element xmlSpezieller) throws Exception {
		final Element element = xmlSpezieller.getChild("TronconsPrevision");
		if (element == null) {
			throw new Exception(Messages.get("XMLReaderPrevision.0"));
		}
		@SuppressWarnings("unchecked")
		final List resultatSousProjets = element.getChildren("TrPrev");
		final Collection result = new LinkedList();
		for (final Iterator i = resultatSousProjets.iterator(); i.hasNext();)
		{
			// Each TrPrev is read in document order. No children give an empty collection, while a
			// missing TronconsPrevision frame throws.
			result.add (this.trPrevReader.readObserve((Element) i.next()));
		}
		return result;
	}

	protected final DateInterval readPeriod( final Element element ) throws Exception {
		final Date start = readDate( "DDPP", element );
		final Date end = readDate( "DFPP", element );
		return new DateInterval( start, end );
	}

}
