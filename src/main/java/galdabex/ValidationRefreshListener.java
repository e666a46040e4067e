/*
 * Listener that calls applyPercent on the validation panel given at construction each time its
 * action fires.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ValidationRefreshListener
  implements ActionListener
{

    ValidationRefreshListener(ValidationListPanel paramValidationListPanel)
    {
        panel = paramValidationListPanel;
    }

    public final void actionPerformed(ActionEvent paramActionEvent)
    {
        panel.applyPercent();
    }

    private ValidationListPanel panel;
}
