/*
 * Swing action that opens a modal dialog listing software and environment details taken from the
 * ValueFormatter given at construction. The dialog is centred on the frame that fired the event.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Afficher des informations sur le logiciel et l'environnement.
 */
public final class ShowSystemInfoAction extends AbstractAction {

    private ValueFormatter infos;

    /**
     * Initialisateur
     */
    public ShowSystemInfoAction(final ValueFormatter infos)
    {
        // The menu or button label is read from the action message bundle.
        super(ActionMessages.getMessage("ActionAfficherInfosSysteme.0"));
        this.infos = infos;
    }

    /* (non-Javadoc)
     * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public final  void actionPerformed(final ActionEvent actionEvent)
    {
        Frame parentFrame = LayoutUtil.getFrameFromEvent(actionEvent);
        SystemInfoDialog dialog =
            new SystemInfoDialog(parentFrame, this.infos);
        // Because the dialog is modal, setVisible blocks until the user closes it.
        dialog.setModal(true);
        LayoutUtil.centerOn(dialog, parentFrame, false);
        dialog.setVisible(true);
    }
}
