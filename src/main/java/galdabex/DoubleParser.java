/*
 * Parses a number written with either a comma or a dot as decimal mark, rejecting text with more
 * than one of either or one of each.
 */
package galdabex;

import java.text.ParseException;

public final class DoubleParser {

	public static Double parseLocalizedDouble(String strDouble) {
		strDouble = AppHelpers.removeWhitespace(strDouble);
		
		if (strDouble == null) return null;
		
		int nbCommas = 0;
		// Each hit restarts the search one past it, so every comma is counted once.
		for (int i = 0; (i = strDouble.indexOf(',', i)) != -1; i++) {
			nbCommas++;
		}
		if (nbCommas > 1) {
			throw sneakyThrow(new ParseException(String.format(
				UtilsMessages.getMessage("Doubles.0"), strDouble, Integer.valueOf(nbCommas)), 0));
		}

		int nbDots = 0;
		for (int i = 0; (i = strDouble.indexOf('.', i)) != -1; i++) {
			nbDots++;
		}
		if (nbDots > 1) {
			throw sneakyThrow(new ParseException(String.format(
				UtilsMessages.getMessage("Doubles.1"), strDouble, Integer.valueOf(nbDots)), 0));
		}
		
		if (nbCommas + nbDots > 1) {
			throw sneakyThrow(new ParseException(
					String.format(UtilsMessages.getMessage("Doubles.2"), strDouble), 0));
		}
		
		// With no dot present a single comma becomes the decimal point, e.g. '1,5' parses as 1.5.
		if (nbDots != 1) {
			strDouble = strDouble.replace(',', '.');
		}
		
		try {
			double rawValue = Double.parseDouble(strDouble);
			// Infinity and NaN skip validateNumber.
			if (!Double.isInfinite(rawValue) && !Double.isNaN(rawValue)) {
				AppHelpers.validateNumber(strDouble);
			}
			return rawValue;
		} catch (NumberFormatException e) {
			throw sneakyThrow(new ParseException(e.getMessage(), 0));
		} catch (ParseException e) {
			throw sneakyThrow(e);
		}
	}

	// Throws a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased, so the original checked exception is rethrown unchanged.
		throw (T) thrown;
	}
}
