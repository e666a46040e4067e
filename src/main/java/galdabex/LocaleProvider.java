package galdabex;

import java.util.ArrayList;
import java.util.Locale;

/** Sélecteur de langue nécessaire à partir du moment où il y a plusieurs langues. */
public final class LocaleProvider {
    /** Langue courante. */
    private static Locale currentLocale = null;

    /** Modifie le choix de langue. La ressource d'internationalisation doit
	exister dans la langue sollicitée.
	@param newLanguage nom de la nouvelle langue.
    */
    public static void setLanguage(String newLanguage) {
        // Null or unknown names leave the current choice unchanged. Names are matched exactly,
        // case included, so "English" does nothing.
        if (newLanguage != null) {
	    if ("français".equals(newLanguage)) {
		currentLocale = Locale.FRENCH;
	    } else if ("deutsch".equals(newLanguage)) {
		currentLocale = Locale.GERMAN;
	    } else if ("english".equals(newLanguage)) {
		currentLocale = Locale.ENGLISH;
	    }
        }
    }

    /** Fournit la locale qui sera utilisée par Java pour accéder à ses
	messages propres, et l'installe comme locale par défaut.
	@result langue en cours.
    */
    public static Locale getLocale() {
	// Without an explicit choice, the locale comes from the user.language and user.country
	// properties. It is resolved once and then kept.
	if (currentLocale == null) {
	    String lang;
	    if ((lang = System.getProperty("user.language")) == null) {
		currentLocale = Locale.getDefault();
	    } else {
		String cou;
		if ((cou = System.getProperty("user.country")) == null) {
		    currentLocale = new Locale(lang);
		} else {
		    currentLocale = new Locale(lang, cou);
		}
	    }
	}
	// Every call also resets the JVM default locale to the chosen one.
	if (currentLocale != null) {
	    Locale.setDefault(currentLocale);
	}
	return currentLocale;
    }

    /** La liste des langues prises en charge par le logiciel.
	@return une liste de mots.
     */
    public static ArrayList getLanguages() {
	// A new list is built on each call, with the same spellings that setLanguage accepts.
	ArrayList languages = new ArrayList();
	languages.add("français");
	languages.add("deutsch");
	languages.add("english");
	return languages;
    }
}
