/*
 * Checks the number typed into ClassCountDialog when OK is clicked. The text is parsed into
 * dialog.count, and non-numbers or values outside 2 to ConfigLoader.maxModalites are rejected with
 * an error box while the dialog stays open. Only accepted input sets confirmed and closes the
 * dialog, so callers read isConfirmed and getCount once it is gone.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Callback appel√© lorsque l'utilisateur clique sur "OK".
 */
final class ClassCountOkListener
    implements ActionListener
{
    /** La boite de dialogue. */
    private ClassCountDialog dialog;

    /** 
     * Cr√©ation du callback pour la boite de dialogue sp√©cifi√©e.
     */
    ClassCountOkListener(final ClassCountDialog dialog)
    {
        this.dialog = dialog;
    }

    public final void
    actionPerformed(final ActionEvent e)
    {
        final String str = dialog.getTextField().getText();
        try {
            // Empty or non-numeric text such as "abc" or " 3" throws here, and count keeps its
            // previous value.
            dialog.count = Integer.valueOf(str).intValue();
        } catch (NumberFormatException exception) {
            JOptionPane.showMessageDialog(
                dialog,
                BundleMessages.getMessage("JDialogClasses.2"),
                BundleMessages.getMessage("JDialogClasses.3"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        // With maxModalites at 10, the values 1 and 11 are refused while 2 and 10 pass. A refused
        // number has already been stored in count, but confirmed stays false.
        if (dialog.count > ConfigLoader.maxModalites || dialog.count < 2) {
            JOptionPane.showMessageDialog(
                dialog,
                String.format(
                    BundleMessages.getMessage("JDialogClasses.4"),
                    ConfigLoader.maxModalites),
                BundleMessages.getMessage("JDialogClasses.5"),
                JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Setting confirmed before dispose means code that checks isConfirmed after the window
        // closes sees true.
        dialog.confirmed = true;
        dialog.dispose();
    }
}
