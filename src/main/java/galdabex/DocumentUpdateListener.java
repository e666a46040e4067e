package galdabex;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Forwards every kind of document change to the owner through notifyListeners, ignoring
 * the event details.
 */
final class DocumentUpdateListener implements DocumentListener {

    private DateRangePanel owner;

    DocumentUpdateListener(DateRangePanel panel) {
        owner = panel;
    }

    public final void changedUpdate(DocumentEvent e) {
        owner.notifyListeners();
    }
    public final void insertUpdate(DocumentEvent e) {
        owner.notifyListeners();
    }
    public final void removeUpdate(DocumentEvent e) {
        owner.notifyListeners();
    }
}
