/*
 * CSV exception subtype created from an error code alone, with no message or cause.
 */
package galdabex;

public final class CsvFormatException
    extends CsvException
{

    public CsvFormatException(int i)
    {
        super(i);
    }
}
