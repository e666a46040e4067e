package galdabex;

import javax.swing.AbstractAction;

/** Une variante de AbstractAction qui sait générer une exception AppException.
*/
public abstract class ThrowingAction extends AbstractAction {
    /** La méthode devant accomplir la tâche vouée à n'aboutir qu'en cas de
	succès. On peut donc émettre une AppException en expliquant la cause
	de l'échec.
        @throws galdabex.AppException abandon suite à une défaillance anormale.
     */
    public abstract void execute() throws AppException;
}
