/*
 * Button listener that forwards every click to PanelDetailCheminement.saveCheminement for the
 * panel given at construction.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveActionListener implements ActionListener
{
private PanelDetailCheminement panel;
	
	SaveActionListener(PanelDetailCheminement param)
	{
		panel=param;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		PanelDetailCheminement.saveCheminement(panel);
		
	}
}
