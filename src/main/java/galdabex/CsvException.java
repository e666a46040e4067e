/*
 * Checked exception that carries an integer error code, and whose message starts with a localized
 * text built from that code, followed by the normal detail message.
 */
package galdabex;

public class CsvException extends Exception
{

    private int code;

    public CsvException(int i, Throwable throwable)
    {
        // Throwable's cause-only constructor sets the detail message to the cause's toString, so
        // getMessage shows that text after the code prefix.
        super(throwable);
        code = i;
    }

    public CsvException(int i)
    {
        code = i;
    }

    public CsvException(int i, String s)
    {
        super(s);
        code = i;
    }

    public CsvException(int i, String s, Throwable throwable)
    {
        super(s, throwable);
        code = i;
    }

    public final int getCode()
    {
        return code;
    }

    public String getMessage()
    {
        // The localized pattern for key CsvException.1 is filled in with the code and used as a
        // prefix; with no message and no cause, StringBuilder appends the text "null".
        return (new StringBuilder(String.valueOf(String.format(ImportMessages.getMessage("CsvException.1"), new Object[] {
            Integer.valueOf(code)
        })))).append(super.getMessage()).toString();
    }
}
