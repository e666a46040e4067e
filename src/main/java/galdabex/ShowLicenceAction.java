/*
 * Swing action that reads a licence text from the classpath and shows it in a modal, read-only
 * dialog. It first tries a file suffixed with the current language, then falls back to the plain
 * licence name. When neither exists it shows a translated notice. The dialog uses the caller's
 * title and is parented on the window that fired the event.
 */
package galdabex;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.Locale;

import javax.swing.AbstractAction;

/**
 * ShowLicenceAction affiche une licence.
 */
public final class ShowLicenceAction extends AbstractAction {

    private String licenceName;

    private String title;

    /**
     * licence is the base resource name under /licences and title is the dialog caption. The
     * action's own label comes from the action bundle.
     */
    public ShowLicenceAction(final String licence,
            final String title)
    {
        super(ActionMessages.getMessage("ActionAfficherLicence.0"));
        this.licenceName = licence;
        this.title = title;
    }

    /* (non-Javadoc)
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final  void actionPerformed(final ActionEvent actionEvent)
    {
        Window parentWindow = LayoutUtil.getWindowFromEvent(actionEvent);
        InputStream licenceStream;
        String resourcePath = "/licences/%s.txt";
        Locale locale = LocaleProvider.getLocale();
        String language = locale.getLanguage();

        // With licence "terms" and a French locale, this gives "/licences/terms_fr.txt".
        resourcePath = String.format(resourcePath,
            this.licenceName + "_" + language);
        licenceStream =
            this.getClass().getResourceAsStream(resourcePath);
        // When there is no language-specific file, the action retries with "/licences/terms.txt".
        if (licenceStream == null) {
            resourcePath = "/licences/%s.txt";
            resourcePath =
                String.format(resourcePath, this.licenceName);
            licenceStream =
                this.getClass().getResourceAsStream(resourcePath);
        }

        String licenceContents;
        if (licenceStream == null) {
            licenceContents = ActionMessages
                .getMessage("ActionAfficherLicence.1");
        } else {
            licenceContents = AppHelpers.readAll(licenceStream);
        }

        TextDialog dialog = null;
        if (parentWindow instanceof Frame) {
            dialog = new TextDialog((Frame) parentWindow);
        } else if (parentWindow instanceof Dialog) {
            dialog = new TextDialog((Dialog) parentWindow);
        }
        dialog.appendText(licenceContents);
        dialog.setTitle(this.title);
        dialog.setEditable(false);
        dialog.setModal(true);
        LayoutUtil.centerOn(dialog, null, true);
        dialog.setVisible(true);
    }
}
