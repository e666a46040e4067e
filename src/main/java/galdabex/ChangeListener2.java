/*
 * Callbacks ObservableRange invokes with a Context, one per kind of change found by setState or
 * replayed when a listener is added.
 */
package galdabex;

public interface ChangeListener2 {
    void onChanged(Context context);

    void onSpanChanged(Context context);

    void onCoverChanged(Context context);

    void onStartChanged(Context context);

    void onEndChanged(Context context);

    void onLengthChanged(Context context);

    void onSlotChanged(Context context);

    void onFlagChanged(Context context);

    void onMarkChanged(Context context);
}
