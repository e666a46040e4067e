/*
 * Pairs a DateFormatter and a NumberFormatter behind one set of format and parse calls. Parse
 * failures are rethrown as a plain checked Exception with a readable message, thrown undeclared so
 * that no checked exception appears in the signatures.
 */
package galdabex;

import java.text.ParseException;
import java.util.Date;

public final class ValueFormatter {
	private DateFormatter dateFormatter;
	private NumberFormatter numberFormatter;
	
	public ValueFormatter(DateFormatter dateFormatter, NumberFormatter numberFormatter) {
		this.dateFormatter = dateFormatter;
		this.numberFormatter = numberFormatter;
	}
	
	public final DateFormatter getDateFormatter() {
		return dateFormatter;
	}
	
	public final NumberFormatter getNumberFormatter() {
		return numberFormatter;
	}
	
	public final String formatDate(Date date) {
		return dateFormatter.formatDate(date);
	}

	public final String formatDouble(Double value) {
		return numberFormatter.formatDouble(value);
	}

	public final String formatNumber(Number value) {
		return numberFormatter.formatObject(value);
	}
	
	public final String formatObject(Object value) {
		// Generic objects go through the date format, not the number format.
		return dateFormatter.formatObject(value);
	}
	
	public final Date parseDate(String strDate) {
		try {
			strDate = AppHelpers.removeWhitespace(strDate);
			
			// validateCharacters runs here and again inside parseDate; either failure lands in the
			// catch below.
			dateFormatter.validateCharacters(strDate);
			
			return dateFormatter.parseDate(strDate);
		} catch (ParseException e) {
			throw sneakyThrow(new Exception(RangeBounds.formatParseError(strDate, e, dateFormatter.getFormat())));
		}
	}
	
	public final Double parseDouble(String strDouble) {
		try {
			strDouble = AppHelpers.removeWhitespace(strDouble);
			
			Number number = numberFormatter.parseNumber(strDouble);
			// Null comes back when the number formatter returns null, as for input the whitespace
			// helper reduces to null.
			if (number == null) return null;

			return Double.valueOf(number.doubleValue());
		} catch (ParseException e) {
			throw sneakyThrow(new Exception(AppHelpers.parseErrorMessage(strDouble, e, numberFormatter.getFormat())));
		}
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
