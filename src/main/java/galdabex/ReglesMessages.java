/*
 * Message lookup for the exception text raised by the model classes, from a bundle loaded once for
 * the LocaleProvider locale. An unknown key returns "!key!" instead of throwing.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ReglesMessages {

    private static final ResourceBundle bundle = ResourceBundle
        .getBundle("fr.quadetia.casses.i18n.regles", LocaleProvider.getLocale());

    public static String getMessage(String key) {
        try {
            return bundle.getString(key);
        }
        catch (MissingResourceException e) {
            return new StringBuilder("!").append(key).append('!').toString();
        }
    }

    public static String getTitreInvalide() {
        return getMessage("TITRE_INVALIDE");
    }

}
