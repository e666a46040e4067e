/*
 * Table cell renderer that sets its alignment once and per cell only sets the text.
 */
package galdabex;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows toString text right-aligned. Null shows as empty.
 */
public final class RightAlignRenderer extends DefaultTableCellRenderer
{

    public RightAlignRenderer()
    {
        // setValue never changes the alignment, so every cell stays right-aligned.
        setHorizontalAlignment(RIGHT);
    }

    protected final void setValue(Object obj)
    {
        String s = "";
        if (obj != null)
            s = obj.toString();
        setText(s);
    }
}
