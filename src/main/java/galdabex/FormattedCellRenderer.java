package galdabex;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Affiche les dates d'une colonne avec le format donné ; null s'affiche vide, et une autre valeur
 * (le libellé d'une ligne de total) telle quelle.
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
        setText(obj == null ? "" : obj instanceof java.util.Date ? formatter.formatObject(obj) : obj.toString());
    }
}
