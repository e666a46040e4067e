/*
 * Static lookup of localized UI strings from one resource bundle, loaded once for the locale that
 * LocaleProvider supplies. Missing keys come back as a visible marker instead of an exception, and
 * the getters wrap the common button keys.
 */
package galdabex;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class ButtonLabels {

	private final static ResourceBundle bundle;

	static {
		Locale locale = LocaleProvider.getLocale();
		// Runs once at class initialization; if the bundle cannot be found, getBundle throws and
		// the class fails to initialize.
		bundle = ResourceBundle.getBundle("fr.quadetia.communCassesCriticite.i18n.ihm",locale );
	}

	/**
	 * Fournit une localisation
	 */
	public static String lookup(String key) {
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			// A missing key yields the key wrapped in exclamation marks, for example "ANNULER"
			// becomes "!ANNULER!", so untranslated labels stay visible on screen.
			return "!" + key + '!';
		}
	}

	public static String getCancelLabel() {
		return lookup("ANNULER");
	}

	public static String getValidateLabel() {
		return lookup("VALIDER");
	}

	public static String getYesLabel() {
		return lookup("OUI");
	}

	public static String getNoLabel() {
		return lookup("NON");
	}

	public static String getModifyLabel() {
		return lookup("MODIFIER");
	}

	public static String getDeleteLabel() {
		return lookup("SUPPRIMER");
	}

	public static String getWarningLabel() {
		return lookup("ATTENTION");
	}

	public static String getStopLabel() {
		return lookup("ARRETER");
	}

	public static String getContinueLabel() {
		return lookup("CONTINUER");
	}

	public static String getErrorLabel() {
		return lookup("ERREUR");
	}

	public static String getOkLabel() {
		return lookup("OK");

	}
}
