/*
 * Looks up messages in a resource bundle loaded once, for the locale from LocaleProvider. A
 * missing key does not throw; it yields the key between exclamation marks.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class MetierMessages {

    private static final ResourceBundle bundle = ResourceBundle
        .getBundle("fr.quadetia.casses.i18n.metier", LocaleProvider.getLocale());

    public static String getMessage(String key) {
        try {
            return bundle.getString(key);
        }
        catch (MissingResourceException e) {
            // Example: key "Calage.9" absent from the bundle gives "!Calage.9!".
            return new StringBuilder("!").append(key).append('!').toString();
        }
    }

    public static String getTitre() {
        return getMessage("TITRE");
    }

    public static String getCommentaire() {
        return getMessage("COMMENTAIRE");
    }

}
