package galdabex;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import org.jdom.Element;

/** lit tout ou partie de la structure d'un projet. */
public class ProjetReader extends XmlReader {

	/** un lecteur de grandeurs */
	private GrandeurSetReader grandeurReader;

	/** un lecteur de lots de troncons */
	private LotTronconsReader lotTronconsReader;

	/**
	 * map des lots de troncons par leur reference; utilises pour fabriquer les
	 * environnements.
	 */
	private Map lotTronconsByRef;

	/** un lecteur de lots de casses. */
	private LotCassesReader lotCassesReader;

	/**
	 * map des lots de casses par leur reference; utilises pour fabriquer les
	 * environnements.
	 */
	private Map lotCassesByRef;

	/** un lecteur d'environnements. */
	private EnvironnementReader environnementReader;

	/**
	 * map des troncons par leur reference; utilises pour fabriquer le contenu
	 * des lots.
	 */
	private Map tronconsByRef;

	/**
	 * map des casses par leur identiant, suivi de - puis son rank; Cherchees
	 * par les lecteurs de lots de casses.
	 */
	private Map cassesByKey;

	/** constructeur */
	public ProjetReader(final ValueFormatter formatPair) {
		// Only the quantity reader is built here; the others are built by the read methods, which
		// need maps filled by earlier steps.
		super( formatPair );
		this.grandeurReader = new GrandeurSetReader( formatPair );
	}

	/** le cadre <Projet> */
	protected static Element childProjet( final Element root ) throws Exception {
		// Projet must be a direct child of the root.
		final Element element = root.getChild( "Projet" );
		if( element == null ) { throw new Exception( Messages.get( "XMLReaderProjet.0" ) ); }
		return element;
	}

	/** le groupe des grandeurs partagees */
	protected final GrandeurSet readGrandeursTroncon( final Element element ) throws Exception {
		final Element cadre = element.getChild( "CovariablesTroncon" );
		if( cadre == null ) { throw new Exception( Messages.get( "XMLReaderProjet.1" ) ); }
		// The same reader serves both blocks; each call returns its own GrandeurSet.
		return this.grandeurReader.readGrandeurs( cadre );
	}

	/** le groupe des grandeurs partagees */
	protected final GrandeurSet readGrandeursCasse( final Element element ) throws Exception {
		final Element cadre = element.getChild( "DonneesCasse" );
		if( cadre == null ) { throw new Exception( Messages.get( "XMLReaderProjet.2" ) ); }
		return this.grandeurReader.readGrandeurs( cadre );
	}

	/** lit la liste des troncons du projet. le cadre est <Troncons> */
	protected final Collection readTroncons( final Element element, final GrandeurSet grandeursTroncon, final GrandeurSet grandeursCasse )
			throws Exception {
		final Element cadre = element.getChild( "Troncons" );
		if( cadre == null ) { throw new Exception( Messages.get( "XMLReaderProjet.3" ) ); }
		// Sections use their own quantities; their observations are read with the breakage
		// quantities.
		final TronconXmlReader lecteurTroncon = new TronconXmlReader( grandeursTroncon, formatPair );
		// on a besoin du lecteur de casse pour lire les observations des
		// troncons
		lecteurTroncon.setCasseReader( new CasseReader( grandeursCasse, formatPair ) );
		// le resultat est une liste des troncons, et plus a la fin il faudra
		// les indexer pour les lots cassesByKey
		final Collection result = new LinkedList();
		for( final Iterator i = cadre.getChildren( "Tr" ).iterator(); i.hasNext(); ) {
			final Element element2 = (Element) i.next();
			result.add( lecteurTroncon.readTroncon( element2 ) );
		}
		// les troncons sont indexes par reference dans une map. C'est pour
		// permettre de retrouver ceux qui sont references dans la suite
		// (lots de troncons)
		this.tronconsByRef = AppHelpers.indexById( result );
		// on indexe aussi les casses
		indexCasses( result );
		return result;
	}

	/** lit la liste des lots de troncons du projet. le cadre est <LotsTroncons> */
	protected final Collection readLotsTroncons( final Element element ) throws Exception {
		final Element cadre = element.getChild( "LotsTroncons" );
		if( cadre == null ) { throw new Exception( Messages.get( "XMLReaderProjet.4" ) ); }
		// Needs tronconsByRef from readTroncons; called earlier, the reader gets null.
		this.lotTronconsReader = new LotTronconsReader( this.tronconsByRef, formatPair );
		this.lotTronconsByRef = new HashMap();
		final Collection result = new LinkedList();
		for( final Iterator i = cadre.getChildren( "LotTroncons" ).iterator(); i.hasNext(); ) {
			final Element element2 = (Element) i.next();
			final SectionLot lot = this.lotTronconsReader.readLotTroncons( element2 );
			// The id is read back just after each lot; a repeated id replaces the earlier lot in
			// the map, while both stay in the list.
			this.lotTronconsByRef.put( this.lotTronconsReader.id, lot );
			result.add( lot );
		}
		return result;
	}

	/** lit la liste des lots de casses du projet. le cadre est <LotsCasses> */
	protected final Collection readLotsCasses( final Element element ) throws Exception {
		final Element cadre = element.getChild( "LotsCasses" );
		if( cadre == null ) { throw new Exception( Messages.get( "XMLReaderProjet.5" ) ); }
		// Needs cassesByKey from readTroncons; called earlier, the reader gets null.
		this.lotCassesReader = new LotCassesReader( this.cassesByKey, formatPair );
		this.lotCassesByRef = new HashMap();
		final Collection result = new LinkedList();
		for( final Iterator i = cadre.getChildren( "LotCasses" ).iterator(); i.hasNext(); ) {
			final Element element2 = (Element) i.next();
			final CaseBatch lot = this.lotCassesReader.readLotCasses( element2 );
			// As for section lots, a repeated id keeps only the later lot in the map.
			this.lotCassesByRef.put( this.lotCassesReader.id, lot );
			result.add( lot );
		}
		return result;
	}

	/**
	 * lit la liste des environnements du projet. le cadre est <Environnements>
	 */
	protected final Collection readEnvironnements( final Element element, final GrandeurSet grandeursTroncon, final GrandeurSet grandeursCasse )
			throws Exception {
		final Element cadre = element.getChild( "Environnements" );
		if( cadre == null ) { throw new Exception( Messages.get( "XMLReaderProjet.6" ) ); }
		// Needs both lot maps, so both lot readers must have run first; otherwise null maps are
		// passed.
		this.environnementReader = new EnvironnementReader( this.lotTronconsByRef, this.lotCassesByRef, grandeursTroncon, grandeursCasse, formatPair );
		final Collection result = new LinkedList();
		for( final Iterator i = cadre.getChildren( "Environnement" ).iterator(); i.hasNext(); ) {
			final Element element2 = (Element) i.next();
			result.add( this.environnementReader.readEnvironnement( element2 ) );
		}
		return result;
	}

	/**
	 * index les casses et les stocke dans la map cassesByKey. l'identiant est
	 * compose de l'id par - puis du rank. a n'appeler qu'apres avoir fait
	 * readTroncons
	 */
	private void indexCasses( final Collection troncons ) {
		this.cassesByKey = new HashMap();
		for( final Iterator i = troncons.iterator(); i.hasNext(); ) {
			final Troncon tc = (Troncon) i.next();
			// Every item of a section must be an Observation, or the cast fails.
			for( final Iterator j = tc.getItems().iterator(); j.hasNext(); ) {
				final Observation casse = (Observation) j.next();
				// For a text id "C12" and value 3 the key is "C12-3"; a duplicate key keeps only
				// the later observation.
				this.cassesByKey.put( casse.getId() + '-' + casse.getValue(), casse );
			}
		}
	}

	/**
	 * quelques attributs sont communs a tous les projets.
	 */
	protected void readProjetAttributes( final ProjectInfo projet, final Element element ) throws Exception {
		projet.setName( readName( element ) );
		projet.setLocation( readComment( element ) );
		// DateCreation is required; the two import children below are optional and left unset when
		// absent.
		projet.setDate( readDate( "DateCreation", element ) );
		final Element elt = element.getChild( "ImportTroncons" );
		if( elt != null ) {
			projet.setReference( elt.getText() );
		}
		final Element elt2 = element.getChild( "ImportCasses" );
		if( elt2 != null ) {
			projet.setLabel( elt2.getText() );
		}
	}

}
