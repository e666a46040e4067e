/*
 * Closes the discretisation dialog when its cancel button fires, disposing the window without
 * reading or exporting the table.
 */
package galdabex;

final class CancelButtonListener2 implements java.awt.event.ActionListener {
    private DiscretisationDialog dialog;

    CancelButtonListener2(DiscretisationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void actionPerformed(java.awt.event.ActionEvent e) {
        this.dialog.dispose();
    }

}
