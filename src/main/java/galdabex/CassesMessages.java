/*
 * Serves translated utility messages from a resource bundle loaded once, in LocaleProvider's
 * locale, when the class is first used.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class CassesMessages {

    private static final ResourceBundle bundle =
        ResourceBundle.getBundle("fr.quadetia.casses.i18n.utils",
            LocaleProvider.getLocale());

    /**
     * Récupérer un message.
     * @param key code du message.
     * @return message traduit.
     */
    public static String getMessage(final String key)
    {
        try {
            return CassesMessages.bundle.getString(key);
        } catch (MissingResourceException excp) {
            // An absent key returns "!key!" instead of throwing, so the untranslated entry is
            // visible where it is displayed.
            return "!" + key + "!";
        }
    }
}
