/*
 * Replaces a PanelDetailCheminement's selection and redraws its buttons and both lists. The
 * length, end, start and value handlers each return when their property already matches, with
 * pathway and section name compared by reference. Otherwise each calls the next finer handler
 * first, then stores its with* variant and redraws, so the outermost assignment is kept. Slot and
 * mark events are converted with withLengthChanged and handled as length changes.
 */
package galdabex;

final class PathStateChangeHandler extends EventAdapter
{

	private PanelDetailCheminement owner;

	private PathStateChangeHandler(PanelDetailCheminement param)
	{
		owner = param;
	}

	public final void onSlotChanged(Context param0)
	{
		// The converted context, not the original, goes through the whole cascade.
		onLengthChanged(param0.withLengthChanged());
		
	}

	public final void onLengthChanged(Context param0)
	{
		if (param0.getPathway() == owner.selection.getPathway())
			return;
		onEndChanged(param0);
		owner.selection=param0.withLengthChanged();
		PanelDetailCheminement.updateButtonStates(owner);
		owner.refreshCheminementList();
		PanelDetailCheminement.refreshMessageList(owner);
	}

	public final void onStartChanged(Context param0)
	{
		if (param0.getStartIndex() == owner.selection.getStartIndex())
			return;
		onChanged(param0);
		owner.selection=param0.withStartChanged();
		PanelDetailCheminement.updateButtonStates(owner);
		owner.refreshCheminementList();
		PanelDetailCheminement.refreshMessageList(owner);
	}

	public final void onMarkChanged(Context param0)
	{
		onLengthChanged(param0.withLengthChanged());
	}
	

	public final void onChanged(Context param0)
	{
		if (param0.getValue() == owner.selection.getValue())
			return;
		owner.selection=param0.withChanged();
		PanelDetailCheminement.updateButtonStates(owner);
		owner.refreshCheminementList();
		PanelDetailCheminement.refreshMessageList(owner);
	}

	public final void onEndChanged(Context param0)
	{
		// ==, not equals: two equal section names held in different String objects count as a
		// change.
		if (param0.getSectionName() == owner.selection.getSectionName())
			return;
		onStartChanged(param0);
		owner.selection=param0.withSectionChanged();
		PanelDetailCheminement.updateButtonStates(owner);
		owner.refreshCheminementList();
		PanelDetailCheminement.refreshMessageList(owner);
	}

	PathStateChangeHandler(PanelDetailCheminement param, byte b)
	{
		this(param);
	}
}
