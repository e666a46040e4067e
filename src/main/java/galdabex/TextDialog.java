/*
 * Shows text in a line-wrapping, scrollable text area above an OK button that disposes the dialog
 * through CloseListener5. Components are built lazily by their getters, but all of them exist once
 * a constructor has run initComponents. Each append repacks the dialog so its size follows the
 * content.
 */
package galdabex;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class TextDialog extends JDialog {
	private JPanel panel = null;
	private JTextArea textArea = null;
	private JButton closeButton = null;
	private JScrollPane scrollPane = null;

	public TextDialog(Dialog parent) {
		super(parent);
		initComponents();
	}

	public TextDialog(Frame parent) {
		super(parent);
		initComponents();
	}

	public TextDialog() {
		initComponents();
	}

	private void initComponents() {
		if (panel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = LayoutUtil.defaultInsets();
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.gridx = 0;
			
			// The scroll pane fills row 0 and takes all extra space; the button sits alone in row
			// 1 at its preferred size.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.insets = LayoutUtil.defaultInsets();
			gridBagConstraints.gridx = 0;

			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			panel.add(getScrollPane(), gridBagConstraints);
			
			panel.add(getCloseButton(), gridBagConstraints1);
		}

		setContentPane(panel);
		// Closing from the window frame disposes the dialog just as the button does.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.pack();
	}
    
    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getTextArea());
        }
        return scrollPane;
    }
    
    private JTextArea getTextArea() {
        if (textArea == null) {
            textArea = new JTextArea();
            textArea.setLineWrap(true);
        }
        return textArea;
    }

	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText(ButtonLabels.getOkLabel());
			closeButton.addActionListener(new CloseListener5(this));
		}
		return closeButton;
	}

	public final void appendLines(LineBuffer lineBuffer) {
        // Each line gets a newline appended, e.g. lines 'a' and 'b' add 'a\nb\n'.
        for (String line: (java.util.List<String>) lineBuffer.getLines()) {
    		getTextArea().append(line + '\n');
        }
		this.pack();
	}
	
	public final void appendText(String text) {
		getTextArea().append(text);
		this.pack();
	}

	public final void setEditable(boolean editable) {
		// Uses the field directly; it is set because the constructor built the text area.
		textArea.setEditable(editable);
	}
}
