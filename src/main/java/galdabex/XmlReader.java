package galdabex;

import java.util.Date;

import org.jdom.Element;

/**
 * Base des lecteurs du fichier projet (XML format pivot v1), pendant d'ElementWriter : garde le
 * format des dates et des nombres du document et lit les attributs et les enfants communs
 * (Titre, Commentaire) de ses éléments. Un attribut demandé qui manque ou qui est mal écrit fait
 * échouer la lecture.
 */
public abstract class XmlReader {

	/** Le format des dates et des nombres du document lu. */
	protected ValueFormatter formatPair;

	/**
	 * @param formatPair le format des dates et des nombres du document
	 */
	protected XmlReader( final ValueFormatter formatPair ) {
		this.formatPair = formatPair;
	}

	/**
	 * lit l'etiquette Id, sans ses blancs. Environnement et Cheminement sont ecrits sans Id : leur
	 * identifiant est alors leur nom, dans le Titre.
	 */
	protected static String readId( final Element element ) throws Exception {
		final String id = element.getAttributeValue( "Id" );
		return id == null ? readName( element ) : id.trim();
	}

	/** le texte de l'enfant <Titre>, ou null s'il n'y en a pas (ElementWriter.addTitle) */
	protected static String readName( final Element element ) {
		final Element titre = element.getChild( "Titre" );
		return titre == null ? null : titre.getText();
	}

	/** le texte de l'enfant <Commentaire>, ou null s'il n'y en a pas (ElementWriter.addComment) */
	protected static String readComment( final Element element ) {
		final Element commentaire = element.getChild( "Commentaire" );
		return commentaire == null ? null : commentaire.getText();
	}

	/** la valeur de l'attribut, qui doit etre present */
	protected static String readString( final String attribute, final Element element ) throws Exception {
		final String value = element.getAttributeValue( attribute );
		if( value == null ) {
			throw new Exception( String.format( Messages.get( "XMLReader.0" ), attribute, element.getName() ) );
		}
		return value;
	}

	/** un booleen ecrit par String.valueOf : toute autre valeur que true (sans casse) donne false */
	protected static boolean readBoolean( final String attribute, final Element element ) throws Exception {
		return Boolean.valueOf( readString( attribute, element ).trim() ).booleanValue();
	}

	/** un entier ecrit par String.valueOf */
	protected static int readInt( final String attribute, final Element element ) throws Exception {
		return Integer.parseInt( readString( attribute, element ).trim() );
	}

	/** un nombre ecrit dans le format du document */
	protected final double readDouble( final String attribute, final Element element ) throws Exception {
		return formatPair.parseDouble( readString( attribute, element ) ).doubleValue();
	}

	/** une date ecrite dans le format du document */
	protected final Date readDate( final String attribute, final Element element ) throws Exception {
		return formatPair.parseDate( readString( attribute, element ) );
	}

}
