package galdabex;

/**
 * Listener with empty handlers, to be extended by classes that only
 * need some of the notifications.
 */
public class EventAdapter implements ChangeListener2 {

	@Override
	public void onLengthChanged(Freelance c) {}

	@Override
	public void onMarkChanged(Freelance c) {}

	@Override
	public void onFlagChanged(Freelance c) {}

	@Override
	public void onCoverChanged(Freelance c) {}

	@Override
	public void onEndChanged(Freelance c) {}

	@Override
	public void onChanged(Freelance c) {}

	@Override
	public void onStartChanged(Freelance c) {}

	/**
	 * These two handlers are final, so subclasses of this adapter cannot react to span or slot
	 * changes.
	 */
	@Override
	public final void onSpanChanged(Freelance c) {}

	@Override
	public final void onSlotChanged(Freelance c) {}

}
