/*
 * Handles uncaught exceptions by showing their full stack trace in a read-only text dialog. The
 * trace is printed into a StringWriter, after a localized application-error label ending in a
 * colon and a newline. The text then goes into the dialog, which is titled, centered and made
 * visible.
 */
package galdabex;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ErrorReporter
    implements Thread.UncaughtExceptionHandler
{

    public final void uncaughtException(Thread thread, Throwable throwable)
    {
        StringWriter stringwriter = new StringWriter();
        PrintWriter printwriter = new PrintWriter(stringwriter);
        throwable.printStackTrace(printwriter);
        StringBuilder stringbuilder;
        (stringbuilder = new StringBuilder()).append(AppHelpers.withColon(ButtonLabels.lookup("ERREUR_APPLI")));
        stringbuilder.append("\n");
        stringbuilder.append(stringwriter.toString());
        TextDialog textdialog;
        (textdialog = new TextDialog()).setTitle(ButtonLabels.getErrorLabel());
        textdialog.appendText(stringbuilder.toString());
        textdialog.setEditable(false);
        LayoutUtil.centerOn(textdialog, null, false);
        textdialog.setVisible(true);
    }
}
