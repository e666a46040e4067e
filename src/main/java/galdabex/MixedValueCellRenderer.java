package galdabex;

import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Affiche une valeur composite (MixedValue) : un nombre ou une date avec le format donné, à
 * droite ; toute autre valeur par toString. Null, ou une valeur interne nulle, s'affiche vide.
 */
public final class MixedValueCellRenderer extends DefaultTableCellRenderer
{

    private ValueFormatter formatter;

    public MixedValueCellRenderer(ValueFormatter valueformatter)
    {
        formatter = valueformatter;
    }

    protected final void setValue(Object obj)
    {
        Object value = obj instanceof MixedValue ? ((MixedValue) obj).getValue() : obj;
        String s = "";
        setHorizontalAlignment(LEFT);
        if (value instanceof Number)
        {
            s = formatter.formatNumber((Number) value);
            setHorizontalAlignment(RIGHT);
        }
        else if (value instanceof Date)
        {
            s = formatter.formatDate((Date) value);
            setHorizontalAlignment(RIGHT);
        }
        else if (value != null)
            s = value.toString();
        setText(s);
    }
}
