/*
 * Looks up localized strings in one resource bundle, loaded once when the class initializes with
 * the locale LocaleProvider gives at that time; a later change of locale is not picked up by this
 * constant.
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages localis&eacute;s ; une cl&eacute; absente est rendue sous la forme !cl&eacute;!
 */
public final class BundleMessages
{
	private static final ResourceBundle BUNDLE = ResourceBundle.
		getBundle
		("fr.quadetia.casses.i18n.creationsCovs", 
		 LocaleProvider.getLocale());
	
	
	public static String getMessage(String key) {
		try {
			return BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return new StringBuilder("!") 
				.append(key) 
				.append('!') 
				.toString();
		}
	}
}
