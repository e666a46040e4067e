package galdabex;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Forwards every kind of document change to the owner through DateRangePanel.access$200, ignoring
 * the event details.
 */
final class DocumentUpdateListener implements DocumentListener {

    private DateRangePanel owner;

    DocumentUpdateListener(DateRangePanel panel) {
        owner = panel;
    }

    public final void changedUpdate(DocumentEvent e) {
        DateRangePanel.access$200(owner);
    }
    public final void insertUpdate(DocumentEvent e) {
        DateRangePanel.access$200(owner);
    }
    public final void removeUpdate(DocumentEvent e) {
        DateRangePanel.access$200(owner);
    }
}
