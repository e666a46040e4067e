package galdabex;

/**
 * Listener with empty handlers, to be extended by classes that only
 * need some of the notifications.
 */
public class EventAdapter implements ChangeListener2 {

	@Override
	public void onLengthChanged(Context c) {}

	@Override
	public void onMarkChanged(Context c) {}

	@Override
	public void onFlagChanged(Context c) {}

	@Override
	public void onCoverChanged(Context c) {}

	@Override
	public void onEndChanged(Context c) {}

	@Override
	public void onChanged(Context c) {}

	@Override
	public void onStartChanged(Context c) {}

	/**
	 * The span handler is final, so subclasses of this adapter cannot react to span changes.
	 */
	@Override
	public final void onSpanChanged(Context c) {}

	@Override
	public void onSlotChanged(Context c) {}

}
