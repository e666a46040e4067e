package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Text manager.
 */
public final class TaskMessages {

  /**
   * Loaded once when the class initialises, using the locale current at that moment. A missing
   * bundle makes class initialisation fail.
   */
  static private final ResourceBundle bundle = ResourceBundle.getBundle(
                                                                        "fr.quadetia.casses.i18n.taches",
                                                                        LocaleProvider.getLocale());

  /**
   * Returns a translated message.
   * @param key the message key.
   * @return the translation.
   */
  static public String translate(String key) {
    try {
      return bundle.getString(key);
    } catch (MissingResourceException ignored) {
      // A missing key is shown as !key! instead of failing. For example, "x.1" gives "!x.1!".
      return '!' + key + '!';
    }
  }
}
