package galdabex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Turns a user format code into a SimpleDateFormat pattern and parses dates with it. Year-only
 * formats are completed with the month and day fields below.
 */
public final class DateParser {

    private String originalFormat;

    private String pattern;

    private DateFormatter formatter;

    /** Calendrier utilisé lorsque le format ne contient que l'année.
     */
    private Calendar calendar;

    /** Jour du mois utilisé pour compléter une année seule.
     */
    private int day = 2;

    /** Mois (janvier = 0) utilisé pour compléter une année seule.
     */
    private int month = 0;

    /**
     * Parseur de date.
     *
     * @param originalFormat format fourni par l'utilisateur.
     */
    public DateParser(final String originalFormat)
    {
        super();
        // Checked exceptions are rethrown unchanged through sneakyThrow, so the constructor
        // declares none. A null format and an unknown code both fail here with a translated
        // message.
        try {
            String theFormat = originalFormat;
            theFormat = AppHelpers.removeWhitespace(theFormat);
            if (theFormat == null) {
                throw new Exception(CassesMessages.getMessage("DatesCasses.0"));
            }

            this.originalFormat = theFormat;
            this.pattern = DateParser.patternFromCode(theFormat);
            if (pattern == null) {
                throw new Exception(
                    String.format(CassesMessages.getMessage("DatesCasses.2"),
                        this.originalFormat));
            }
            this.formatter = new DateFormatter(new SimpleDateFormat(this.pattern,
                LocaleProvider.getLocale()));
            // Only the year-only pattern gets a calendar, and isYearOnly depends on that.
            // Non-lenient means out-of-range fields throw on getTime instead of rolling over into
            // another month.
            if ("yyyy".equals(this.pattern)) {
                this.calendar = Calendar.getInstance();
                this.calendar.setLenient(false);
            }
        } catch (Throwable thrown) {
            throw DateParser.sneakyThrow(thrown);
        }
    }

    /**
     * Retouner le pattern traduit.
     * @param originalFormat à traduire.
     * @return le pattern ou null s'il ne comprend rien.
     */
    public static String patternFromCode(final String originalFormat)
    {
        // Matching ignores case. Each pattern accepts the French, English and German codes that
        // toLocalizedCode produces. A lone "j" means a year, not a day.
        if ("a".equalsIgnoreCase(originalFormat) ||
                "y".equalsIgnoreCase(originalFormat) ||
                "j".equalsIgnoreCase(originalFormat)) {
            return "yyyy";
        } else if ("j/m/a".equalsIgnoreCase(originalFormat) ||
                "d/m/y".equalsIgnoreCase(originalFormat) ||
                "t/m/j".equalsIgnoreCase(originalFormat)) {
            return "d/M/yyyy";
        } else if ("m/j/a".equalsIgnoreCase(originalFormat) ||
                "m/d/y".equalsIgnoreCase(originalFormat) ||
                "m/t/j".equalsIgnoreCase(originalFormat)) {
            return "M/d/yyyy";
        } else if ("a/m/j".equalsIgnoreCase(originalFormat) ||
                "y/m/d".equalsIgnoreCase(originalFormat) ||
                "j/m/t".equalsIgnoreCase(originalFormat)) {
            return "yyyy/M/d";
        } else {
            return null;
        }
    }

    /**
     * Fournir le code de format de date localisée.
     * @param pattern de date comme d/M/yyyy.
     * @param locale langage du pattern traduit.
     * @return le pattern traduit (comme j/m/a) ou null.
     */
    public static String toLocalizedCode(final String pattern,
            final Locale locale)
    {
        // Inverse of patternFromCode. French and German locales get their own letters, and any
        // other language gets the English ones. Returns null for any other pattern.
        if ("yyyy".equalsIgnoreCase(pattern)) {
            if (Locale.FRENCH.getLanguage().equals(locale.getLanguage())) {
                return "a";
            } else if (Locale.GERMAN.getLanguage()
                    .equals(locale.getLanguage())) {
                return "j";
            } else {
                return "y";
            }
        } else if ("yyyy/M/d".equalsIgnoreCase(pattern)) {
            if (Locale.FRENCH.getLanguage().equals(locale.getLanguage())) {
                return "a/m/j";
            } else if (Locale.GERMAN.getLanguage()
                    .equals(locale.getLanguage())) {
                return "j/m/t";
            } else {
                return "y/m/d";
            }
        } else if ("d/M/yyyy".equalsIgnoreCase(pattern)) {
            if (Locale.FRENCH.getLanguage().equals(locale.getLanguage())) {
                return "j/m/a";
            } else if (Locale.GERMAN.getLanguage()
                    .equals(locale.getLanguage())) {
                return "t/m/j";
            } else {
                return "d/m/y";
            }
        } else if ("M/d/yyyy".equalsIgnoreCase(pattern)) {
            if (Locale.FRENCH.getLanguage().equals(locale.getLanguage())) {
                return "m/j/a";
            } else if (Locale.GERMAN.getLanguage()
                    .equals(locale.getLanguage())) {
                return "m/t/j";
            } else {
                return "m/d/y";
            }
        } else {
            return null;
        }
    }

    /**
     * Détecter le format.
     * @param text dans un certain format.
     * @param acceptMonthOnly autoriser un mois et une année seulement ?
     * @return le moule ou null.
     */
    public static String detectFormat(final String text,
            final boolean acceptMonthOnly)
    {
        // Only three-part formats are recognised, and the codes returned are always the English
        // ones.
        String sample = AppHelpers.trimToNull(text);
        if (sample == null) {
            return null;
        }
        // Only the first separator character found is used for splitting.
        Character separator = DateParser.findSeparator(sample);
        String[] pieces;
        if (separator == null) {
            pieces = new String[] {sample};
        } else {
            // The limit -1 keeps trailing empty pieces, so "dd/MM/" still gives three pieces, and
            // the empty one is rejected below.
            pieces = sample.split(Pattern.quote(separator.toString()), -1);
        }
        if (pieces.length == 3) {
            if (DateParser.isDayPart(pieces[0])) {
                if (DateParser.isMonthPart(pieces[1]) &&
                        DateParser.isYearPart(pieces[2])) {
                    return "d/m/y";
                }
            } else if (DateParser.isMonthPart(pieces[0])) {
                if (DateParser.isDayPart(pieces[1]) &&
                        DateParser.isYearPart(pieces[2])) {
                    return "m/d/y";
                }
            } else if (DateParser.isYearPart(pieces[0])) {
                if (DateParser.isMonthPart(pieces[1]) &&
                        DateParser.isDayPart(pieces[2])) {
                    return "y/m/d";
                }
            }
        }
        return null;
    }

    /**
     * Teste une séquence de répétition d'un caractère.
     * @param text à tester.
     * @param repetition caractère répété.
     * @param minLetters minimum de répétitions.
     * @param maxLetters maximum de répétitions.
     * @return a-t-on une partie de date ?
     */
    private static boolean matchesRepeated(final String text,
            final Character repetition, final int minLetters,
            final int maxLetters)
    {
        // Empty text and text longer than maxLetters are rejected before any letters are compared.
        if (text.length() <= 0) {
            return false;
        }

        if (text.length() > maxLetters) {
            return false;
        }

        if (text.length() < minLetters) {
            return false;
        }

        boolean repeated = true;
        if (text.length() == 0) {
            repeated = false;
        } else {
            for (int i = 0; i < text.length(); i++) {
                if (!repetition.equals(text.charAt(i))) {
                    repeated = false;
                    break;
                }
            }
        }
        if (!repeated) {
            return false;
        }

        return true;
    }

    /**
     * Tester si le texte fourni ressemble à un jour.
     * @param text à analyser.
     * @return si le texte contient une partie de date ?
     */
    private static boolean isDayPart(final String text)
    {
        return DateParser.matchesRepeated(text, 'd', 1, 2);
    }


    /**
     * Tester si le texte fourni ressemble à un mois.
     * @param text à analyser.
     * @return si le texte contient une partie de date ?
     */
    private static boolean isMonthPart(final String text)
    {
        return DateParser.matchesRepeated(text, 'M', 1, 2);
    }

    /**
     * Tester si le texte fourni ressemble à une année.
     * @param text à analyser.
     * @return si le texte contient une partie de date ?
     */
    private static boolean isYearPart(final String text)
    {
        return DateParser.matchesRepeated(text, 'y', 1, 4);
    }

    /**
     * Trouver le séparateur utilisé.
     * @param text contenant le format.
     * @return séparateur par exemple "/".
     */
    public static Character findSeparator(final String text)
    {
        // Returns the first character that is not d, M or y, after trimming. Returns null for
        // blank text or text made only of those letters, such as "yyyy".
        String sample = AppHelpers.trimToNull(text);
        if (sample == null) {
            return null;
        }
        Character sep;
        for (int i = 0; i < sample.length(); i++) {
            sep = sample.charAt(i);
            if (!(sep.equals('d') || sep.equals('M') || sep.equals('y'))) {
                return sep;
            }
        }
        return null;
    }

    /**
     * Reconnaître la date fixée dans le texte fourni.
     * @param text à analyser.
     * @return date ou null.
     * @throws ParseException si problème.
     */
    public final Date parse(final String text) throws ParseException
    {
        // Null or cleaned-out input gives null rather than an error.
        String sample = AppHelpers.removeWhitespace(text);
        if (sample == null) {
            return null;
        }
        try {
            // Year-only formats overwrite month and day with the completion fields, keeping the
            // parsed year. With the defaults, "2010" gives 2 January 2010. After setToEnd it gives
            // 31 December 2010.
            if (this.calendar != null) {
                Date parsedDate = this.formatter.parseDate(sample);
                this.calendar.setTime(parsedDate);
                this.calendar.set(Calendar.MONTH, this.month);
                this.calendar.set(Calendar.DATE, this.day);
                return this.calendar.getTime();
            }
            return this.formatter.parseDate(sample);
        } catch (ParseException exc) {
            String message =
              String.format(CassesMessages.getMessage("DatesCasses.6"),
              sample, this.originalFormat);
            message = message + "\n" + AppHelpers.labelValue(
                ButtonLabels.getErrorLabel(), exc.getMessage());
            throw new ParseException(message, exc.getErrorOffset());
        }
    }

    /**
     * Tester si l'objet ne comprend que l'année.
     * @return vrai si l'objet ne parse qu'une année.
     */
    public final boolean isYearOnly()
    {
        if (this.calendar != null) {
            return true;
        }
        return false;
    }

    /**
     * Remettre au premier janvier.
     */
    public final void resetToStart()
    {
        // Affects only year-only parsers, because parse reads these fields only when a calendar
        // exists.
        this.month = 0;
        this.day = 1;
    }

    /**
     * Mettre au 31 décembre.
     */
    public final void setToEnd()
    {
        this.month = 11;
        this.day = 31;
    }

    /**
     * Compléter une année qui n'a que l'année.
     * @param completionMode comment compléter ?
     */
    public final void complete(final CompletionMode completionMode)
    {
        // A null mode throws NullPointerException from the switch. Unlisted modes leave the
        // current month and day unchanged.
        switch (completionMode) {
        case COMPLETION_DEBUT_ANNEE:
            this.resetToStart();
            break;
        case COMPLETION_MILIEU_ANNEE:
            // 1 July, since months count from 0.
            this.month = 6;
            this.day = 1;
            break;
        case COMPLETION_FIN_ANNEE:
            this.setToEnd();
            break;
        default:
        }
    }

    /**
     * Relancer une exception vérifiée sans avoir à la déclarer.
     * @param thrown exception à relancer.
     * @return jamais, l'exception est toujours relancée.
     * @throws T l'exception fournie.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(
            final Throwable thrown) throws T
    {
        // The cast is unchecked and erased at runtime, so any throwable leaves unwrapped. The
        // return type only lets callers write "throw sneakyThrow(x)".
        throw (T) thrown;
    }
}
