/*
 * Wraps a strict DateFormat for formatting and parsing dates, and screens input before parsing so
 * that only digits and the separator characters of the localized pattern are accepted. The
 * separator set is built once in the constructor from getLocalizedPattern, which swaps the day and
 * year letters for French and German.
 */
package galdabex;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class DateFormatter {
	private DateFormat format;
	private Set allowedChars;
	
	public DateFormatter(DateFormat format) {
		this.format = format;
		// Non-lenient parsing rejects out-of-range values such as month 13 instead of rolling them
		// over.
		this.format.setLenient(false);
		
		String pattern = getLocalizedPattern();
		// allowedChars stays null for formats other than SimpleDateFormat, leaving only digits and
		// whitespace acceptable.
		if (pattern != null) {
			this.allowedChars = extractSeparators(pattern);
		}
	}
	
	public final String formatDate(Date date) {
		if (date == null) return null;
		return format.format(date);
	}
	
	public final Date parseDate(String text) throws ParseException {
		text = AppHelpers.removeWhitespace(text);
		
		if (text == null) return null;
		
		validateCharacters(text);
		
		return format.parse(text);
	}
	
	public final DateFormat getFormat() { return format; }
	
	public final String formatObject(Object date) {
		if (date == null) return null;
		return format.format(date);
	}
	
	private static Set extractSeparators(String pattern) {
		Set separatorChars = new HashSet();
		
		pattern = AppHelpers.removeWhitespace(pattern);
		if (pattern != null) {
			for (int i = 0; i < pattern.length(); i++) {
				Character ch = Character.valueOf(pattern.charAt(i));
				// Any character that is not a letter or digit counts as a separator, e.g.
				// 'dd/MM/yyyy' gives {'/'}.
				if (!Character.isLetterOrDigit(ch)) {
					separatorChars.add(ch);
				}
			}
		}
		return separatorChars;
	}
	
	public final void validateCharacters(String value) throws ParseException {
		value = AppHelpers.removeWhitespace(value);

		if (value == null) return;
		
		for (int i = 0; i < value.length(); i++) {
			Character ch = Character.valueOf(value.charAt(i));
			
			if (Character.isDigit(ch.charValue())) {
				continue;
			}
			
			if (allowedChars != null && allowedChars.contains(ch)) {
				continue;
			}
			
			if (Character.isWhitespace(ch.charValue())) {
				continue;
			}
			
			// The offset indexes the whitespace-stripped text, e.g. '12-03-2020' against {'/'}
			// fails at offset 2 with message '-'.
			throw new ParseException(ch.toString(), i);
		}
	}
	
	public final String getPattern() {
		if (format instanceof SimpleDateFormat) {
			SimpleDateFormat sdf = (SimpleDateFormat)format;
			return sdf.toPattern();
		}
		return null;
	}
	
	public final String getLocalizedPattern() {
		if (format instanceof SimpleDateFormat) {
			SimpleDateFormat sdf = (SimpleDateFormat)format;
			// Day and year letters are swapped, e.g. 'dd/MM/yyyy' becomes 'jj/MM/aaaa' for French
			// or 'tt/MM/jjjj' for German; other languages use toLocalizedPattern.
			if ("fr".equalsIgnoreCase(LocaleProvider.getLocale().getLanguage())) {
				String pattern = sdf.toPattern();
				pattern = pattern.replaceAll("d", "j");
				pattern = pattern.replaceAll("y", "a");
				return pattern;
			} else if ("de".equalsIgnoreCase(LocaleProvider.getLocale().getLanguage())) {
				String pattern = sdf.toPattern();
				pattern = pattern.replaceAll("d", "t");
				pattern = pattern.replaceAll("y", "j");
				return pattern;
			}
			return sdf.toLocalizedPattern();
		}
		return null;
	}
}
