package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Cette classe est chargée d'afficher des messages internationalisés.
 */
public final class ActionMessages2 {
    /** Ressources localisées. */
    private final static ResourceBundle bundle = ResourceBundle.getBundle("fr.quadetia.casses.i18n.actions",
	    LocaleProvider.getLocale());

    /** Recherche le message associé à une clé.
	@param key une clé.
	@result le message associé ou la clé entourée de points d'exclamation.
     */
    public static String getMessage(String key) {
	try {
	    // The bundle is loaded once, with the locale in force when this class loads.
	    return bundle.getString(key);
	} catch (MissingResourceException ex) {
	    // A missing key yields "!key!" rather than an exception.
	    return "!" + key + "!";
	}
    }
}
