/*
 * Static Swing layout helpers. They cover sizing components from measured text, default insets and
 * borders, and centering a window on a parent or on the usable screen area. They also find the
 * frame, dialog or window that contains a component or an event source, stop table editing, and
 * set up the look and feel with localized button texts. Components are sized through measureText
 * and applyBounds, which fix the bounds, preferred size and minimum size together.
 */
package galdabex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;

public final class LayoutUtil {

    /**
     * Empty 15-pixel margin on every side.
     */
    public static Border createDialogBorder() {
        return BorderFactory.createEmptyBorder(15, 15, 15, 15);
    }

    /**
     * Twenty 'A' characters, set in the static block below and used by sizeToPlaceholder as a
     * standard width.
     */
    private static final String placeholder;

    /**
     * Walks up the parent chain and returns the nearest ancestor that is a Dialog or a Frame, or
     * null if the chain ends; the component itself is not tested.
     */
    public static Container getContainingDialog(Component component) {

        if (component == null) {
            return null;
        }
        for (; ; ) {
            Container parent = component.getParent();
            if (parent == null)
                return null;
            if (parent instanceof Dialog) {
                return parent;
            }
            if (parent instanceof Frame) {
                return parent;
            }
            component = parent;
        }
    }

    /**
     * Like getContainingDialog but skips dialogs, returning the nearest Frame ancestor or null.
     */
    public static Frame getParentFrame(Component component) {

        if (component == null) {
            return null;
        }
        for (; ; ) {
            Container parent = component.getParent();
            if (parent == null)
                return null;
            if (parent instanceof Frame) {
                return (Frame) parent;
            }
            component = parent;
        }
    }

    /**
     * Measures text in the component's font and enlarges the box by 5 percent in width and 40
     * percent in height, keeping it centred vertically. Example: width 100 and height 10 become
     * 105 and 14, and y moves by (10 - 14) / 2 = -2.
     */
    private static Rectangle2D measureText(Component component, String text) {
        FontMetrics fontMetrics = component.getFontMetrics(component.getFont());
        Rectangle2D bounds = fontMetrics.getStringBounds(text, component.getGraphics());
        // A zero-width result, as for empty text, is returned without padding.
        if (bounds.getWidth() == 0) {
            return bounds;
        }
        double width = bounds.getWidth() * 1.05;
        double height = bounds.getHeight() * 1.4;
        bounds.setRect(bounds.getX(), bounds.getY() + (bounds.getHeight() - height) / 2.,
                width, height);
        return bounds;
    }

    public static void sizeToPlaceholder(Component component) {
        Rectangle2D bounds = measureText(component, placeholder);
        applyBounds(component, bounds);
    }

    /**
     * Makes the component as wide as n capital 'A' characters plus padding; n = 40 measures
     * "AAAA…" of length 40.
     */
    public static void sizeToCharacters(Component component, int n) {
        char[] chars = new char[n];
        Arrays.fill(chars, 'A');
        Rectangle2D bounds = measureText(component, new String(chars));
        applyBounds(component, bounds);
    }

    /**
     * A new Insets each call, so callers may change the result without affecting others.
     */
    public static Insets defaultInsets() {
        return new Insets(15, 15, 15, 15);
    }

    public static Insets tightInsets() {
        return new Insets(1, 10, 1, 10);
    }

    /**
     * Sizes a combo box to the widest of its item texts, plus the width of its arrow button when
     * exactly one JButton child is found.
     */
    public static void fitComboBoxWidth(JComboBox comboBox) {
        ComboBoxModel model = comboBox.getModel();
        int count = model.getSize();
        // The union starts from an empty rectangle at the origin, so the result always includes
        // point 0,0.
        Rectangle2D bounds = new Rectangle();
        for (int i = 0; i < count; i++) {
            bounds = bounds.createUnion(measureText(comboBox, model.getElementAt(i).toString()));
        }
        Component[] components = comboBox.getComponents();
        JButton button = null;
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof JButton) {
                // A second JButton means the arrow button cannot be identified, so none is added.
                if (button != null) {
                    button = null;
                    break;
                }
                button = (JButton) components[i];
            }
        }
        if (button != null) {
            // The button's current size is used, which is zero before the combo box has been laid
            // out.
            Dimension buttonSize = button.getSize();
            bounds.setRect(bounds.getX(), bounds.getY(), bounds.getWidth() + buttonSize.getWidth(), bounds.getHeight());
        }
        applyBounds(comboBox, bounds);
    }

    private static void applyBounds(Component component, Rectangle2D bounds) {
        // The double bounds are truncated to int, so 105.9 becomes 105.
        component.setBounds((int) bounds.getX(), (int) bounds.getY(), (int) bounds.getWidth(), (int) bounds.getHeight());
        Dimension dimension = new Dimension((int) bounds.getWidth(), (int) bounds.getHeight());
        component.setPreferredSize(dimension);
        component.setMinimumSize(dimension);
    }

    static {
        // Static initializers run in source order when the class loads, so placeholder is set
        // before any method can use it.
        char[] chars = new char[20];
        Arrays.fill(chars, 'A');
        placeholder = new String(chars);
    }

    /**
     * Centres on the component's direct parent, or on the screen when it has none.
     */
    public static void centerOnParent(Component component, boolean flag) {
        centerOn(component, component.getParent(), flag);
    }

    /**
     * Centres component on component1's bounds or, when component1 is null, on the default screen
     * minus its insets such as taskbars. Example: reference 0,0,800,600 and a 200 by 100 component
     * give bounds 300,250,200,100.
     */
    public static void centerOn(Component component, Component component1, boolean flag) {
        Rectangle rectangle;
        if (component1 != null) {
            rectangle = component1.getBounds();
        } else {
            GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();
            GraphicsConfiguration graphicsConfiguration = graphicsDevice.getDefaultConfiguration();
            Rectangle rectangle1 = graphicsConfiguration.getBounds();
            Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
            // The usable area is the screen rectangle shrunk by each inset, for example a 1920 by
            // 1080 screen with a 40-pixel bottom inset gives height 1040.
            rectangle = new Rectangle(rectangle1.x + insets.left, rectangle1.y + insets.top, rectangle1.width - insets.left - insets.right, rectangle1.height - insets.top - insets.bottom);
        }
        double x = rectangle.getX() + rectangle.getWidth() / 2.;
        double y = rectangle.getY() + rectangle.getHeight() / 2.;
        int width;
        int height;
        Rectangle rectangle2 = component.getBounds();
        // An unsized component, one larger than the reference area, or flag set, makes the
        // component take the whole reference area instead of keeping its size.
        if (rectangle2.width <= 0 || rectangle2.width > rectangle.width || rectangle2.height <= 0 || rectangle2.height > rectangle.height || flag) {
            width = rectangle.width;
            height = rectangle.height;
        } else {
            width = rectangle2.width;
            height = rectangle2.height;
        }
        component.setBounds((int) (x - width / 2.), (int) (y - height / 2.), width, height);
    }


    /**
     * Climbs from the event source to its Frame, jumping from a popup menu to the component that
     * opened it, since popups are not children of the frame; returns null for non-component
     * sources.
     */
    public static Frame getFrameFromEvent(ActionEvent event) {
        if (event.getSource() instanceof Component) {
            Component c = (Component) event.getSource();
            for(; c != null; ) {
                if (c instanceof Frame) {
                    return (Frame) c;
                } else if (c instanceof JPopupMenu) {
                    c = ((JPopupMenu) c).getInvoker();
                } else {
                    c = c.getParent();
                }
            }
        }
        return null;
    }


    /**
     * Same climb as getFrameFromEvent, but a Dialog also ends the search, so the nearest window of
     * either kind is returned.
     */
    public static Window getWindowFromEvent(ActionEvent actionevent) {
        if (actionevent.getSource() instanceof Component) {
            Component component = (Component) actionevent.getSource();
            while (component != null)
                if (component instanceof Frame) {
                    return (Window) component;
                } else if (component instanceof Dialog) {
                    return (Window) component;
                } else {
                    if (component instanceof JPopupMenu) {
                        JPopupMenu jpopupmenu = (JPopupMenu) component;
                        component = jpopupmenu.getInvoker();
                    } else {
                        component = component.getParent();
                    }
                }
        }
        return null;
    }


    /**
     * Returns true when no cell is being edited; otherwise commits the edit and returns false if
     * the editor rejects the current value.
     */
    public static boolean stopTableEditing(JTable jtable) {
        if (jtable.getCellEditor() != null) {
            int i = jtable.getEditingColumn();
            int j = jtable.getEditingRow();
            if (j != -1 && i != -1) {
                boolean flag = jtable.getCellEditor().stopCellEditing();
                return flag;
            }
        }
        return true;
    }

    /**
     * Sets the cross-platform look and feel, printing any failure and carrying on with the current
     * one. It then replaces chooser and option pane button texts with localized labels, which
     * affects components created afterwards.
     */
    public static void setupLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (UnsupportedLookAndFeelException ex) {
            ex.printStackTrace();
        }
        UIManager.put("FileChooser.cancelButtonText", ButtonLabels.getCancelLabel());
        UIManager.put("OptionPane.yesButtonText", ButtonLabels.getYesLabel());
        UIManager.put("OptionPane.noButtonText", ButtonLabels.getNoLabel());
        UIManager.put("OptionPane.cancelButtonText", ButtonLabels.getCancelLabel());
    }

    /**
     * Builds constraints from all values in one call; null insets fall back to defaultInsets.
     */
    public static GridBagConstraints createConstraints(int gridx, int gridy, int gridwidth, int gridheight, 
    		Insets insets, int anchor, int fill, double weightx, double weighty) {
        GridBagConstraints gnm = new GridBagConstraints();
        gnm.gridx = gridx;
        gnm.gridy = gridy;
        gnm.gridwidth = gridwidth;
        gnm.gridheight = gridheight;
        gnm.weightx = weightx;
        gnm.weighty = weighty;
        gnm.anchor = anchor;
        gnm.fill = fill;
        if (insets == null) {
            gnm.insets = defaultInsets();
        } else {
            gnm.insets = insets;
        }
        return gnm;
    }
}
