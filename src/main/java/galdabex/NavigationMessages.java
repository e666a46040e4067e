package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Classe qui gere les messages de navigation.
 */
public final class NavigationMessages {
  /**
   * Bundle courant.
   */
  private static final ResourceBundle bundle = ResourceBundle.getBundle("fr.quadetia.casses.i18n.navigation",
                                                                        LocaleProvider.getLocale());

  /**
   * Retourne un message traduit dans la locale courante.
   *
   * @param key la cle du message.
   * @return le message localise.
   */
  public static String getMessage(String key) {
    // The bundle is loaded once, with the locale current when the class is first loaded.
    try {
      return bundle.getString(key);
    } catch (MissingResourceException e) {
      // A missing key comes back between exclamation marks instead of throwing, e.g. "PREVISION"
      // becomes "!PREVISION!", so a gap shows in the interface.
      return '!' + key + '!';
    }
  }
  
	public static String getCovariableNodeLabel() {
		return getMessage("CovariableNode.0");
	}
	
    public static String getDonneesCassesNodeLabel() {
		return getMessage("DonneesCassesNode.0");
	}
}
