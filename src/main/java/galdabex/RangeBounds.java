package galdabex;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/** Informations sur les valeurs extremes des dates possibles, et mise en
    forme uniforme des erreurs d'analyse de dates.
*/
public final class RangeBounds {
    /** Date très lointaine : 1er janvier 2999. */
    public final static Date FAR_FUTURE_DATE = new GregorianCalendar(2999, 0, 1).getTime();

    /* Date future : 1er janvier 2998. */
    public final static Date FUTURE_DATE = new GregorianCalendar(2998, 0, 1).getTime();

    /** S'il y a une erreur de formatage lors de l'analyse d'une date,
	il convient d'afficher cette erreur de façon uniforme. On le fera
	donc en appelant cette méthode.
	@return une chaîne lisible à présenter à l'utilisateur humain.
    */
    public static String formatParseError(String txt, ParseException ex, DateFormat fmt) {
        // The message has up to two localized parts: the text, with or without the error position,
        // then the pattern when it is known.
        StringBuilder s = new StringBuilder();
        /* La position de l'erreur n'est indiquée que si elle tombe dans le texte. */
        if (ex.getErrorOffset() >= 0 && ex.getErrorOffset() < txt.length()) {
            /* L'index de l'erreur est en base 0, ça tombe mal. */
            s.append(String.format(UtilsMessages.getMessage("Dates.3"), txt, ex.getErrorOffset() + 1));
        } else {
            // This branch is taken when the offset is negative or past the end of the text. For
            // example, offset 8 on an 8-character text lands here, since the last valid index is
            // 7.
            s.append(String.format(UtilsMessages.getMessage("Dates.4"), txt));
        }
        /* Le motif n'est connu que pour un SimpleDateFormat. */
        if (fmt instanceof SimpleDateFormat) {
            SimpleDateFormat sfmt = (SimpleDateFormat) fmt;
            // toLocalizedPattern uses the pattern letters of the current locale, so the user reads
            // the pattern in their own notation.
            s.append(String.format(UtilsMessages.getMessage("Dates.5"), sfmt.toLocalizedPattern()));
        }
        return s.toString();
    }
}
