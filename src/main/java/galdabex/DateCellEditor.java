/*
 * Swing table cell editor that edits Date values as text in a JTextField through a DateFormatter.
 * The constructor replaces the default delegate with DateEditorDelegate, which formats a Date into
 * the field in setValue and parses the text back in getCellEditorValue. stopCellEditing parses
 * first, so a bad entry shows an error dialog and falls back to the last accepted value before
 * editing ends.
 */
package galdabex;

import java.text.ParseException;
import java.util.Date;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * éditeur de dates défini au format date actuel
 */
public final class DateCellEditor extends DefaultCellEditor {

	DateFormatter format;

	/**
	 * construit un éditeur de dates
	 */
	public DateCellEditor(DateFormatter format) {
		super(new JTextField());
		this.format = format;
		JTextField text = (JTextField) editorComponent;
		// The default delegate must leave the field's listeners before the new one joins, or both
		// would react to Enter.
		text.removeActionListener(delegate);
		delegate = new DateEditorDelegate(this);
		text.addActionListener(delegate);
	}

	/**
	 * Nested so that it can reach the protected members of DefaultCellEditor.
	 */
	static final class DateEditorDelegate extends DefaultCellEditor.EditorDelegate {

		private DateCellEditor editor;

		DateEditorDelegate(DateCellEditor e) {
			// The qualified super call binds the inner EditorDelegate to the given editor as its
			// enclosing DefaultCellEditor.
			e.super();
			editor = e;
		}

		public final boolean stopCellEditing() {
			getCellEditorValue();
			return super.stopCellEditing();
		}

		public final void setValue(Object value) {
			JTextField t = (JTextField) editor.getComponent();
			String s = "";
			if (value != null) {
				// Any non-Date value is cleared and shown as empty text.
				if (value instanceof Date) {
					super.setValue(value);
					Date date = (Date) value;
					s = editor.format.formatDate(date);
				} else {
					super.setValue(null);
				}
			} else {
				super.setValue(null);
			}
			t.setText(s);
		}

		public final Object getCellEditorValue() {
			JTextField t = (JTextField) editor.getComponent();
			String val = AppHelpers.removeWhitespace(t.getText());
			// When removeWhitespace gives null, the cell is cleared and null is returned without
			// parsing.
			if (val == null) {
				setValue(null);
				return null;
			} else {
				Object d;
				try {
					editor.format.validateCharacters(val);
					d = editor.format.parseDate(val);
				} catch (ParseException e) {
					JOptionPane.showMessageDialog(LayoutUtil.getContainingDialog(t),
							AppHelpers.wrapHtml(RangeBounds.formatParseError(val, e, editor.format.getFormat()), 50),
							ButtonLabels.getErrorLabel(), JOptionPane.ERROR_MESSAGE);
					// value is the inherited delegate field holding the last value set, so a parse
					// error keeps the previous Date.
					d = value;
				}
				// setValue reformats the field, so accepted text is shown again in the formatter's
				// own layout.
				setValue(d);
				return d;
			}
		}

	}
}
