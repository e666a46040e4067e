/*
 * On every node insertion, makes the given context the CalageDetailPanel's selection and refreshes
 * that panel, without comparing it with the current selection.
 */
package galdabex;

final class PathStateListener extends EmptyListener
{

	private CalageDetailPanel owner;
	
	private PathStateListener(CalageDetailPanel param)
	{
		owner = param;
	}
	
	public final void onNodeInserted(Context arg0)
	{
		owner.selection=arg0;
		CalageDetailPanel.refreshSelection(owner);
	
	}

	PathStateListener(CalageDetailPanel param, byte b)
	{
		this(param);
	}
	
}
