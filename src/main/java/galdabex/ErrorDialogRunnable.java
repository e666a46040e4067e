/*
 * Shows a modal error box with the stored text, and first installs ErrorReporter as the default
 * handler for uncaught exceptions in every thread.
 */
package galdabex;

import javax.swing.JOptionPane;

public final class ErrorDialogRunnable
    implements Runnable
{

    private String message;

    public final void run()
    {
        Thread.setDefaultUncaughtExceptionHandler(new ErrorReporter());

        // Message type 0 is JOptionPane.ERROR_MESSAGE.
        JOptionPane.showMessageDialog(null, message, ButtonLabels.getErrorLabel(), 0);
    }

    public ErrorDialogRunnable(String s)
    {
        super();
        message = s;
    }
}
