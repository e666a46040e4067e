/*
 * Builds, on first use, one shared ValueFormatter pairing a d/M/yyyy date format with a number
 * format, and returns that same instance on every later call.
 */
package galdabex;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;

public final class Formatters {
    private static ValueFormatter cache = null;

    public static ValueFormatter getFormatters() {
        if (cache == null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d/M/yyyy", LocaleProvider.getLocale());
            DecimalFormat decimalFormat = new DecimalFormat();
            // Grouping off, '.' as separator and fixed Infinity and NaN text make numbers read the
            // same in any locale, so 1234.5 prints as 1234.5, with up to 20 fraction digits.
            decimalFormat.setGroupingUsed(false);
            DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            symbols.setInfinity("Infinity");
            symbols.setNaN("NaN");
            decimalFormat.setDecimalFormatSymbols(symbols);
            decimalFormat.setMaximumFractionDigits(20);
            decimalFormat.setMaximumIntegerDigits(Integer.MAX_VALUE);
            DateFormatter dateFmt = new DateFormatter(simpleDateFormat);
            NumberFormatter numFmt = new NumberFormatter(decimalFormat);
            cache = new ValueFormatter(dateFmt, numFmt);
        }
        return cache;
    }
}
