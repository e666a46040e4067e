package galdabex;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;

/**
 * Inserts the text of the action into a formula buffer.
 *
 */
public final class InsertTextAction extends AbstractAction {

    private boolean insertParentheses;
    private FormulaDialog dialog;

    /**
     * Constructor.
     *
     * @param dlg the formula dialog
     * @param c the action command
     * @param parentheses true if parentheses must be inserted, false otherwise
     */
    public InsertTextAction(FormulaDialog dlg, String c, boolean parentheses) {
        // The name becomes the button label, and the button's action command defaults to that
        // label, which is the text actionPerformed inserts.
        super(c);
        this.dialog = dlg;
        this.insertParentheses = parentheses;
    }

    /**
     * {@inheritDoc}
     *
     * Action listener method.
     */
    @Override
    public final void actionPerformed(ActionEvent e) {
        String text = e.getActionCommand();
        boolean par = insertParentheses;
        JTextArea area = dialog.getFormulaArea();
        int insertionIndex = area.getCaretPosition();
        area.insert(text, insertionIndex);
        // This is the caret position after the inserted text: "sin" inserted at 3 gives 6.
        int pos = insertionIndex + text.length();
        if (par) {
            // The parentheses follow the text and the caret goes between them: with pos 6, the
            // caret lands on 7.
            area.insert("()", pos);
            area.setCaretPosition(pos + 1);
        }
        else {
            area.setCaretPosition(pos);
        }
        // Focus returns to the area so typing can continue right after a button click.
        area.requestFocusInWindow();
    }

}
