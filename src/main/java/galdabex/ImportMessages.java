/*
 * Returns translated import messages, such as the CSV filter description, from a bundle loaded
 * once in LocaleProvider's locale at class initialisation.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ImportMessages {

    private static final ResourceBundle bundle =
        ResourceBundle.getBundle("fr.quadetia.communCassesCriticite.i18n.import",
            LocaleProvider.getLocale());

    /**
     * Récupérer un message.
     * @param key code du message.
     * @return message traduit.
     */
    public static String getMessage(final String key)
    {
        try {
            return ImportMessages.bundle.getString(key);
        } catch (MissingResourceException excp) {
            // Missing keys come back as "!key!" so the untranslated entry stands out.
            return "!" + key + "!";
        }
    }
}
