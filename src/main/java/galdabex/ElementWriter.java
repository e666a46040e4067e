package galdabex;

import java.util.Date;

import org.jdom.Element;

/**
 * Ecrivain XML format pivot v1
 */
public class ElementWriter {

    // le format de données actuel
    private ValueFormatter context;

    /**
     @param context le format de données actuel
    */
    public ElementWriter(ValueFormatter context) {
        // All dates and numbers written go through this format pair, so the output matches the
        // reader configured with the same pair.
        this.context = context;
    }

    /**
     @param d la date à  formatter
     @return une chaine représentant le format décrit par le context
    */
    protected final String formatDate(Date d) {
        return context.getDateFormatter().formatDate(d);
    }

    /**
     @param d le double à  formatter
     @return une chaine représentant le format décrit par le context
    */
    protected final String formatDouble(double d) {
        // Boxed because the number formatter takes a Double, not a primitive.
        return context.getNumberFormatter().formatDouble(Double.valueOf(d));
    }

    /**
     @return le formatteur de dates du contexte
    */
    public final DateFormatter getDateFormatter() {
        return context.getDateFormatter();
    }

    /**
     @return le formatteur de nombres du contexte
    */
    public final NumberFormatter getNumberFormatter() {
        return context.getNumberFormatter();
    }

    /**
     ajoute le titre comme dernier enfant de hdr.
     @param title le titre a ajouter
     @param hdr le header
    */
    public static void addTitle( String title, Element hdr ) {
        // A null title writes nothing. An empty string still adds an empty Titre element.
        if( title == null )
            return;
        Element titreE = new Element("Titre");
        titreE.setText( title );
        hdr.addContent( titreE );
    }

    /**
     ajoute le commentaire comme dernier enfant de hdr.
     @param comment comment a ajouter
     @param hdr l'√©l√©ment
    */
    public static void addComment( String comment, Element hdr ) {
        // A null comment writes nothing. A whitespace-only comment still adds a Commentaire
        // element, holding whatever trimToNull returns.
        if( comment == null )
            return;
        Element commentE = new Element("Commentaire");
        commentE.setText( AppHelpers.trimToNull( comment ) );
        hdr.addContent( commentE );
    }

    /**
     * Replaces any existing attribute of the same name on e.
     */
    public final void setDateAttribute(Date d, Element e, String attr) {
        e.setAttribute(attr, formatDate(d));
    }

    /**
     @return le contexte format de donnÈes associÈ
    */
    public final ValueFormatter getContext() {
        return context;
    }
}
