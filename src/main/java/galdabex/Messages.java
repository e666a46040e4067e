package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages
{
  /**
   * Loaded once, when the class loads, with the locale from LocaleProvider.
   */
  private final static ResourceBundle bundle = ResourceBundle
      .getBundle("fr.quadetia.casses.i18n.edition", LocaleProvider.getLocale());

  /**
   * Renvoie un message internationalise d'apres sa cle.
   * 
   * @param key
   * @return le message
   */
  public static String getMessage(final String key)
  {
    try
    {
      return bundle.getString(key);
    }
    catch (MissingResourceException ex)
    {
      // A missing key yields "!key!", e.g. "!JDialogEditionProjet.0!", instead of throwing.
      return '!' + key + '!';
    }
    
  }

  /** The XML readers ask their messages under this name. */
  public static String get(final String key)
  {
    return getMessage(key);
  }

  public static String lookup(final String key)
  {
    return getMessage(key);
  }

  /** Message of a calage whose Estim child is missing. */
  public static String getErrorMessage()
  {
    return getMessage("XMLReaderEstim.1");
  }

  /** The task panels' keys, asked of this class, are served by TaskMessages. */
  public static String translate(final String key)
  {
    return TaskMessages.translate(key);
  }
}
