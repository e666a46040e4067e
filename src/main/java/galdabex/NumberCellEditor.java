/*
 * Table cell editor for numbers that shows values through a NumberFormatter and parses the typed
 * text back. A replacement delegate is put on the text field: setting a value formats it, and
 * reading the value strips whitespace, checks the text and parses it. If parsing fails the user
 * sees an error box and the previous value is kept. Parsed numbers come back as Double.
 */
package galdabex;

import java.text.ParseException;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public final class NumberCellEditor extends DefaultCellEditor
{

    NumberFormatter formatter;

    public NumberCellEditor(NumberFormatter numberformatter)
    {
        super(new JTextField());
        formatter = numberformatter;
        JTextField jtextfield;
        (jtextfield = (JTextField)editorComponent).removeActionListener(delegate);
        delegate = new NumberEditorDelegate(this);
        jtextfield.addActionListener(delegate);
    }

    // Nested so that it can reach the protected members of DefaultCellEditor
    static final class NumberEditorDelegate extends DefaultCellEditor.EditorDelegate
    {

        private NumberCellEditor editor;

        NumberEditorDelegate(NumberCellEditor numbercelleditor)
        {
            numbercelleditor.super();
            editor = numbercelleditor;
        }

        public final boolean stopCellEditing()
        {
            // The value is read only for its side effects: it parses the text and reformats the
            // field, or shows the error box. Editing stops either way, because the result is
            // ignored.
            getCellEditorValue();
            return super.stopCellEditing();
        }

        public final void setValue(Object obj)
        {
            JTextField jtextfield = (JTextField)editor.editorComponent;
            String s = "";
            // Anything that is not a Number clears both the stored value and the field text.
            if (obj != null && (obj instanceof Number))
            {
                super.setValue(obj);
                Number number = (Number)obj;
                s = editor.formatter.formatObject(number);
            } else
            {
                super.setValue(null);
            }
            jtextfield.setText(s);
        }

        public final Object getCellEditorValue()
        {
            JTextField jtextfield;
            String s = AppHelpers.removeWhitespace((jtextfield = (JTextField)editor.editorComponent).getText());
            Object obj1;
            // When removeWhitespace gives null, the stored value is cleared and the cell gets
            // null.
            if (s == null)
            {
                setValue(null);
                return null;
            }
            obj1 = null;
            try
            {
            	AppHelpers.validateNumber(s = AppHelpers.removeWhitespace(s));
                Number number;
                if ((number = editor.formatter.parseNumber(s)) != null)
                    obj1 = Double.valueOf(number.doubleValue());
            }
            catch(ParseException e)
            {
            	
                // The error box is placed over the dialog that holds the text field. Its text
                // comes from the bad input, the exception and the formatter's pattern, passed to
                // wrapHtml with 50.
                JOptionPane.showMessageDialog(LayoutUtil.getContainingDialog(jtextfield), AppHelpers.wrapHtml(AppHelpers.parseErrorMessage(s, e, editor.formatter.getFormat()), 50), ButtonLabels.getErrorLabel(), 0);
                // value is the delegate's last stored object, so a failed parse puts back what the
                // cell held before.
                obj1 = value;
            }
            // This rewrites the field text in the formatter's own form.
            setValue(obj1);
            return obj1;
        }
    }
}
