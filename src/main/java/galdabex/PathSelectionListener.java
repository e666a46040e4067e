/*
 * On node insertion, redraws a PanelDetailCheminement's buttons, magnitude list and message list,
 * but only when the context's pathway is the same object as the panel's selected pathway.
 */
package galdabex;

final class PathSelectionListener extends EmptyListener
{

	private PanelDetailCheminement owner;

	private PathSelectionListener(PanelDetailCheminement param)
	{
		owner = param;
	}

	public final void onNodeInserted(Context arg0)
	{
		if (arg0.getPathway() != owner.selection.getPathway())
			return;
		// The selection itself is not replaced here; the redraw reads the panel's existing
		// selection.
		PanelDetailCheminement.updateButtonStates(owner);
		owner.refreshCheminementList();
		PanelDetailCheminement.refreshMessageList(owner);
	}

	PathSelectionListener(PanelDetailCheminement param, byte b)
	{
		this(param);
	}
}
