package galdabex;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Calls iterateListeners on the owner only when focus leaves; gaining focus does nothing.
 */
final class FocusLossListener implements FocusListener {

    private DateRangePanel owner;

    FocusLossListener(DateRangePanel panel) {
        owner = panel;
    }

    public final void focusGained(FocusEvent e) {
        // nothing to do
    }

    public final void focusLost(FocusEvent e) {
        owner.iterateListeners();
    }
}
