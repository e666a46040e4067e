package galdabex;

import org.jdom.Element;

/**
 * Ecrivain de rÈf grandeur XML format pivot v1
 */
public class GrandeurRefWriter extends ElementWriter {

    /**
     @param context le format de données actuel
    */
    public GrandeurRefWriter(ValueFormatter context) {
        super( context );
    }

    /**
     @param cond la condition qu'on veut sauver
     @param el l'Ètlement dans lequel sauver cette condition
    */
    public static void setGrandeurRef( Condition cond, Element el ) {
        // The magnitude's name is the reference written, so cond must have a magnitude.
        Magnitude grdx = cond.getMagnitude();
        el.setAttribute("RefG", grdx.getName());
    }
}
