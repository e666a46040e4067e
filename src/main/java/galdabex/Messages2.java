/*
 * Looks up import message texts in a bundle loaded once for LocaleProvider's locale. A missing key
 * is returned wrapped in exclamation marks, so "X" gives "!X!".
 */
package galdabex;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages2 {
    
    private static final ResourceBundle bundle;
    
    static {
        bundle = ResourceBundle.getBundle("fr.quadetia.casses.i18n.importCsv", LocaleProvider.getLocale());
    }
    
    public static String getMessage(String key) {
        String value;
        
        try {
            value = bundle.getString(key);
        } catch (MissingResourceException e) {
            value = '!'+key+'!'; 
        }
        
        return value;
    }
}
