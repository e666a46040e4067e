package galdabex;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * descripteur des différents formats de date supportés par le logiciel
 */
public final class DateFormats

{

    /**
     * One shared instance. SimpleDateFormat is not thread-safe, so callers on several threads must
     * synchronize.
     */
    private static SimpleDateFormat shortDate;

    static
    {
        new SimpleDateFormat("EEEE dd MMMM yyyy 'at' HH:mm:ss.SSS", Locale.ENGLISH);
        shortDate = new SimpleDateFormat("dd/MM/yyyy");
    }

    /**
     * retourne le format initial des dates "courtes"
     */
    public static SimpleDateFormat getShortDate()
    {
        return shortDate;
    }

}
