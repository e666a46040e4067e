/*
 * Adapts a date variable to a result column. getValue looks up the date value for a registry and
 * formats it with the given formatter, or returns null when the variable has no value there.
 * getUnit turns the formatter's pattern into a code for the current locale, and getDescriptor
 * returns the variable itself.
 */
package galdabex;

public final class DateColumn implements ResultColumn {

  private DateVariable repository;
  private DateFormatter dateFormatter;

  public DateColumn(DateVariable repository, DateFormatter dateFormatter) {
    this.repository = repository;
    this.dateFormatter = dateFormatter;
  }

  @Override
  public final String getValue(Registry registry) {
    DateValue value = this.repository.getDateValue(registry);
    if (value != null) {
      return this.dateFormatter.formatDate(value.getDate());
    }
    return null;
  }

  @Override
  public final String getTypeName() {
    return "DATE";
  }

  @Override
  public final String getUnit() {
    return DateParser.toLocalizedCode(
                                      this.dateFormatter.getPattern(),
                                      LocaleProvider.getLocale());
  }

  @Override
  public final Magnitude getDescriptor() {
    return this.repository;
  }
}
