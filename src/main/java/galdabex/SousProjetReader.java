package galdabex;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

/** une instance permet de lire un sous-projet */
public final class SousProjetReader extends XmlReader {

	/**
	 * les grandeurs partagees par l'ensemble du projet. Certaines <Troncon>
	 * membres du sous-projet peuvent les utiliser.
	 */
	private GrandeurSet grandeurs;

	/**
	 * les grandeurs calculees predecentrement. elles peuvent etre utilisees par
	 * des sous-projets.
	 */
	private MagnitudeRegistry grandeursLx;

	/**
	 * les modalites de toutes les grandeurs qualitatives, partagees et
	 * locales.
	 */
	private Map grandeursMap;

	/**
	 * les troncons de sous projet indexes par leurs references, pour le
	 * lecteur de cheminements
	 */
	private Map sousProjetsByRef;

	/**
	 * la map des troncons du projet, par reference
	 */
	private Map tronconsByRef;

	/** un lecteur de <TronconSousProjet> */
	private SousProjetTronconReader tronconSousProjetReader;

	/** un lecteur de cheminement */
	private CheminementReader cheminementReader;

	/** un lecteur de grandeurs: il me permettra de lire les grandeurs locales */
	private GrandeurSetReader grandeurReader;

	/** constructeur  */
	public SousProjetReader( final GrandeurSet grandeurs, final MagnitudeRegistry grandeursLx, final Map tronconsByRef, final ValueFormatter formatPair ) {
		super( formatPair );

		this.grandeurs = grandeurs;
		this.grandeursLx = grandeursLx;
		this.tronconsByRef = tronconsByRef;

		this.grandeurReader=new GrandeurSetReader(formatPair);
	}

	/**
	 * lit un sous-projet.
	 */
	public final CalibrationContext readSousProjet( final Element element ) throws Exception {
		// Analysis period from DDPO and DFPO, both required; the validation period is optional.
		final String name = readName( element );
		final Date start = readDate( "DDPO", element );
		final Date end = readDate( "DFPO", element );
		final DateInterval periodeAnalyse = new DateInterval( start, end );
		final DateInterval periodeV = readPeriodV( element );
		// recupere les parametres locaux
		Element elementLoc = element.getChild( "CovariablesTronconLocales" );
		if(elementLoc==null)
			throw new Exception( Messages.get( "XMLReaderSousProjet.1" ) );
		GrandeurSet paramLoc = this.grandeurReader.readGrandeurs( elementLoc );
		// cree la map des modalites: celles du projet, puis celles des
		// grandeurs locales
		this.grandeursMap = new HashMap();
		// Project modalities first, then local ones; keys are quantity objects, so a local entry
		// replaces a shared one only for the same object.
		this.grandeursMap.putAll( this.grandeurs.modalitesByGrandeur );
		this.grandeursMap.putAll( paramLoc.modalitesByGrandeur );
		// Must run before readCheminements: it builds sousProjetsByRef, which the path reader is
		// given.
		final Collection tcsp = readTronconsSp( element,paramLoc,periodeAnalyse,periodeV);
		// les cheminements retrouvent les troncons de sous-projet indexes
		// ci-dessus
		final Collection cheminements = readCheminements( element, paramLoc, periodeAnalyse.getEnd() );

		final CalibrationContext result =
			new CalibrationContext( name, periodeAnalyse, periodeV, this.grandeurs.grandeurs, paramLoc.grandeurs, this.grandeursLx, tcsp, cheminements );
		result.setComment( readComment( element ) );
		return result;
	}

	private Collection readTronconsSp( final Element element,final GrandeurSet paramLoc,final DateInterval periodeAnalyse,final DateInterval periodeV) throws Exception {
		// A new reader per subproject, bound to its local quantities; both periods are set before
		// any section is read.
		this.tronconSousProjetReader = new SousProjetTronconReader( this.tronconsByRef, paramLoc, formatPair );
		this.tronconSousProjetReader.observation = periodeAnalyse;
		this.tronconSousProjetReader.previsionObserve = periodeV;
		final Element elementSousProjet = element.getChild( "TronconsSousProjet" );
		if( elementSousProjet == null ) { throw new Exception( Messages.get( "XMLReaderSousProjet.0" ) ); }
		final Collection result = new LinkedList();
		@SuppressWarnings( "unchecked" )
		final List collec = elementSousProjet.getChildren( "TrSP" );
		for( final Iterator i = collec.iterator(); i.hasNext(); ) {
			final Element elt = (Element) i.next();
			result.add( this.tronconSousProjetReader.readSousProjet( elt ) );
		}
		// index pour le lecteur de cheminements
		this.sousProjetsByRef = new HashMap();
		for( final Iterator i = result.iterator(); i.hasNext(); ) {
			final TronconSousProjet sp = (TronconSousProjet) i.next();
			// Indexed by section id; a repeated id keeps only the later section.
			this.sousProjetsByRef.put( sp.getName(), sp );
		}
		return result;
	}

	private Collection readCheminements( final Element element, final GrandeurSet paramLoc, final Date periodeAnalyseEnd ) throws Exception {
		final Element elementCheminements = element.getChild( "Cheminements" );
		if( elementCheminements == null ) { throw new Exception( Messages.get( "XMLReaderSousProjet.2" ) ); }
		// on prepare les parametres de simulation
		final MagnitudeRegistry parameters = new MagnitudeRegistry();
		parameters.addAllFrom( this.grandeurs.grandeurs );
		parameters.addAllFrom( paramLoc.grandeurs );
		// Paths are read against the end of the analysis period.
		this.cheminementReader = new CheminementReader( this.sousProjetsByRef, parameters, this.grandeursMap, periodeAnalyseEnd, formatPair );

		final Collection result = new LinkedList();
		@SuppressWarnings( "unchecked" )
		final List liste = elementCheminements.getChildren( "Cheminement" );
		for( final Iterator i = liste.iterator(); i.hasNext(); ) {
			final Element element2 = (Element) i.next();
			result.add( this.cheminementReader.readCheminement( element2 ) );
		}
		return result;
	}

	/**
	 * Any failure, whether a missing or a badly written DDPV or DFPV, yields null, so the two
	 * cases cannot be told apart.
	 */
	private DateInterval readPeriodV( final Element element ) {
		try {
			final Date start = readDate( "DDPV", element );
			final Date end = readDate( "DFPV", element );
			return new DateInterval( start, end );
		} catch( final Exception e ) {
			return null;
		}
	}
}
