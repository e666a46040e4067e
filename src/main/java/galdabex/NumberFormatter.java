/*
 * Formats and parses numbers through one DecimalFormat, passing finite parsed text to
 * AppHelpers.validateNumber.
 */
package galdabex;

import java.text.DecimalFormat;
import java.text.ParseException;

public final class NumberFormatter {
	private DecimalFormat decimalFormat;
	
	public NumberFormatter(DecimalFormat decimalFormat) {
		this.decimalFormat = decimalFormat;
	}
	
	public final String formatDouble(Double value) {
		if (value == null) return null;
		try {
			// Any formatting failure becomes an empty string rather than an exception.
			return decimalFormat.format(value);
		} catch (Exception e) {
			return "";
		}
	}
	
	public final Number parseNumber(String value) throws ParseException {
		value = AppHelpers.removeWhitespace(value);
		
		// Returns null when removeWhitespace gives null.
		if (value == null) return null;
		
		// DecimalFormat.parse can succeed on a leading part of the text; finite results then have
		// the whole text passed to validateNumber.
		Number number = decimalFormat.parse(value);
		double doubleValue;
		if (number != null && isFinite(doubleValue = number.doubleValue())) {
			AppHelpers.validateNumber(value);
		}
		return number;
	}
	
	public final DecimalFormat getFormat() {return decimalFormat;}
	
	public final String formatObject(Object value) {
		if (value == null) return null;
		if (value instanceof Number) {
			Number number = (Number)value;
			Double.valueOf(number.doubleValue());
		}
		return decimalFormat.format(value);
	}
	
	private static boolean isFinite(double d) {
		return !(Double.isInfinite(d) || Double.isNaN(d));
	}
}
