/*
 * Button listener that forwards every click to PanelDetailCheminement.exportCheminement for the
 * panel given at construction.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportActionListener implements ActionListener
{

	private PanelDetailCheminement panel;
	
	ExportActionListener(PanelDetailCheminement param)
	{
		panel=param;
	}

	public final void actionPerformed(ActionEvent arg0)
	{
		PanelDetailCheminement.exportCheminement(panel);
		
	}
}
