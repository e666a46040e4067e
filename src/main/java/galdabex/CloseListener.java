package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog box.
 *
 */
final class CloseListener implements ActionListener {

    private QuantityDialog dialog;

    CloseListener(QuantityDialog quantityDialog) {
        this.dialog = quantityDialog;
    }

    /**
     * The method actionPerformed() is called when event occurs.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        // This closes without saving; table values and field text are discarded.
        dialog.dispose();
    }

}
