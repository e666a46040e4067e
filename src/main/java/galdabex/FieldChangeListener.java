/*
 * Each document event causes exactly one iterateListeners call on the panel given at construction,
 * so typing one character triggers one pass. The event object itself is never read.
 */
package galdabex;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Like DocumentUpdateListener, but routes inserts, removals and attribute changes to
 * iterateListeners instead.
 */
final class FieldChangeListener implements DocumentListener {

    private DateRangePanel owner;

    FieldChangeListener(DateRangePanel panel) {
        owner = panel;
    }

    public final void changedUpdate(DocumentEvent e) {
        owner.iterateListeners();
    }
    public final void insertUpdate(DocumentEvent e) {
        owner.iterateListeners();
    }
    public final void removeUpdate(DocumentEvent e) {
        owner.iterateListeners();
    }
}
