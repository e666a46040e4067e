package galdabex;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Affiche les dates d'une colonne avec le format donné ; null s'affiche vide.
 */
public final class FormattedCellRenderer extends DefaultTableCellRenderer
{

    private DateFormatter formatter;

    public FormattedCellRenderer(DateFormatter dateformatter)
    {
        formatter = dateformatter;
    }

    protected final void setValue(Object obj)
    {
        setText(obj == null ? "" : formatter.formatObject(obj));
    }
}
