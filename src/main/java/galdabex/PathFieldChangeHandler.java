/*
 * Keeps a CalageDetailPanel's selection in step with incoming contexts. Each handler returns early
 * when its property already matches. Otherwise it first calls the next finer handler (slot, then
 * length, end, start, value), stores the context variant from the matching with* method and
 * refreshes the panel. One event can therefore refresh the panel several times, and the outermost
 * handler's assignment is the one that remains.
 */
package galdabex;

final class PathFieldChangeHandler extends EventAdapter
{

	private CalageDetailPanel owner;

	private PathFieldChangeHandler(CalageDetailPanel param)
	{
		owner = param;
	}

	public final void onSlotChanged(Context arg0)
	{
		// Entry keys are compared with equals; onChanged compares values with ==.
		if (arg0.getEntryKey().equals(owner.selection.getEntryKey()))
			return;
		onLengthChanged(arg0);
		owner.selection = arg0;
		CalageDetailPanel.refreshSelection(owner);
	
	}

	public final void onLengthChanged(Context param0)
	{
		if (param0.getPathway() == owner.selection.getPathway())
			return;
		onEndChanged(param0);
		owner.selection=param0.withLengthChanged();
		CalageDetailPanel.refreshSelection(owner);
	}

	public final void onStartChanged(Context arg0)
	{
		if (arg0.getStartIndex() == owner.selection.getStartIndex())
			return;
		onChanged(arg0);
		owner.selection=arg0.withStartChanged();
		CalageDetailPanel.refreshSelection(owner);
	}

	public final void onMarkChanged(Context arg0)
	{
		// A mark change is handled as a length change on the unchanged context.
		onLengthChanged(arg0);
	}

	public final void onChanged(Context arg0)
	{
		if (arg0.getValue() == owner.selection.getValue())
			return;
		owner.selection=arg0.withChanged();
		CalageDetailPanel.refreshSelection(owner);
	}

	public final void onEndChanged(Context arg0)
	{
		// Section names are compared with equals here; PathStateChangeHandler uses == for the same
		// check.
		if (arg0.getSectionName().equals(owner.selection.getSectionName()))
			return;
		onStartChanged(arg0);
		owner.selection=arg0.withSectionChanged();
		CalageDetailPanel.refreshSelection(owner);
	}

	PathFieldChangeHandler(CalageDetailPanel param, byte b)
	{
		this(param);
	}
}
