package galdabex;

import javax.swing.DefaultCellEditor;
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
		// The default delegate is swapped out, so Enter and stop-editing go through date parsing.
		text.removeActionListener(delegate);
		delegate = new DateEditorDelegate(this);
		text.addActionListener(delegate);
	}
}
