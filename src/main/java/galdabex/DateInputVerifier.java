/*
 * An InputVerifier for a DateRangePanel's start and end fields. For the matching field it reads
 * the panel's parsed date and compares it with a minimum of 1 January 1000. Every branch returns
 * true, including a failed parse and any other component, so focus can always leave the field.
 */
package galdabex;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

final class DateInputVerifier extends InputVerifier {

    private Date minimumDate = new GregorianCalendar(1000, GregorianCalendar.JANUARY, 1).getTime();
    private DateRangePanel owner;

    DateInputVerifier(DateRangePanel panel) {
        super();
        owner = panel;
    }

    public final boolean verify(JComponent input) {
        // Fields are told apart by identity against the owner's package-visible fields.
        if (input == owner.endField) {
            owner.endField.getText();
            try {
                Date date;
                if (!((date = owner.getEndDate()).after(minimumDate))) {
                    return true; }
            }
            catch (Exception e) {
                return true; }
            return true;
        }
        else if (input == owner.startField) {
            owner.startField.getText();
            try {
                Date date;
                if (!((date = owner.getStartDate()).after(minimumDate))) {
                    return true; }
            }
            catch (Exception e) {
                return true; }
            return true;
        }
        else { return true; }
    }
}
