package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Text manager.
 */
public final class UiMessages {

  /**
   * Loaded once when the class initialises, using the locale current at that moment.
   */
  static private final ResourceBundle bundle = ResourceBundle.getBundle(
                                                                        "fr.quadetia.casses.i18n.ihm",
                                                                        LocaleProvider.getLocale());

  /**
   * Returns a message.
   * @param key message key.
   * @return the translated text.
   */
  static public String translate(String key) {
    try {
      return bundle.getString(key);
    } catch (MissingResourceException ignored) {
      // A missing key is shown as !key! instead of throwing.
      return '!' + key + '!';
    }
  }
}
