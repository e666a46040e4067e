/*
 * Looks up translated action labels in a resource bundle that is loaded once, when the class is
 * initialised, for the locale returned by LocaleProvider.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ActionMessages {

    private static final ResourceBundle bundle =
        ResourceBundle.getBundle(
            "fr.quadetia.communCassesCriticite.i18n.actions",
            LocaleProvider.getLocale());

    /**
     * Récupérer un message.
     * @param key code du message.
     * @return message traduit.
     */
    public static String getMessage(final String key)
    {
        try {
            return ActionMessages.bundle.getString(key);
        } catch (MissingResourceException excp) {
            // A missing key comes back as the key between exclamation marks, so the gap shows on
            // screen instead of throwing.
            return "!" + key + "!";
        }
    }
}
