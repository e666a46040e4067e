package galdabex;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Like DocumentUpdateListener, but routes inserts, removals and attribute changes to
 * DateRangePanel.access$300 instead.
 */
final class FieldChangeListener implements DocumentListener {

    private DateRangePanel owner;

    FieldChangeListener(DateRangePanel panel) {
        owner = panel;
    }

    public final void changedUpdate(DocumentEvent e) {
        DateRangePanel.access$300(owner);
    }
    public final void insertUpdate(DocumentEvent e) {
        DateRangePanel.access$300(owner);
    }
    public final void removeUpdate(DocumentEvent e) {
        DateRangePanel.access$300(owner);
    }
}
