/*
 * Looks up strings in a resource bundle loaded once for the application locale; a missing key
 * comes back wrapped in exclamation marks.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class CreationsBundle {
    private static final ResourceBundle bundle =
        ResourceBundle.getBundle("fr.quadetia.casses.i18n.creations", LocaleProvider.getLocale()); // NOI18N

    public static String lookup(String name) {
        try {
            return bundle.getString(name);
        } catch (MissingResourceException e) {
            return "!" + name + '!'; // NOI18N
        }
    }
}
