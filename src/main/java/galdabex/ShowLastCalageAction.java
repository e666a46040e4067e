/*
 * Swing action that shows, in a TextDialog, the text of the file returned by
 * FormatConfig.getRcalFile. isEnabled checks the file on each call and reports false when it is
 * null or absent. actionPerformed reads the file line by line and shows those lines, titled with
 * the action's name.
 */
package galdabex;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public final class ShowLastCalageAction
	extends AbstractAction
{
	@Override
	public final boolean isEnabled() {
		File PPPTxt = FormatConfig.getRcalFile();
		if(PPPTxt == null)
			return false;
		if(!PPPTxt.exists())
			return false;
		return super.isEnabled();
	}

	public ShowLastCalageAction() {
		super(
			ActionMessages2.getMessage(
				"ActionAfficherDernierCalculCalage.0"));
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		Frame parentFrame = LayoutUtil.getFrameFromEvent(e);

		File PPPTxt = FormatConfig.getRcalFile();
		// A null file gives a warning dialog instead of the text.
		if(PPPTxt == null)
			JOptionPane.showMessageDialog(
				parentFrame,
				ActionMessages2.getMessage(
					"ActionAfficherDernierCalculCalage.1"),
				ButtonLabels.getWarningLabel(),
				JOptionPane.WARNING_MESSAGE);
		else {
			LineBuffer rTxtBuf = new LineBuffer();
			try (BufferedReader r =
					new BufferedReader(new FileReader(PPPTxt))) {
				String line;
				while ((line = r.readLine()) != null)
					rTxtBuf.add(line);
			} catch (FileNotFoundException ex) {
				ex.printStackTrace();
				return;
			} catch (IOException ex) {
				ex.printStackTrace();
				return;
			}
			TextDialog dialog = new TextDialog(parentFrame);
			dialog.appendLines(rTxtBuf);
			dialog.setTitle(getValue(NAME).toString());
			LayoutUtil.centerOn(dialog, parentFrame, true);
			dialog.setVisible(true);
		}
	}
}
