/*
 * Paints a small bevelled triangle for a sorted column, shaded from the component's background
 * color, or gray when there is no component. The boolean flag decides whether the apex is below or
 * above the base line. The level makes arrows for lower-priority sort keys smaller, by a factor of
 * 0.8 per level.
 */
package galdabex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

final class SortArrowIcon
    implements Icon
{

    private boolean ascending;
    private int size, level;

    public SortArrowIcon(boolean flag, int i, int j)
    {
        ascending = flag;
        size = i;
        level = j;
    }

    public final void paintIcon(Component component, Graphics g, int x, int y)
    {
        Color color;
        color = Color.GRAY;
        if (component != null)
        	color = component.getBackground();

        // Half-width of the base. Example with size 12: level 0 gives 6, level 1 gives
        // (int)(6*0.8) = 4, level 2 gives (int)(6*0.64) = 3.
        int dx = (int) ((size/2) * Math.pow(0.8D,level));
        int dy = ascending ? dx : -dx;
        // In either direction the lowest point of the arrow lands at five sixths of the icon
        // height. With the flag set, the base is lifted by dx so that the apex sits there.
        y = y + 5*size/6 + (ascending ? -dy : 0);
        int shift = ascending ? 1 : -1;

        // Translating lets the lines use coordinates relative to the arrow. The translation and
        // the color are undone at the end, so the Graphics is handed back as it came.
        g.translate(x, y);
        g.setColor(color.darker());
        // Each slanted edge is drawn twice, one pixel apart toward the inside. The left edge is
        // darker and the right lighter, which gives a bevelled look.
        g.drawLine(dx/2, dy, 0, 0);
        g.drawLine(dx/2, dy + shift, 0, shift);
        g.setColor(color.brighter());
        g.drawLine(dx/2, dy, dx, 0);
        g.drawLine(dx/2, dy + shift, dx, shift);

        if (ascending) g.setColor(color.darker().darker());
        else g.setColor(color.brighter().brighter());
        g.drawLine(dx, 0, 0, 0);

        g.setColor(color);
        g.translate(-x, -y);
    }

    public final int getIconWidth()
    {
        return size;
    }

    public final int getIconHeight()
    {
        return size;
    }

}
