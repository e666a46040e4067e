/*
 * Action listener built on a validation list panel; its actionPerformed has an empty body, so
 * firing it changes nothing.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NoOpValidationListener
  implements ActionListener
{

    NoOpValidationListener(ValidationListPanel paramValidationListPanel)
    {
        panel = paramValidationListPanel;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
    }

    private ValidationListPanel panel;
}
