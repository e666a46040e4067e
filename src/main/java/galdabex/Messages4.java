package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classe d'accès au fichier de localisation.
 * 
 */
public final class Messages4
{
  /**
   * Fichier de localisation.
   */
  private static final ResourceBundle bundle =
      ResourceBundle.getBundle("fr.quadetia.casses.i18n.creationCovariable", LocaleProvider.getLocale());

  /**
   * Retourne l'entrée correspondant à la clé.
   * 
   * @param key
   *          clé
   * @return valeur
   */
  public static String getMessage(final String key)
  {
    try
    {
      return bundle.getString(key);
    }
    catch (MissingResourceException e)
    {
      // A missing key returns the key wrapped in '!' (for example "!Key.0!") instead of throwing.
      return '!' + key + '!';
    }
  }
}
