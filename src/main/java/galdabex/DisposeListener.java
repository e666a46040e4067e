/*
 * ActionListener that disposes the given UserPreferencesDialog when an action fires.
 */
package galdabex;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeListener implements ActionListener
{

	private UserPreferencesDialog w;

	DisposeListener(UserPreferencesDialog w)
	{
		this.w = w;
	}

	public final void actionPerformed(ActionEvent evt)
	{
		w.dispose();
	}

}
