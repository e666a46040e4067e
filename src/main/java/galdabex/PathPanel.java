/*
 * Titled panel that wraps a single read-only text area filling the panel; ValidationPanel writes
 * the project description into that area.
 */
package galdabex;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public final class PathPanel extends JPanel {
	
	public PathPanel() {
		super();
		
		final PathPanel result = this;
        
        GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
        
        // BOTH fill with weights of 1 makes the text area take all the space the panel gets.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets =
			LayoutUtil.tightInsets();
		result.setLayout(new GridBagLayout());
		// The title is bold 12-point Dialog in dark grey, with its text taken from the explo
		// bundle.
		result.setBorder(BorderFactory.createTitledBorder(null, ExploMessages.getMessage("JPanelPath.0"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
		result.add(result.getTextArea(), gridBagConstraints);
		
	}
    
	private JTextArea textArea = null;
	
	/**
	 * This method initializes jTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	public final JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			// The area is not editable, so it only displays text set through getTextArea.
			textArea.setEditable(false);
		}
		return textArea;
	}
	
	
}
