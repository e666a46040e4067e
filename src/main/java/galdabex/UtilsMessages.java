package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Cette classe est chargée d'afficher des messages internationalisés pour le
    code des classes utilitaires.
*/
public final class UtilsMessages {
    /** Ressources localisées. */
    private final static ResourceBundle bundle = ResourceBundle.getBundle("fr.quadetia.communCassesCriticite.i18n.utils",
            LocaleProvider.getLocale());

    /** Recherche le message associé à une clé.
	@param key une clé.
	@result le message associé ou la clé entourée de points d'exclamation.
     */
    public static String getMessage(String key) {
	try {
	    // The bundle is loaded once, with the locale current at class loading. A later setLanguage
	    // does not change it.
	    return bundle.getString(key);
	} catch (MissingResourceException ex) {
	    // A missing key gives the key between exclamation marks, e.g. "!Dates.3!", instead of an
	    // exception.
	    return "!" + key + "!";
	}
    }
}
