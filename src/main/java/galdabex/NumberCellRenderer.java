package galdabex;

import javax.swing.table.DefaultTableCellRenderer;

public final class NumberCellRenderer extends DefaultTableCellRenderer
{

    private NumberFormatter formatter;

    public NumberCellRenderer(NumberFormatter numberformatter)
    {
        formatter = numberformatter;
    }

    /**
     * Formatted values are right-aligned. Values the formatter rejects fall back to toString,
     * left-aligned. Null shows as empty.
     */
    protected final void setValue(Object obj)
    {
        String s = "";
        if (obj != null)
            try
            {
                s = formatter.formatObject(obj);
                setHorizontalAlignment(RIGHT);
            }
            catch(IllegalArgumentException illegalargumentexception)
            {
                s = obj.toString();
                setHorizontalAlignment(LEFT);
            }
        setText(s);
    }
}
