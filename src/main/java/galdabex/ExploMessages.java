/*
 * Looks up explo texts in a resource bundle that is loaded once, for LocaleProvider's locale.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ExploMessages {
	
	
	private static final ResourceBundle bundle =
		ResourceBundle.getBundle("fr.quadetia.casses.i18n.explo",
										   LocaleProvider.getLocale());
	
	public static String getMessage (String key) {
		
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key between exclamation marks instead of throwing; for
			// example, "A.0" gives "!A.0!".
			return '!' + key + '!';
		}
		
	}
	
}
