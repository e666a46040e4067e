/*
 * Opens the licence for a credit: at click time it builds a ShowLicenceAction from the panel's key
 * and title and fires it with a fresh ACTION_PERFORMED (1001) event stamped with the current time.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

final class OpenAction implements ActionListener {
    private CreditPanel panel;

    OpenAction(CreditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent event) {
        CreditPanel listener = panel;
        new ShowLicenceAction(listener.key, listener.title).actionPerformed(new ActionEvent(listener, 1001, "", new Date().getTime(), 0));
    }
}
