/*
 * A titled row with a label, a path text field about 40 characters wide and a browse button, used
 * to pick one file. The browse listener opens a chooser from the current path, writes the choice
 * back through setFile, then calls propagateParentDir. That method pushes the chosen file's parent
 * directory into panels registered with addLinkedPanel whose own path has zero length, so one
 * choice can pre-fill sibling fields. The text field is the only store of the selection; getFile
 * and setFile convert between its text and File objects.
 */
package galdabex;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel to allow selecting a file
 */
public final class FileSelectionPanel extends JPanel {

	private JLabel label = null;
	private JTextField pathField = null;
	private JButton browseButton = null;
	
	/*
	 * Propriétés
	 */
	String dialogTitle;
	
	/*
	 * remplir automatiquement si vide, dir parent de dialogue.
	 */
	private List linkedPanels = new LinkedList();
	
	/**
	 * 
	 * @param title : titre du champ de saisie
	 * @param dialogTitle : titre du dialogue de sélection 
	 */
	public FileSelectionPanel(String title, String dialogTitle) {
		// Grid columns: label at 0, path field at 1 stretching horizontally, browse button at 2.
		super();
		
		GridBagConstraints gnm  = new GridBagConstraints();
		gnm.gridx = 2;
		gnm.anchor = GridBagConstraints.WEST;
		gnm.weightx = 2.0D;
		gnm.gridy = 0;
		gnm.insets = LayoutUtil.defaultInsets();
		
		GridBagConstraints cnm = new GridBagConstraints();
		cnm.fill = GridBagConstraints.HORIZONTAL;
		cnm.gridy = 0;
		cnm.weightx = 1.0;
		cnm.anchor = GridBagConstraints.WEST;
		cnm.gridx = 1;
		cnm.insets = LayoutUtil.defaultInsets();
		
		GridBagConstraints gnm1 = new GridBagConstraints();
		gnm1.insets = new Insets(5, 0, 5, 0);
		gnm1.gridy = 0;
		gnm1.anchor = GridBagConstraints.WEST;
		gnm1.gridx = 0;
		gnm1.insets = LayoutUtil.defaultInsets();
		
		label = new JLabel();
		label.setText(ButtonLabels.lookup("JPanelFile.0"));
	
		this.setLayout(new GridBagLayout());
		add(label, gnm1);
		// The fields are still null at this point, so the field and the button are always created
		// here.
		if (pathField == null) {
			pathField = new JTextField();
			LayoutUtil.sizeToCharacters(pathField, 40);
		}
		add(pathField, cnm);
		if (browseButton == null) {
			browseButton = new JButton();
			browseButton.setText(ButtonLabels.lookup("JPanelFile.1"));
			// The listener reads dialogTitle when clicked, so it sees the value assigned at the
			// end of this constructor.
			browseButton.addActionListener(new BrowseActionListener(this));
		}
		add(browseButton, gnm);
		add(Box.createRigidArea(new Dimension(5, 0)));
		add(Box.createRigidArea(new Dimension(5, 0)));
		
		// The caller's title becomes the titled border, with 5 pixels of padding inside it.
		this.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		
		/*
		  set property
		 */
		this.dialogTitle = dialogTitle;
	}

	/**
	 * Return the File object, or null if there was a failure getting the path
	 * 
	 * @return the document path
	 */
	public final File getFile() {
		String path = pathField.getText();
		if (path == null) {
			return null;
		}

		// An empty field gives new File(""), not null.
		return new File(path);
	}

	/**
	 * Set the text field contents to the path of the given file.
	 */
	public final void setFile(File file) {
		if (file == null) {
			pathField.setText("");
		} else {
			try {
				// The canonical path resolves relative parts; if resolving fails the field is
				// cleared, not left with the old path.
				String path = file.getCanonicalPath();
				pathField.setText(path);
			} catch (IOException e) {
				pathField.setText("");
			}
		}
	}

	@Override
	public final void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Applies the flag to every direct child, so the label, field and button grey out together
		// with the panel.
		Component[] comp = this.getComponents();
		for (int i = 0; i < comp.length; i++) {
			Component c = comp[i];
			c.setEnabled(enabled);
		}
	}

	/**
	 * Linked panels receive this panel's parent directory from propagateParentDir; a panel added
	 * twice is visited twice.
	 */
	public final void addLinkedPanel(FileSelectionPanel f) {
		linkedPanels.add(f);
	}
	
	final void propagateParentDir() {
		/*
		remplir automatiquement si vide, dir parent de dialogue.
		 */
		File dir = getFile().getParentFile();
		
		// Stops only when a parent exists in the path but not on disk; a null parent goes on and
		// clears linked fields through setFile(null).
		if(dir != null && ! dir.exists()) {
			return;
		}
		
		for (Iterator it = linkedPanels.iterator(); it.hasNext();) {
			FileSelectionPanel f = (FileSelectionPanel) it.next();
			File g = f.getFile();
			
			if(g == null) {
				f.setFile(dir);
				continue;
			}

			g = g.getAbsoluteFile();
			
			// File.length() is 0 for a path that does not exist or an empty file, so such linked
			// fields are overwritten with the directory; others are left as typed.
			if(g.length() == 0L) {
				f.setFile(dir);
			}
		}
	}


}
